/*
 * Copies six views out of a line row's layout into the matching fields of a StationAdp.LineVH
 * holder, and clears them again. Each view is looked up by id with findRequiredView, which fails
 * with an error naming the field when the id is absent; all but the plain row container are then
 * cast to the field's widget type.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class StationAdp$LineVH$$ViewBinder<T extends StationAdp.LineVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The container row is kept as a plain View, so it needs no cast; LineVH toggles its
    // visibility to hide rows that are not collected.
    view = finder.findRequiredView(source, R.id.ll_view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'mTvLineName'");
    target.mTvLineName = finder.castView(view, R.id.tv_line_name, "field 'mTvLineName'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.tv_station_num, "field 'mTvStationNum'");
    target.mTvStationNum = finder.castView(view, R.id.tv_station_num, "field 'mTvStationNum'");
    view = finder.findRequiredView(source, R.id.iv_no_station_num, "field 'mIvNoStationNum'");
    target.mIvNoStationNum = finder.castView(view, R.id.iv_no_station_num, "field 'mIvNoStationNum'");
    view = finder.findRequiredView(source, R.id.chk_store, "field 'mChkStore'");
    target.mChkStore = finder.castView(view, R.id.chk_store, "field 'mChkStore'");
  }

  @Override public void unbind(T target) {
    target.mView = null;
    target.mTvLineName = null;
    target.mTvTo = null;
    target.mTvStationNum = null;
    target.mIvNoStationNum = null;
    target.mChkStore = null;
  }
}
