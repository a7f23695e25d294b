/*
 * Binds the bus-stop screen's views to the activity's fields and sends clicks on six of them to
 * the activity's single onClick method. bind looks up each id in the source and casts it to the
 * field's type. For the clickable ids it also attaches a listener that forwards to target.onClick.
 * unbind clears the same fields, so the activity keeps no view references after teardown. bind
 * must run before the activity reads any of these fields.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class BusEStopAty$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string ("field
    // 'mTvTo'") is what ButterKnife puts in that error, and in a failed cast.
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.wv, "field 'webView'");
    // The activity's initData assigns webView again with findViewById, so both assignments point
    // at the same R.id.wv view.
    target.webView = finder.castView(view, R.id.wv, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_first_time, "field 'mTvFirstTime'");
    target.mTvFirstTime = finder.castView(view, R.id.tv_first_time, "field 'mTvFirstTime'");
    view = finder.findRequiredView(source, R.id.tv_last_time, "field 'mTvLastTime'");
    target.mTvLastTime = finder.castView(view, R.id.tv_last_time, "field 'mTvLastTime'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    // The description names both the field and the method, because this one view fills mIvChange
    // and also triggers onClick.
    view = finder.findRequiredView(source, R.id.iv_change, "field 'mIvChange' and method 'onClick'");
    target.mIvChange = finder.castView(view, R.id.iv_change, "field 'mIvChange'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onClick twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_bus_estop, "field 'mLvBusEstop'");
    target.mLvBusEstop = finder.castView(view, R.id.lv_bus_estop, "field 'mLvBusEstop'");
    // android.R.id.title is the platform id, not the app's R, so the layout must declare a view
    // with that framework id.
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, android.R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.chk_store, "field 'mChkStore' and method 'onClick'");
    target.mChkStore = finder.castView(view, R.id.chk_store, "field 'mChkStore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_notify, "field 'mTvNotify' and method 'onClick'");
    target.mTvNotify = finder.castView(view, R.id.tv_notify, "field 'mTvNotify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError' and method 'onClick'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_map, "field 'mTvMap' and method 'onClick'");
    target.mTvMap = finder.castView(view, R.id.tv_map, "field 'mTvMap'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_notify, "field 'mLlNotify'");
    // mLlNotify and mLlNextBus are declared as plain View, so the found view is assigned without a
    // cast.
    target.mLlNotify = view;
    view = finder.findRequiredView(source, R.id.ll_next_bus, "field 'mLlNextBus'");
    target.mLlNextBus = view;
    view = finder.findRequiredView(source, R.id.tv_debus_station, "field 'mTvDebusStation'");
    target.mTvDebusStation = finder.castView(view, R.id.tv_debus_station, "field 'mTvDebusStation'");
    // tv_cancel has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned. Listeners already set on the views are left in place.
    target.mTvTo = null;
    target.webView = null;
    target.mTvFirstTime = null;
    target.mTvLastTime = null;
    target.mTvNext = null;
    target.mIvChange = null;
    target.mLvBusEstop = null;
    target.mTitle = null;
    target.mChkStore = null;
    target.mTvNotify = null;
    target.mTvError = null;
    target.mTvMap = null;
    target.mLlNotify = null;
    target.mLlNextBus = null;
    target.mTvDebusStation = null;
  }
}
