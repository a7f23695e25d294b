/*
 * Connects a CustomBusActivity to its layout. bind looks up each required view by id from the
 * source and casts it into the matching target field. On three of those views it also installs
 * debounced click listeners that call the activity's onClick methods. unbind clears the same
 * eleven fields, so bind must run before the fields are used and unbind only after the activity is
 * done with them.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import com.galbetra.PuTianTravel.R;

public class CustomBusActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.CustomBusActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the source,
        // and the quoted text names the field in that failure message. castView then casts the
        // view to the field's type.
        view = finder.findRequiredView(source, R.id.list_route, "field 'listRoute'");
        target.listRoute = finder.castView(view, R.id.list_route, "field 'listRoute'");
        view = finder.findRequiredView(source, R.id.banner_1, "field 'banner1'");
        target.banner1 = finder.castView(view, R.id.banner_1, "field 'banner1'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.notice_text, "field 'noticeText'");
        target.noticeText = finder.castView(view, R.id.notice_text, "field 'noticeText'");
        view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
        target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
        view = finder.findRequiredView(source, R.id.error, "field 'error'");
        target.error = finder.castView(view, R.id.error, "field 'error'");
        view = finder.findRequiredView(source, R.id.all_layout, "field 'allLayout'");
        target.allLayout = finder.castView(view, R.id.all_layout, "field 'allLayout'");
        view = finder.findRequiredView(source, R.id.webView, "field 'myWebView'");
        target.myWebView = finder.castView(view, R.id.webView, "field 'myWebView'");
        // text2 is both stored as refresh and wired to the no-argument onClick, which reloads the
        // web view and hides the error banner.
        view = finder.findRequiredView(source, R.id.text2, "field 'refresh' and method 'onClick'");
        target.refresh = finder.castView(view, R.id.text2, "field 'refresh'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.banner_error, "field 'bannerError'");
        target.bannerError = finder.castView(view, R.id.banner_error, "field 'bannerError'");
        view = finder.findRequiredView(source, R.id.tv_all_lines, "field 'tvAllLines' and method 'onClick'");
        target.tvAllLines = finder.castView(view, R.id.tv_all_lines, "field 'tvAllLines'");
        // Passes the clicked view so onClick(View) can choose its branch from the view's id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        // tv_line_search gets only a listener and no field, and shares the id-based onClick(View)
        // with tv_all_lines.
        view = finder.findRequiredView(source, R.id.tv_line_search, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners set in bind stay attached to their views.
        target.listRoute = null;
        target.banner1 = null;
        target.viewEmpty = null;
        target.noticeText = null;
        target.btnRetry = null;
        target.error = null;
        target.allLayout = null;
        target.myWebView = null;
        target.refresh = null;
        target.bannerError = null;
        target.tvAllLines = null;
    }
}
