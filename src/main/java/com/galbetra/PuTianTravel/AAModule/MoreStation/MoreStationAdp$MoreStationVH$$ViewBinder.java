/*
 * Wires the six views of a more-lines list row into a MoreStationVH and clears them again. bind
 * looks up each id in the row view and casts it into the matching holder field, and unbind nulls
 * the same fields so the holder stops referencing the row's views.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.SlideDelView;

public class MoreStationAdp$MoreStationVH$$ViewBinder<T extends MoreStationAdp.MoreStationVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here rather than
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.mTvLine = finder.castView(view, R.id.tv_line, "field 'mTvLine'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.tv_station_num, "field 'mTvStationNum'");
    target.mTvStationNum = finder.castView(view, R.id.tv_station_num, "field 'mTvStationNum'");
    view = finder.findRequiredView(source, R.id.iv_no_station_num, "field 'mIvNoStationNum'");
    target.mIvNoStationNum = finder.castView(view, R.id.iv_no_station_num, "field 'mIvNoStationNum'");
    view = finder.findRequiredView(source, R.id.chk_store, "field 'mChkStore'");
    target.mChkStore = finder.castView(view, R.id.chk_store, "field 'mChkStore'");
    view = finder.findRequiredView(source, R.id.sdv_bus, "field 'mSdvBus'");
    target.mSdvBus = finder.castView(view, R.id.sdv_bus, "field 'mSdvBus'");
  }

  /**
   * Nulls exactly the fields bind sets, so a field added to one method needs adding to the other.
   */
  @Override public void unbind(T target) {
    target.mTvLine = null;
    target.mTvTo = null;
    target.mTvStationNum = null;
    target.mIvNoStationNum = null;
    target.mChkStore = null;
    target.mSdvBus = null;
  }
}
