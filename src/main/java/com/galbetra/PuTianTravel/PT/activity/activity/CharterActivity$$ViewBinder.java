/*
 * Wires the charter screen's views into fields of a CharterActivity and sends clicks from ten of
 * those views to the activity's single onClick(View), which tells them apart by view id. bind
 * looks up each id under source, casts the view to the field's declared type, stores it, and for
 * clickable views attaches a debouncing listener. unbind sets the twelve fields back to null. bind
 * has to run before the activity reads any bound field, and after unbind those fields are null
 * again.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CharterActivity$$ViewBinder<T extends CharterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is not found under source, and the quoted description (field
   * and/or method name) is what that error message reports; castView fails in the same way when
   * the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found in the
    // statement just above it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_start_postion, "field 'etStartPostion' and method 'onClick'");
    target.etStartPostion = finder.castView(view, R.id.et_start_postion, "field 'etStartPostion'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // step posted to the main thread has run, so a quick double tap does not open two dialogs or
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_end_postion, "field 'etEndPostion' and method 'onClick'");
    target.etEndPostion = finder.castView(view, R.id.et_end_postion, "field 'etEndPostion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_people_count, "field 'etPeopleCount'");
    target.etPeopleCount = finder.castView(view, R.id.et_people_count, "field 'etPeopleCount'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The layout id et_car_type feeds the field mTvCarType; the lookup goes by id alone, so
    // renaming either one means editing this pair of lines.
    view = finder.findRequiredView(source, R.id.et_car_type, "field 'mTvCarType' and method 'onClick'");
    target.mTvCarType = finder.castView(view, R.id.et_car_type, "field 'mTvCarType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_infor, "field 'tvInfor'");
    target.tvInfor = finder.castView(view, R.id.tv_infor, "field 'tvInfor'");
    // This view and the four after it get no field; they are looked up only to forward clicks, and
    // onClick receives each with its own id.
    view = finder.findRequiredView(source, R.id.et_start_postion_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_end_postion_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_price, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_appoint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the twelve field references are cleared; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etStartPostion = null;
    target.etEndPostion = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etPeopleCount = null;
    target.etName = null;
    target.etPhone = null;
    target.mTvCarType = null;
    target.etRemark = null;
    target.llRoot = null;
    target.tvInfor = null;
  }
}
