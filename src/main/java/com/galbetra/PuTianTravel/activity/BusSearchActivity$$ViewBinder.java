/*
 * Binds the view_empty layout to BusSearchActivity.viewEmpty, failing with the given field
 * description when the view is absent, and clears the field on unbind.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class BusSearchActivity$$ViewBinder<T extends BusSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.viewEmpty = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'"), R.id.view_empty, "field 'viewEmpty'");
  }

  @Override public void unbind(T target) {
    target.viewEmpty = null;
  }
}
