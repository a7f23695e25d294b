/*
 * Assigns the six views that BusNewsActivity's layout declares to the activity's fields, looking
 * each one up by id in source and casting it to the field's type. It also routes clicks on
 * title_left to target.onClick(), and unbind later clears the fields.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class BusNewsActivity$$ViewBinder<T extends BusNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is absent, so the layout
    // must already be set before bind runs.
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // A debouncing listener drops further clicks posted before the first one has been handled, so
    // a quick double tap calls onClick, and therefore finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.map_click, "field 'mapClick'");
    target.mapClick = finder.castView(view, R.id.map_click, "field 'mapClick'");
    view = finder.findRequiredView(source, R.id.title_comment, "field 'titleComment'");
    target.titleComment = finder.castView(view, R.id.title_comment, "field 'titleComment'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
  }

  /**
   * Only the field references are cleared; the click listener stays set on the title_left view
   * itself.
   */
  @Override public void unbind(T target) {
    target.titleRight = null;
    target.titleLeft = null;
    target.tvTitle = null;
    target.mapClick = null;
    target.titleComment = null;
    target.gv = null;
  }
}
