/*
 * Binds CustomSearchActivity's views by id. Each lookup is required, and the quoted string names
 * the field or method in the failure message if the view is missing or has the wrong type. The
 * close image gets a click listener that forwards to target.onClick. unbind clears the three field
 * references but does not remove that listener.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CustomSearchActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.CustomSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Looks up each view in source and then casts it, so a layout without this id, or with a
    // different view type under it, fails here rather than later in the activity.
    view = finder.findRequiredView(source, R.id.list_search, "field 'listSearch'");
    target.listSearch = (ListView) finder.castView(view, R.id.list_search, "field 'listSearch'");
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = (EditText) finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (LinearLayout) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    // This view is not stored in a field. It is looked up only to attach the listener, so the
    // message names the method instead.
    view = finder.findRequiredView(source, R.id.img_close, "method 'onClick'");
    // The debouncing listener ignores repeat clicks that come in before it resets, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the same fields bind assigned, in the same set, so any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.listSearch = null;
    target.etSerach = null;
    target.viewEmpty = null;
  }
}
