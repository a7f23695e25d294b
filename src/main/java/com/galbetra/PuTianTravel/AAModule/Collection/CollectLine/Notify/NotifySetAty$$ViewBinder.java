/*
 * Wires NotifySetAty's views after its layout is inflated. bind looks up each required view by id,
 * casts it into the matching field, and attaches debounced click listeners that forward to the
 * activity's onClick. unbind clears the same view fields so the activity no longer holds them.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelView;

public class NotifySetAty$$ViewBinder<T extends NotifySetAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent, so every id listed
   * here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tp_timer, "field 'mTimePicker'");
    target.mTimePicker = finder.castView(view, R.id.tp_timer, "field 'mTimePicker'");
    view = finder.findRequiredView(source, R.id.switch_notify, "field 'mSwitchNotify'");
    target.mSwitchNotify = finder.castView(view, R.id.switch_notify, "field 'mSwitchNotify'");
    view = finder.findRequiredView(source, R.id.tv_notify, "field 'mTvNotify' and method 'onClick'");
    target.mTvNotify = finder.castView(view, R.id.tv_notify, "field 'mTvNotify'");
    // tv_notify gets both a field and a click listener; the debouncing wrapper drops rapid repeat
    // clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'mTvHour'");
    target.mTvHour = finder.castView(view, R.id.tv_hour, "field 'mTvHour'");
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'mTvMinute'");
    target.mTvMinute = finder.castView(view, R.id.tv_minute, "field 'mTvMinute'");
    view = finder.findRequiredView(source, R.id.wv_hour, "field 'mWvHour'");
    target.mWvHour = finder.castView(view, R.id.wv_hour, "field 'mWvHour'");
    view = finder.findRequiredView(source, R.id.wv_minute, "field 'mWvMinute'");
    target.mWvMinute = finder.castView(view, R.id.wv_minute, "field 'mWvMinute'");
    // tv_save has no field, only the listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTimePicker = null;
    target.mSwitchNotify = null;
    target.mTvNotify = null;
    target.mTvHour = null;
    target.mTvMinute = null;
    target.mWvHour = null;
    target.mWvMinute = null;
  }
}
