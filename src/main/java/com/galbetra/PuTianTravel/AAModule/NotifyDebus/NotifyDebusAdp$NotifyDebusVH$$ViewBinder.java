/*
 * Binds the six row views of NotifyDebusAdp's view holder by resource id and clears them again on
 * unbind. bind looks up each view with findRequiredView, which throws with the given field
 * description if the id is absent from the row layout, then casts it to the field's declared type.
 * unbind nulls every field so the holder no longer references the row's views.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.CircleIconView;

public class NotifyDebusAdp$NotifyDebusVH$$ViewBinder<T extends NotifyDebusAdp.NotifyDebusVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_debus, "field 'mTvDebus'");
    target.mTvDebus = finder.castView(view, R.id.tv_debus, "field 'mTvDebus'");
    view = finder.findRequiredView(source, R.id.iv_upline, "field 'mIvUpline'");
    target.mIvUpline = finder.castView(view, R.id.iv_upline, "field 'mIvUpline'");
    view = finder.findRequiredView(source, R.id.civ_circle, "field 'mCivCircle'");
    target.mCivCircle = finder.castView(view, R.id.civ_circle, "field 'mCivCircle'");
    view = finder.findRequiredView(source, R.id.iv_downline, "field 'mIvDownline'");
    target.mIvDownline = finder.castView(view, R.id.iv_downline, "field 'mIvDownline'");
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'mTvStationName'");
    target.mTvStationName = finder.castView(view, R.id.tv_stationName, "field 'mTvStationName'");
    // mLlLine is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.ll_line, "field 'mLlLine'");
    target.mLlLine = view;
  }

  @Override public void unbind(T target) {
    target.mTvDebus = null;
    target.mIvUpline = null;
    target.mCivCircle = null;
    target.mIvDownline = null;
    target.mTvStationName = null;
    target.mLlLine = null;
  }
}
