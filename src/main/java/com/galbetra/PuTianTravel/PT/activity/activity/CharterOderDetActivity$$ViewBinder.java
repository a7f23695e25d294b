/*
 * Binds twenty views of the order-detail layout into CharterOderDetActivity's fields. It wires
 * clicks on the cancel, call, pay and left title views to the activity's single onClick, which
 * switches on the view id. bind fills every field and listener in one pass, and unbind later nulls
 * the fields.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

/**
 * ButterKnife finds this class by the target class name plus the $$ViewBinder suffix, so renaming
 * the activity needs a matching binder.
 */
public class CharterOderDetActivity$$ViewBinder<T extends CharterOderDetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches for ids, either the activity itself or a view, and target
   * receives the fields; the local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout lacking any of these ids fails here with the quoted field name rather than later
    // with a null field.
    view = finder.findRequiredView(source, R.id.tv_infor, "field 'tvInfor'");
    target.tvInfor = finder.castView(view, R.id.tv_infor, "field 'tvInfor'");
    view = finder.findRequiredView(source, R.id.tv_oder_number, "field 'tvOderNumber'");
    target.tvOderNumber = finder.castView(view, R.id.tv_oder_number, "field 'tvOderNumber'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_up_postion, "field 'tvUpPostion'");
    target.tvUpPostion = finder.castView(view, R.id.tv_up_postion, "field 'tvUpPostion'");
    view = finder.findRequiredView(source, R.id.tv_down_position, "field 'tvDownPosition'");
    target.tvDownPosition = finder.castView(view, R.id.tv_down_position, "field 'tvDownPosition'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_people_count, "field 'tvPeopleCount'");
    target.tvPeopleCount = finder.castView(view, R.id.tv_people_count, "field 'tvPeopleCount'");
    // The id tv_people_car_type feeds the field tvCarType; the names differ, so a rename of either
    // side must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_people_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_people_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tv_marks, "field 'tvMarks'");
    target.tvMarks = finder.castView(view, R.id.tv_marks, "field 'tvMarks'");
    // tv_cancel is both stored and given a listener, as are tv_call and tv_pay below.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset, so
    // a quick double tap calls onClick once, giving one cancel request per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // llEmpty and llInfor are the containers whose visibility showData switches when data arrives.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ll_infor, "field 'llInfor'");
    target.llInfor = finder.castView(view, R.id.ll_infor, "field 'llInfor'");
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
    target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_appoint_vehicle_num, "field 'tvAppointVehicleNum'");
    target.tvAppointVehicleNum = finder.castView(view, R.id.tv_appoint_vehicle_num, "field 'tvAppointVehicleNum'");
    view = finder.findRequiredView(source, R.id.tv_appoint_result, "field 'tvAppointResult'");
    target.tvAppointResult = finder.castView(view, R.id.tv_appoint_result, "field 'tvAppointResult'");
    // llBottom is the container that showData hides for paid, refunding, completed and closed
    // orders.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_diver_phone, "field 'tvDiverPhone'");
    target.tvDiverPhone = finder.castView(view, R.id.tv_diver_phone, "field 'tvDiverPhone'");
    // title_left_iv gets only a listener and no field, since the activity declares no field for
    // it; its click ends in finish().
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls all 20 bound fields, so showData or initDetail called after this would throw
   * NullPointerException. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvInfor = null;
    target.tvOderNumber = null;
    target.tvState = null;
    target.tvUpPostion = null;
    target.tvDownPosition = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvPeopleCount = null;
    target.tvCarType = null;
    target.tvMarks = null;
    target.tvCancel = null;
    target.llEmpty = null;
    target.llInfor = null;
    target.tvCall = null;
    target.tvPay = null;
    target.tvAppointVehicleNum = null;
    target.tvAppointResult = null;
    target.llBottom = null;
    target.tvCarNum = null;
    target.tvDiverPhone = null;
  }
}
