/*
 * Binds the history fragment's list and empty-state views from the given source, and wires the
 * clear button to the fragment's onClick. unbind nulls the two view fields but leaves the click
 * listener on the button.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class HistoryFg$$ViewBinder<T extends HistoryFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_history, "field 'mLvHistory'");
    target.mLvHistory = finder.castView(view, R.id.lv_history, "field 'mLvHistory'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
    target.mViewEmpty = finder.castView(view, R.id.view_empty, "field 'mViewEmpty'");
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    // The debouncing listener ignores a repeat click that arrives before the current one is
    // handled, so a double tap shows only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvHistory = null;
    target.mViewEmpty = null;
  }
}
