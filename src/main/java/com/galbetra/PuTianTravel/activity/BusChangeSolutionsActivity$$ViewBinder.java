/*
 * Binds the transfer-search activity's layout views to its fields and sends clicks on four of
 * those views to the activity's onClick. bind looks up each id with findRequiredView, which fails
 * with the given description if the layout lacks that view, then castView turns it into the
 * field's type. Each click listener is a DebouncingOnClickListener, so a burst of repeated taps is
 * passed on as a single click. unbind sets every bound field back to null, so the activity stops
 * holding the views after it is unbound.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class BusChangeSolutionsActivity$$ViewBinder<T extends BusChangeSolutionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = finder.castView(view, R.id.background, "field 'background'");
        view = finder.findRequiredView(source, R.id.clear_layout, "field 'clear_layout'");
        target.clear_layout = finder.castView(view, R.id.clear_layout, "field 'clear_layout'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
        // No cast is needed here because the field is declared as a plain View.
        target.view_empty = view;
        view = finder.findRequiredView(source, R.id.lv_change_list, "field 'lv_changeSolution'");
        target.lv_changeSolution = finder.castView(view, R.id.lv_change_list, "field 'lv_changeSolution'");
        view = finder.findRequiredView(source, R.id.bus_edt_change_from, "field 'tv_change_from' and method 'onClick'");
        target.tv_change_from = finder.castView(view, R.id.bus_edt_change_from, "field 'tv_change_from'");
        // This click and the three below all call the same target.onClick, which picks its branch
        // by the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.bus_edt_change_to, "field 'tv_change_to' and method 'onClick'");
        target.tv_change_to = finder.castView(view, R.id.bus_edt_change_to, "field 'tv_change_to'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_history_clear, "field 'iv_history_clear' and method 'onClick'");
        target.iv_history_clear = finder.castView(view, R.id.iv_history_clear, "field 'iv_history_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title1, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv_title1, "field 'tv'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = finder.castView(view, R.id.divider, "field 'divider'");
        // Only a listener is attached, because the swap button has no field on the activity and so
        // nothing for unbind to clear.
        view = finder.findRequiredView(source, R.id.bus_iv_change, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same set that bind filled, including the three views that
        // also carry click listeners.
        target.background = null;
        target.clear_layout = null;
        target.view_empty = null;
        target.lv_changeSolution = null;
        target.tv_change_from = null;
        target.tv_change_to = null;
        target.iv_history_clear = null;
        target.tv = null;
        target.divider = null;
    }
}
