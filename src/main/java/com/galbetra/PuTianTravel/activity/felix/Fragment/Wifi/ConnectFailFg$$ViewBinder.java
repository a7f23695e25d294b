/*
 * Wires the close and retry buttons in ConnectFailFg's view to its onClick method through
 * debouncing listeners, which ignore a repeat click that arrives before the previous one is
 * handled. findRequiredView fails if either id is absent.
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment.Wifi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class ConnectFailFg$$ViewBinder<T extends ConnectFailFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty because bind assigns no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
