/*
 * Binds a GroupViewHolder's four view fields to the views found under the given source, and clears
 * them again. bind looks up each id as a required view and casts it to the field's type; unbind
 * sets the same four fields back to null.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.Adp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class GroupViewHolder$$ViewBinder<T extends GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'mTvStationName'");
    target.mTvStationName = (TextView) finder.castView(view, R.id.tv_stationName, "field 'mTvStationName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = (TextView) finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    // The bus container field is declared as a plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.ll_bus, "field 'mLlBus'");
    target.mLlBus = view;
  }

  @Override public void unbind(T target) {
    target.mTvStationName = null;
    target.mTvDistance = null;
    target.mIvArrow = null;
    target.mLlBus = null;
  }
}
