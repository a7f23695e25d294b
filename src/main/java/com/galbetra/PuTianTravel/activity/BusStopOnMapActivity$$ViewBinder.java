/*
 * Connects the activity's annotated view fields to views found in its layout, and sends clicks on
 * five of them to the activity's single onClick_ handler. bind must run after the layout is set,
 * because every lookup is required and fails when an id is absent. unbind clears the same seven
 * fields.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class BusStopOnMapActivity$$ViewBinder<T extends BusStopOnMapActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up in source, cast to the field's declared type and assigned. The quoted
     * text only names the field and method in the error raised when a required id is missing from
     * the layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick_'");
        target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
        // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not
        // reach onClick_ twice. onClick_ then branches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_title_arrow' and method 'onClick_'");
        target.iv_title_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_title_arrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick_'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_pop_menu, "field 'btn_pop_menu' and method 'onClick_'");
        target.btn_pop_menu = finder.castView(view, R.id.btn_pop_menu, "field 'btn_pop_menu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick_(v);
            }
        });

        // tv_arrow and the bottom layout are bound as fields only and get no click listener.
        view = finder.findRequiredView(source, R.id.tv_arrow, "field 'tv_arrow'");
        target.tv_arrow = finder.castView(view, R.id.tv_arrow, "field 'tv_arrow'");
        view = finder.findRequiredView(source, R.id.tv_to, "field 'tv_to' and method 'onClick_'");
        target.tv_to = finder.castView(view, R.id.tv_to, "field 'tv_to'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick_(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_station_on_map_bottom, "field 'layout_station_on_map_bottom'");
        target.layout_station_on_map_bottom = finder.castView(view, R.id.layout_station_on_map_bottom, "field 'layout_station_on_map_bottom'");
    }

    /**
     * Dropping these references lets the views be released with the layout; the click listeners
     * stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.title_left = null;
        target.iv_title_arrow = null;
        target.tv_title = null;
        target.btn_pop_menu = null;
        target.tv_arrow = null;
        target.tv_to = null;
        target.layout_station_on_map_bottom = null;
    }
}
