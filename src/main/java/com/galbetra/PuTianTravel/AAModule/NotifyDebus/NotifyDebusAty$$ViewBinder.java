/*
 * Wires NotifyDebusAty's views and its settings click. bind finds and casts the line, destination
 * and list views, and attaches a DebouncingOnClickListener to click_setting that calls
 * target.onClick. unbind nulls the three view fields; the click listener stays on its view.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class NotifyDebusAty$$ViewBinder<T extends NotifyDebusAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.mTvLine = finder.castView(view, R.id.tv_line, "field 'mTvLine'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.lv_line, "field 'mLvLine'");
    target.mLvLine = finder.castView(view, R.id.lv_line, "field 'mLvLine'");
    view = finder.findRequiredView(source, R.id.click_setting, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps do not open the settings screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();

        }
      }
    );
  }

  @Override public void unbind(T target) {
    target.mTvLine = null;
    target.mTvTo = null;
    target.mLvLine = null;
  }
}
