/*
 * Looks up the tv_select_day and rvCalendar views by id in the given source and stores them in
 * CheckDateActivity's fields, then clears them again on unbind; ButterKnife calls these two
 * methods when binding and unbinding.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class CheckDateActivity$$ViewBinder<T extends CheckDateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field if the id is absent, and castView does
   * the same if the view has the wrong type, so a changed layout surfaces as a clear error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_day, "field 'tvSelectDay'");
    target.tvSelectDay = (TextView) finder.castView(view, R.id.tv_select_day, "field 'tvSelectDay'");
    view = finder.findRequiredView(source, R.id.rvCalendar, "field 'rvCalendar'");
    target.rvCalendar = (RecyclerView) finder.castView(view, R.id.rvCalendar, "field 'rvCalendar'");
  }

  /**
   * Setting both fields to null drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.tvSelectDay = null;
    target.rvCalendar = null;
  }
}
