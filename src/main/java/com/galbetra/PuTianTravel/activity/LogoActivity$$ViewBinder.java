/*
 * Wires LogoActivity's three views into its fields when bind runs and nulls them in unbind. The
 * tv_count and start_ad views both send taps through a debouncing listener to the same onClick_
 * method, which tells them apart by view id.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class LogoActivity$$ViewBinder<T extends LogoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain all three ids.
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onClick_'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.start_ad, "field 'start_ad' and method 'onClick_'");
        target.start_ad = finder.castView(view, R.id.start_ad, "field 'start_ad'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logo_copy, "field 'tv_logo_copy'");
        target.tv_logo_copy = finder.castView(view, R.id.tv_logo_copy, "field 'tv_logo_copy'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.tv_count = null;
        target.start_ad = null;
        target.tv_logo_copy = null;
    }
}
