/*
 * Butter Knife binder for BaseMapFragment. bind finds the map view in the inflated layout, stores
 * it in mMapView, and routes clicks on the location button and both zoom buttons to onClick_.
 * unbind clears mMapView. findRequiredView fails when an id is missing, so the map view and all
 * three buttons must exist in the layout.
 */
package com.galbetra.PuTianTravel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.galbetra.PuTianTravel.R;

public class BaseMapFragment$$ViewBinder<T extends BaseMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onClick_'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a burst of clicks reaches
    // onClick_ once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick_(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_minus, "method 'onClick_'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick_(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_plus, "method 'onClick_'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick_(clickedView);
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay attached to the buttons.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
  }
}
