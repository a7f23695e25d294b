/*
 * Connects AddContactPersonActivity's annotated fields to the views of its inflated layout and
 * routes their clicks. bind looks up each id in the source with findRequiredView, casts the view
 * to the field's type and stores it on the target. For every id except the title bar, it also
 * installs a DebouncingOnClickListener that forwards to target.onClick. unbind clears the same
 * eight fields; it is meant to follow bind for the same target, and it does not remove the click
 * listeners.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.R;

public class AddContactPersonActivity$$ViewBinder<T extends AddContactPersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes ButterKnife throw instead
   * of leaving a field null. The quoted description strings only feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is bound as a field only; its back action is attached separately by the
    // activity.
    view = finder.findRequiredView(source, R.id.main_title_bar, "field 'mainTitleBar'");
    target.mainTitleBar = finder.<TitleBar>castView(view, R.id.main_title_bar, "field 'mainTitleBar'");
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.input_connect_person_name, "field 'inputConnectPersonName' and method 'onClick'");
    target.inputConnectPersonName = finder.<EditText>castView(view, R.id.input_connect_person_name, "field 'inputConnectPersonName'");
    // All seven clickable views share one handler, so target.onClick has to tell them apart by
    // view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.input_connect_person_phone, "field 'inputConnectPersonPhone' and method 'onClick'");
    target.inputConnectPersonPhone = finder.<EditText>castView(view, R.id.input_connect_person_phone, "field 'inputConnectPersonPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.zhengjian_type, "field 'zhengjianType' and method 'onClick'");
    target.zhengjianType = finder.<TextView>castView(view, R.id.zhengjian_type, "field 'zhengjianType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.input_connect_person_zhengjian_number, "field 'inputConnectPersonZhengjianNumber' and method 'onClick'");
    target.inputConnectPersonZhengjianNumber = finder.<EditText>castView(view, R.id.input_connect_person_zhengjian_number, "field 'inputConnectPersonZhengjianNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.keep_data, "field 'keepData' and method 'onClick'");
    target.keepData = finder.<Button>castView(view, R.id.keep_data, "field 'keepData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.up_head_img, "field 'upHeadImg' and method 'onClick'");
    target.upHeadImg = finder.<ImageView>castView(view, R.id.up_head_img, "field 'upHeadImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_data, "field 'deleteData' and method 'onClick'");
    target.deleteData = finder.<Button>castView(view, R.id.delete_data, "field 'deleteData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the field references are dropped here. The listeners stay on the views and still hold the
   * target, so a late click would still reach onClick.
   */
  @Override public void unbind(T target) {
    target.mainTitleBar = null;
    target.inputConnectPersonName = null;
    target.inputConnectPersonPhone = null;
    target.zhengjianType = null;
    target.inputConnectPersonZhengjianNumber = null;
    target.keepData = null;
    target.upHeadImg = null;
    target.deleteData = null;
  }
}
