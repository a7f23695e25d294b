/*
 * Binds the inquiry fragment's views with ButterKnife. bind looks up each required view in the
 * source by resource id and casts it into the matching field of the target. It also attaches a
 * debouncing click listener to six views, and each listener forwards the click to the target's
 * single onClick. unbind clears the nine view fields but leaves the listeners on the views.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class InquiryFg$$ViewBinder<T extends InquiryFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the layout has no view with the id,
    // so a renamed or missing id shows up here at bind time.
    view = finder.findRequiredView(source, R.id.webview_bg, "field 'webView_bg'");
    target.webView_bg = finder.castView(view, R.id.webview_bg, "field 'webView_bg'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener filters rapid repeat taps before they reach onClick, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner'");
    target.mIvBanner = finder.castView(view, R.id.iv_banner, "field 'mIvBanner'");
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'mTvCityName' and method 'onClick'");
    target.mTvCityName = finder.castView(view, R.id.tv_city_name, "field 'mTvCityName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_inquery, "field 'mTabInquery'");
    target.mTabInquery = finder.castView(view, R.id.tab_inquery, "field 'mTabInquery'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection' and method 'onClick'");
    target.mTvCollection = finder.castView(view, R.id.tv_collection, "field 'mTvCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_map, "field 'mTvMap' and method 'onClick'");
    target.mTvMap = finder.castView(view, R.id.tv_map, "field 'mTvMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_inquery, "field 'mVpInquery'");
    target.mVpInquery = finder.castView(view, R.id.vp_inquery, "field 'mVpInquery'");
    // The search box gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.et_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the views and their listeners stay as they are.
   */
  @Override public void unbind(T target) {
    target.webView_bg = null;
    target.back = null;
    target.mIvBanner = null;
    target.mTvCityName = null;
    target.mTabInquery = null;
    target.mTvCollection = null;
    target.mTvMap = null;
    target.mTvChange = null;
    target.mVpInquery = null;
  }
}
