/*
 * Implements ButterKnife's ViewBinder for BusStationPopHolder. bind looks up the required bus_name
 * view in the source and casts it into the target's field, and unbind sets that field back to null
 * so the holder no longer references the view.
 */
package com.galbetra.PuTianTravel.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class BusStationPopHolder$$ViewBinder<T extends BusStationPopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bus_name, "field 'bus_name'");
    target.bus_name = finder.castView(view, R.id.bus_name, "field 'bus_name'");
  }

  @Override public void unbind(T target) {
    target.bus_name = null;
  }
}
