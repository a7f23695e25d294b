/*
 * Wires the route-detail screen's views into a CustomRuteActivity instance. bind looks up thirteen
 * views by resource id and stores each in the matching package-visible field, then attaches click
 * listeners to three more views that all forward to the activity's single onClick. unbind reverses
 * only the field assignments, setting each one back to null, while the three listeners stay
 * attached to their views.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CustomRuteActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.CustomRuteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails the whole bind
   * rather than leaving a field null. The quoted string only names the field or method in that
   * failure's message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    // castView converts the found View to the field's declared type, e.g. MapView here and Button
    // for zoomin, so a layout element of another type fails at this point.
    target.mMapView = finder.castView(view, R.id.mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.title, "field 'bg_title'");
    target.bg_title = finder.castView(view, R.id.title, "field 'bg_title'");
    view = finder.findRequiredView(source, R.id.tv_line_time, "field 'tvLineTime'");
    target.tvLineTime = finder.castView(view, R.id.tv_line_time, "field 'tvLineTime'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_position_start, "field 'tvPositionStart'");
    target.tvPositionStart = finder.castView(view, R.id.tv_position_start, "field 'tvPositionStart'");
    view = finder.findRequiredView(source, R.id.tv_end_station, "field 'tvEndStation'");
    target.tvEndStation = finder.castView(view, R.id.tv_end_station, "field 'tvEndStation'");
    view = finder.findRequiredView(source, R.id.tv_up_postion, "field 'tvUpPostion'");
    target.tvUpPostion = finder.castView(view, R.id.tv_up_postion, "field 'tvUpPostion'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_ride_time, "field 'tvRideTime'");
    target.tvRideTime = finder.castView(view, R.id.tv_ride_time, "field 'tvRideTime'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.zoomin, "field 'zoomin'");
    target.zoomin = finder.castView(view, R.id.zoomin, "field 'zoomin'");
    view = finder.findRequiredView(source, R.id.zoomout, "field 'zoomout'");
    target.zoomout = finder.castView(view, R.id.zoomout, "field 'zoomout'");
    view = finder.findRequiredView(source, R.id.btn_reserve, "method 'onClick'");
    // All three clickable views share one pattern: DebouncingOnClickListener drops repeat taps
    // arriving in quick succession, then passes the tapped view to onClick, which tells them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing the fields lets the views be collected once the target is finished; the click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.tvLineName = null;
    target.bg_title = null;
    target.tvLineTime = null;
    target.tvPrice = null;
    target.tvPositionStart = null;
    target.tvEndStation = null;
    target.tvUpPostion = null;
    target.tvDistance = null;
    target.tvRideTime = null;
    target.llDetail = null;
    target.zoomin = null;
    target.zoomout = null;
  }
}
