/*
 * Binds the single WebView with id wb_ad to AdActivity's field on bind, throwing if the layout
 * lacks it, and nulls the field on unbind.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_ad, "field 'wb_ad'");
    target.wb_ad = finder.castView(view, R.id.wb_ad, "field 'wb_ad'");
  }

  @Override public void unbind(T target) {
    target.wb_ad = null;
  }
}
