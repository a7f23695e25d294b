/*
 * Wires the fragment's views to its fields and two of its controls to its onClick handler,
 * following ButterKnife's generated-binder contract. bind finds each required view in the source
 * by resource id, casts it to the field's type and assigns it on the target. unbind sets those
 * seven fields back to null so the fragment no longer holds the views. The title_left and
 * btn_location views get debouncing listeners that forward to target.onClick, and unbind does not
 * clear those listeners.
 */
package com.galbetra.PuTianTravel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.galbetra.PuTianTravel.R;

public class NewNearByJjFragment$$ViewBinder<T extends com.galbetra.PuTianTravel.fragment.NewNearByJjFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description if the layout lacks the
    // id, so every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.center_icon, "field 'center_icon'");
    target.center_icon = finder.castView(view, R.id.center_icon, "field 'center_icon'");
    view = finder.findRequiredView(source, R.id.tv_selected_station_name, "field 'tv_selected_station_name'");
    target.tv_selected_station_name = finder.castView(view, R.id.tv_selected_station_name, "field 'tv_selected_station_name'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.mapview, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.zoomin, "field 'zoomin'");
    target.zoomin = finder.castView(view, R.id.zoomin, "field 'zoomin'");
    view = finder.findRequiredView(source, R.id.zoomout, "field 'zoomout'");
    target.zoomout = finder.castView(view, R.id.zoomout, "field 'zoomout'");
    // The view is looked up only to attach a listener; no field receives it, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap reaches onClick once.
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.center_icon = null;
    target.tv_selected_station_name = null;
    target.progressBar = null;
    target.bmapView = null;
    target.tv_title = null;
    target.zoomin = null;
    target.zoomout = null;
  }
}
