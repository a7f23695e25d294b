/*
 * Finds each view that OftenCPActivity binds by id, casts it to its field's type and stores it on
 * the target, then unbind nulls those fields again. The two add buttons also get a click listener
 * that forwards to the activity's onClick, which is how the @OnClick method there gets called.
 * Every lookup is required, so a layout missing any of the six ids makes bind fail.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class OftenCPActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.OftenCPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_title_bar, "field 'mainTitleBar'");
    target.mainTitleBar = finder.castView(view, R.id.main_title_bar, "field 'mainTitleBar'");
    view = finder.findRequiredView(source, R.id.add_often_connect_person, "field 'addOftenConnectPerson' and method 'onClick'");
    target.addOftenConnectPerson = finder.castView(view, R.id.add_often_connect_person, "field 'addOftenConnectPerson'");
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a rapid double tap on an add button is passed to onClick once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.often_connect_recycleView, "field 'oftenConnectRecycleView'");
    target.oftenConnectRecycleView = finder.castView(view, R.id.often_connect_recycleView, "field 'oftenConnectRecycleView'");
    view = finder.findRequiredView(source, R.id.add_often_connect_person_0, "field 'addOftenConnectPerson0' and method 'onClick'");
    target.addOftenConnectPerson0 = finder.castView(view, R.id.add_often_connect_person_0, "field 'addOftenConnectPerson0'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_no_connect_person, "field 'layoutNoConnectPerson'");
    target.layoutNoConnectPerson = finder.castView(view, R.id.layout_no_connect_person, "field 'layoutNoConnectPerson'");
    view = finder.findRequiredView(source, R.id.layout_have_connect_person, "field 'layoutHaveConnectPerson'");
    target.layoutHaveConnectPerson = finder.castView(view, R.id.layout_have_connect_person, "field 'layoutHaveConnectPerson'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mainTitleBar = null;
    target.addOftenConnectPerson = null;
    target.oftenConnectRecycleView = null;
    target.addOftenConnectPerson0 = null;
    target.layoutNoConnectPerson = null;
    target.layoutHaveConnectPerson = null;
  }
}
