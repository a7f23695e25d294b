/*
 * Connects a ChildViewHolder's widget fields to the views of one row: bind looks up each id in the
 * source and casts it into the matching field, and unbind clears the same fields. findRequiredView
 * reports the field's description when an id is missing, so every listed view must exist in the
 * inflated row layout.
 */
package com.galbetra.PuTianTravel.AAModule.Near.Adp;

import android.view.View;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class NearAdp$ChildViewHolder$$ViewBinder<T extends NearAdp.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'mTvLineName'");
    target.mTvLineName = finder.castView(view, R.id.tv_line_name, "field 'mTvLineName'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.tv_lastest, "field 'mNearbyItemTvNum'");
    target.mNearbyItemTvNum = finder.castView(view, R.id.tv_lastest, "field 'mNearbyItemTvNum'");
    view = finder.findRequiredView(source, R.id.nearby_item_iv_no, "field 'mNearbyItemIvNo'");
    target.mNearbyItemIvNo = finder.castView(view, R.id.nearby_item_iv_no, "field 'mNearbyItemIvNo'");
    view = finder.findRequiredView(source, R.id.chk_collected, "field 'mChkCollected'");
    target.mChkCollected = finder.castView(view, R.id.chk_collected, "field 'mChkCollected'");
    view = finder.findRequiredView(source, R.id.sdv_bus, "field 'mSdvBus'");
    target.mSdvBus = finder.castView(view, R.id.sdv_bus, "field 'mSdvBus'");
    view = finder.findRequiredView(source, R.id.near_divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.near_divider, "field 'divider'");
  }

  /**
   * Sets each field bound above back to null so the holder no longer points at the row's views;
   * this list must stay in step with the fields that bind fills.
   */
  @Override public void unbind(T target) {
    target.mTvLineName = null;
    target.mTvTo = null;
    target.mNearbyItemTvNum = null;
    target.mNearbyItemIvNo = null;
    target.mChkCollected = null;
    target.mSdvBus = null;
    target.divider = null;
  }
}
