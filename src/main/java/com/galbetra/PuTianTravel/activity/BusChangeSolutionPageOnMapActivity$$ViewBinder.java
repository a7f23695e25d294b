/*
 * Connects the map activity's pager, back button and title fields to the views vp_change_map,
 * title_left and tv_title, failing through the finder if any of them is missing. Clicks on the
 * back button reach onClick_ through a debouncing listener, so quick repeated taps are not each
 * delivered. unbind clears the three fields but leaves the click listener on the view.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class BusChangeSolutionPageOnMapActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.BusChangeSolutionPageOnMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_change_map, "field 'vp_change'");
    target.vp_change = finder.castView(view, R.id.vp_change_map, "field 'vp_change'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick_'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick_(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.vp_change = null;
    target.title_left = null;
    target.tv_title = null;
  }
}
