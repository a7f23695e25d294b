/*
 * Copies the station name and distance text views from a station group row into a
 * StationAdp.StationListVH holder by id, failing with the field name if either is absent.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.Station;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class StationAdp$StationListVH$$ViewBinder<T extends StationAdp.StationListVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'mTvStationName'");
    target.mTvStationName = finder.castView(view, R.id.tv_station_name, "field 'mTvStationName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
  }

  /**
   * Nulling both fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvStationName = null;
    target.mTvDistance = null;
  }
}
