/*
 * Binds WebViewAty's views. mWebView comes from wv_browser and mTvClose from tv_close, and clicks
 * on tv_close go through a debouncing listener to close(View). unbind nulls both fields but leaves
 * the listener on the view.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewAty$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.WebViewAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_browser, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_browser, "field 'mWebView'");
    // The description names both the field and the method, so the error message covers both if
    // tv_close is missing.
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'close'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.close(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mTvClose = null;
  }
}
