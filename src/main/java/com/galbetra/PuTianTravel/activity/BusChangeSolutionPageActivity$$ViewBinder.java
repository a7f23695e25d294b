/*
 * Connects the detail activity's indicator and pager fields to the views with ids
 * indicator_default and vp_changelist when bind runs, failing through the finder's required-view
 * lookup if either is missing from the source, and clears both references again in unbind.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class BusChangeSolutionPageActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.BusChangeSolutionPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator_default, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator_default, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.vp_changelist, "field 'vp_change'");
    target.vp_change = finder.castView(view, R.id.vp_changelist, "field 'vp_change'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.vp_change = null;
  }
}
