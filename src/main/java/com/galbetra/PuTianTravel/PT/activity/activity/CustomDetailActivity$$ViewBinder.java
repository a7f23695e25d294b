/*
 * Connects CustomDetailActivity's view fields and click targets to the views found in a given
 * source by id, through ButterKnife's Finder. bind looks up each id with findRequiredView, casts
 * and stores the eighteen fields on the target, and attaches click listeners that forward three
 * views' clicks to target.onClick. unbind nulls those same eighteen fields but leaves the
 * listeners on the views. bind needs every listed id to exist in source, because the first missing
 * one stops binding with an error.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.myexpanabListView.MyListView;

/**
 * T is bounded by CustomDetailActivity so the field assignments and onClick calls compile directly
 * against that class; the fields must therefore not be private.
 */
public class CustomDetailActivity$$ViewBinder<T extends CustomDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call below applies to
    // whatever view the lookup just before it returned.
    View view;
    // The quoted text only describes the binding in the error message if the id is absent;
    // castView then casts to the declared field type, so a layout view of another class fails at
    // this point.
    view = finder.findRequiredView(source, R.id.ll_waitpay_toast, "field 'llWaitpayToast'");
    target.llWaitpayToast = finder.castView(view, R.id.ll_waitpay_toast, "field 'llWaitpayToast'");
    view = finder.findRequiredView(source, R.id.tv_oder_number, "field 'tvOderNumber'");
    target.tvOderNumber = finder.castView(view, R.id.tv_oder_number, "field 'tvOderNumber'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tv_start_postion, "field 'tvStartPostion'");
    target.tvStartPostion = finder.castView(view, R.id.tv_start_postion, "field 'tvStartPostion'");
    view = finder.findRequiredView(source, R.id.tv_end_postioin, "field 'tvEndPostioin'");
    target.tvEndPostioin = finder.castView(view, R.id.tv_end_postioin, "field 'tvEndPostioin'");
    view = finder.findRequiredView(source, R.id.tv_ride_time, "field 'tvRideTime'");
    target.tvRideTime = finder.castView(view, R.id.tv_ride_time, "field 'tvRideTime'");
    view = finder.findRequiredView(source, R.id.tv_ride_date, "field 'tvRideDate'");
    target.tvRideDate = finder.castView(view, R.id.tv_ride_date, "field 'tvRideDate'");
    view = finder.findRequiredView(source, R.id.tv_up_postion, "field 'tvUpPostion'");
    target.tvUpPostion = finder.castView(view, R.id.tv_up_postion, "field 'tvUpPostion'");
    view = finder.findRequiredView(source, R.id.tv_down_position, "field 'tvDownPosition'");
    target.tvDownPosition = finder.castView(view, R.id.tv_down_position, "field 'tvDownPosition'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.tv_days, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.rel_rider_head, "field 'relRiderHead'");
    target.relRiderHead = finder.castView(view, R.id.rel_rider_head, "field 'relRiderHead'");
    view = finder.findRequiredView(source, R.id.list_rider, "field 'listRider'");
    target.listRider = finder.castView(view, R.id.list_rider, "field 'listRider'");
    // tv_position is both stored as a field and wired for clicks, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position' and method 'onClick'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    // DebouncingOnClickListener swallows a click that comes in before the previous one has been
    // reset, so a quick double tap reaches onClick once; doClick is where the forwarding happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remaining_time, "field 'tvRemainingTime'");
    target.tvRemainingTime = finder.castView(view, R.id.tv_remaining_time, "field 'tvRemainingTime'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    // title_left_iv and img_date have no field, only a click listener, which is why unbind never
    // touches them.
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_date, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; views looked up only for listeners keep their listeners, and
    // those listeners still point at the target.
    target.llWaitpayToast = null;
    target.tvOderNumber = null;
    target.tvState = null;
    target.tvLineName = null;
    target.tvStartPostion = null;
    target.tvEndPostioin = null;
    target.tvRideTime = null;
    target.tvRideDate = null;
    target.tvUpPostion = null;
    target.tvDownPosition = null;
    target.tvDays = null;
    target.tvMoney = null;
    target.relRiderHead = null;
    target.listRider = null;
    target.tv_position = null;
    target.tvRemainingTime = null;
    target.llEmpty = null;
    target.tvPay = null;
  }
}
