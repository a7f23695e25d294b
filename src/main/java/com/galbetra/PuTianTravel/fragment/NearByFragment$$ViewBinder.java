/*
 * Connects NearByFragment to its inflated layout. bind looks up each required view by resource id
 * and casts it into the matching fragment field. For clickable views it also installs a debouncing
 * listener that forwards the click to the fragment's single onClick dispatcher. unbind clears the
 * view fields again but leaves the listeners on the views. bind needs the layout to exist already,
 * which is why the fragment calls ButterKnife.bind right after inflating.
 */
package com.galbetra.PuTianTravel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

/**
 * Generic over T, so the same binder also accepts subclasses of NearByFragment. ButterKnife finds
 * this class from the target's class name when ButterKnife.bind is called.
 */
public class NearByFragment$$ViewBinder<T extends NearByFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. findRequiredView fails when an id is
   * absent from the inflated layout, so binding breaks at startup if any id below is removed from
   * it. The quoted strings only feed that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Reusing it is harmless because each listener captures
    // target, not view.
    View view;
    view = finder.findRequiredView(source, R.id.ll_search_station, "field 'll_search_station'");
    target.ll_search_station = finder.castView(view, R.id.ll_search_station, "field 'll_search_station'");
    // A view used both as a field and for clicks is looked up once: it is stored in the field,
    // then given its listener.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // A DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
    // previous click. A rapid double tap on any of these views therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_selected_station_name, "field 'tv_selected_station_name'");
    target.tv_selected_station_name = finder.castView(view, R.id.tv_selected_station_name, "field 'tv_selected_station_name'");
    // The layout id and the field name are spelled differently here. The binder writes whatever
    // field name it names, so a renamed field must be renamed here as well.
    view = finder.findRequiredView(source, R.id.tv_selected_station_distance, "field 'tv_seledted_station_distance'");
    target.tv_seledted_station_distance = finder.castView(view, R.id.tv_selected_station_distance, "field 'tv_seledted_station_distance'");
    // Layout ids and field names need not match. progressbar_loading fills progressBar, mapview
    // fills bmapView and error fills layout_error.
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.bt_pull_down, "field 'bt_pull_down' and method 'onClick'");
    target.bt_pull_down = finder.castView(view, R.id.bt_pull_down, "field 'bt_pull_down'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_nearby_head, "field 'layout_nearby_head'");
    target.layout_nearby_head = finder.castView(view, R.id.layout_nearby_head, "field 'layout_nearby_head'");
    view = finder.findRequiredView(source, R.id.rl_listHead, "field 'rl_listHead' and method 'onClick'");
    target.rl_listHead = finder.castView(view, R.id.rl_listHead, "field 'rl_listHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_pull_down, "field 'ly_pull_down' and method 'onClick'");
    target.ly_pull_down = finder.castView(view, R.id.ly_pull_down, "field 'ly_pull_down'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pull_down_buttom_line, "field 'iv_pull_down_buttom_line'");
    target.iv_pull_down_buttom_line = finder.castView(view, R.id.iv_pull_down_buttom_line, "field 'iv_pull_down_buttom_line'");
    view = finder.findRequiredView(source, R.id.iv_red_message, "field 'iv_red_message'");
    target.iv_red_message = finder.castView(view, R.id.iv_red_message, "field 'iv_red_message'");
    view = finder.findRequiredView(source, R.id.btn_location, "field 'btn_location' and method 'onClick'");
    target.btn_location = finder.castView(view, R.id.btn_location, "field 'btn_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sticky_layout, "field 'stickyLayout'");
    target.stickyLayout = finder.castView(view, R.id.sticky_layout, "field 'stickyLayout'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.mapview, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.edt_input_main, "field 'edt_input_main' and method 'onClick'");
    target.edt_input_main = finder.castView(view, R.id.edt_input_main, "field 'edt_input_main'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_station_search, "field 'btn_station_search' and method 'onClick'");
    target.btn_station_search = finder.castView(view, R.id.btn_station_search, "field 'btn_station_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_listview, "field 'ly_listview'");
    target.ly_listview = finder.castView(view, R.id.ly_listview, "field 'ly_listview'");
    view = finder.findRequiredView(source, R.id.error, "field 'layout_error'");
    target.layout_error = finder.castView(view, R.id.error, "field 'layout_error'");
    view = finder.findRequiredView(source, R.id.layout_hava_data, "field 'layout_hava_data'");
    target.layout_hava_data = finder.castView(view, R.id.layout_hava_data, "field 'layout_hava_data'");
    // btn_retry and the three ids after it are bound for clicks only. No fragment field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_uplide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_map_line_station, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_map_notice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twenty fields that bind assigns, so the fragment drops its references to the
   * old view tree. The click listeners stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.ll_search_station = null;
    target.ll_search = null;
    target.iv_search = null;
    target.tv_selected_station_name = null;
    target.tv_seledted_station_distance = null;
    target.progressBar = null;
    target.bt_pull_down = null;
    target.layout_nearby_head = null;
    target.rl_listHead = null;
    target.ly_pull_down = null;
    target.iv_pull_down_buttom_line = null;
    target.iv_red_message = null;
    target.btn_location = null;
    target.stickyLayout = null;
    target.bmapView = null;
    target.edt_input_main = null;
    target.btn_station_search = null;
    target.ly_listview = null;
    target.layout_error = null;
    target.layout_hava_data = null;
  }
}
