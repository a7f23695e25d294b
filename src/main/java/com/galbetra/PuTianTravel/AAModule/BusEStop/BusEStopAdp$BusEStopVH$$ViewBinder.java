/*
 * Binds the views of a BusEStopAdp.BusEStopVH row to the holder's fields and releases them again.
 * bind looks up fifteen views by id in the source and stores each one in the matching holder
 * field. unbind sets each of those same fields back to null. The holder fields must keep the names
 * and types used here, because both methods assign them directly.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.CircleIconView;

public class BusEStopAdp$BusEStopVH$$ViewBinder<T extends BusEStopAdp.BusEStopVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field description when the id is
   * not in the source. castView converts the found view to the field's type and fails with the
   * same description when the types do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_upline, "field 'mIvUpline'");
    target.mIvUpline = finder.castView(view, R.id.iv_upline, "field 'mIvUpline'");
    view = finder.findRequiredView(source, R.id.civ_circle, "field 'mCivCircle'");
    target.mCivCircle = finder.castView(view, R.id.civ_circle, "field 'mCivCircle'");
    view = finder.findRequiredView(source, R.id.iv_downline, "field 'mIvDownline'");
    target.mIvDownline = finder.castView(view, R.id.iv_downline, "field 'mIvDownline'");
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'mTvStationName'");
    target.mTvStationName = finder.castView(view, R.id.tv_stationName, "field 'mTvStationName'");
    view = finder.findRequiredView(source, R.id.tv_arrive_num, "field 'mTvArriveNum'");
    target.mTvArriveNum = finder.castView(view, R.id.tv_arrive_num, "field 'mTvArriveNum'");
    view = finder.findRequiredView(source, R.id.tv_onway_num, "field 'mTvOnwayNum'");
    target.mTvOnwayNum = finder.castView(view, R.id.tv_onway_num, "field 'mTvOnwayNum'");
    view = finder.findRequiredView(source, R.id.tv_lastest, "field 'mTvLastest'");
    target.mTvLastest = finder.castView(view, R.id.tv_lastest, "field 'mTvLastest'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'");
    target.mTvSecond = finder.castView(view, R.id.tv_second, "field 'mTvSecond'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'");
    view = finder.findRequiredView(source, R.id.tv_more_station, "field 'mTvMoreStation'");
    target.mTvMoreStation = finder.castView(view, R.id.tv_more_station, "field 'mTvMoreStation'");
    view = finder.findRequiredView(source, R.id.last_dis, "field 'last_dis'");
    target.last_dis = finder.castView(view, R.id.last_dis, "field 'last_dis'");
    view = finder.findRequiredView(source, R.id.second_dis, "field 'second_dis'");
    target.second_dis = finder.castView(view, R.id.second_dis, "field 'second_dis'");
    // mLlMore and mLlBus are plain View fields, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.ll_more, "field 'mLlMore'");
    target.mLlMore = view;
    view = finder.findRequiredView(source, R.id.ll_bus, "field 'mLlBus'");
    target.mLlBus = view;
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh'");
    target.mIvRefresh = finder.castView(view, R.id.iv_refresh, "field 'mIvRefresh'");
  }

  /**
   * Clears all fifteen view references that bind set, so the holder no longer points at the row's
   * views. Nothing is detached from the layout.
   */
  @Override public void unbind(T target) {
    target.mIvUpline = null;
    target.mCivCircle = null;
    target.mIvDownline = null;
    target.mTvStationName = null;
    target.mTvArriveNum = null;
    target.mTvOnwayNum = null;
    target.mTvLastest = null;
    target.mTvSecond = null;
    target.mTvRefresh = null;
    target.mTvMoreStation = null;
    target.last_dis = null;
    target.second_dis = null;
    target.mLlMore = null;
    target.mLlBus = null;
    target.mIvRefresh = null;
  }
}
