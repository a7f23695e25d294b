/*
 * Hooks the ll_close view of CoverAty to its onClick through a debounced listener; the lookup
 * fails with the given description if the view is missing. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CoverAty$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.CoverAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
