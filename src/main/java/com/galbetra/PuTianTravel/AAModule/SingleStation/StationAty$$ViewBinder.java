/*
 * Wires the station screen's views into a StationAty. bind looks up four required views by id,
 * casts each to its field's type and stores it, then attaches a click handler to the change button
 * that calls target.onClick. unbind clears the four view fields, but the click listener stays on
 * the view.
 */
package com.galbetra.PuTianTravel.AAModule.SingleStation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class StationAty$$ViewBinder<T extends StationAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_bus, "field 'mSrlBus'");
    target.mSrlBus = finder.castView(view, R.id.srl_bus, "field 'mSrlBus'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.lv_line, "field 'mLvLine'");
    target.mLvLine = finder.castView(view, R.id.lv_line, "field 'mLvLine'");
    // This view is looked up only to get a listener and is never stored. The debouncing wrapper
    // drops repeat clicks that come in quick succession.
    view = finder.findRequiredView(source, R.id.iv_change, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSrlBus = null;
    target.mTvName = null;
    target.mTvDistance = null;
    target.mLvLine = null;
  }
}
