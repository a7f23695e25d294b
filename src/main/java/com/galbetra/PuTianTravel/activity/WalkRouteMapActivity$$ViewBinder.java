/*
 * Binds WalkRouteMapActivity's views. bind assigns title_left and tv_title from the source and
 * routes title_left's clicks to onClick_. unbind nulls both fields but leaves the click listener
 * on the view.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class WalkRouteMapActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.WalkRouteMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick_'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    // A DebouncingOnClickListener collapses rapid repeated taps, so onClick_ runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onClick_(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.title_left = null;
    target.tv_title = null;
  }
}
