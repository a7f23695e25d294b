/*
 * Connects LayersSearchActivity's search field and two lists to its layout. Clicks on the close
 * and search views are sent to target.onClick, each through a debouncing listener. unbind nulls
 * the three fields set here and leaves the listeners in place.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class LayersSearchActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.LayersSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.list_history, "field 'listHistory'");
    target.listHistory = finder.castView(view, R.id.list_history, "field 'listHistory'");
    view = finder.findRequiredView(source, R.id.list_search, "field 'listSearch'");
    target.listSearch = finder.castView(view, R.id.list_search, "field 'listSearch'");
    // The close and search views have no field and are looked up only to attach listeners; a
    // missing id fails here just as it does for the fields.
    view = finder.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSerach = null;
    target.listHistory = null;
    target.listSearch = null;
  }
}
