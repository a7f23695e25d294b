/*
 * Fills the four view fields of a GroupViewHolder from views found by id in the given source, and
 * nulls them again in unbind. findRequiredView fails when an id is absent, and castView checks the
 * type for the two TextView fields and the ImageView. ll_bus is stored as a plain View, so any
 * view type fits it.
 */
package com.galbetra.PuTianTravel.AAModule.Near.Adp;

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
    view = finder.findRequiredView(source, R.id.ll_bus, "field 'mLlBus'");
    target.mLlBus = view;
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvStationName = null;
    target.mTvDistance = null;
    target.mIvArrow = null;
    target.mLlBus = null;
  }
}
