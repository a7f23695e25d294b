/*
 * Binds NewFindFg's web view, error view and progress bar by id, and sets a debouncing click
 * listener on btn_retry that calls the target's onClick, filtering rapid repeat taps. Unbind nulls
 * the three fields but leaves the listener on the retry button.
 */
package com.galbetra.PuTianTravel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class NewFindFg$$ViewBinder<T extends com.galbetra.PuTianTravel.fragment.NewFindFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_browser, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_browser, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    // mError is a plain View, so it is assigned without the castView step the other two fields
    // use.
    target.mError = view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = finder.castView(view, R.id.pb_loading, "field 'mPbLoading'");
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mError = null;
    target.mPbLoading = null;
  }
}
