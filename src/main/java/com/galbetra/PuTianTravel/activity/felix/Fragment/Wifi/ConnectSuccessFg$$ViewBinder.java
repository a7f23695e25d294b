/*
 * Connects btn_noneed and btn_ok in ConnectSuccessFg's view to its onClick through debouncing
 * listeners, so a second tap before the first is processed is dropped. A missing id makes
 * findRequiredView fail.
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment.Wifi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class ConnectSuccessFg$$ViewBinder<T extends ConnectSuccessFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_noneed, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty because bind stores nothing on the target.
   */
  @Override public void unbind(T target) {
  }
}
