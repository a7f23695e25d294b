/*
 * Binds DateSelectActivity's day-count label and calendar RecyclerView by id. Each lookup is
 * required and cast to the field's type, with the quoted field name in the failure message. unbind
 * clears both references.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class DateSelectActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.DateSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_day, "field 'tvSelectDay'");
    target.tvSelectDay = (TextView) finder.castView(view, R.id.tv_select_day, "field 'tvSelectDay'");
    view = finder.findRequiredView(source, R.id.rvCalendar, "field 'rvCalendar'");
    target.rvCalendar = (RecyclerView) finder.castView(view, R.id.rvCalendar, "field 'rvCalendar'");
  }

  /**
   * Nulls exactly the two fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.tvSelectDay = null;
    target.rvCalendar = null;
  }
}
