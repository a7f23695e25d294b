/*
 * Wires the StationFg fragment to its layout: the expandable list of stations goes into mElvBus,
 * and taps on the more-stations text are routed to the fragment's onClick.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class StationFg$$ViewBinder<T extends StationFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_bus, "field 'mElvBus'");
    target.mElvBus = finder.castView(view, R.id.elv_bus, "field 'mElvBus'");
    view = finder.findRequiredView(source, R.id.tv_more_station, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive right after an earlier one, so a quick
    // double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mElvBus = null;
  }
}
