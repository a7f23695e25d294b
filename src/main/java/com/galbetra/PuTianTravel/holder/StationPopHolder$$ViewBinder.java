/*
 * Binds the views of a StationPopHolder and routes their clicks to it. bind requires five ids as
 * fields and one extra row id used only for clicks, and each missing id throws during bind. Three
 * views get a debouncing listener, and every listener calls the holder's onClick. unbind nulls the
 * five fields.
 */
package com.galbetra.PuTianTravel.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class StationPopHolder$$ViewBinder<T extends StationPopHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_station_pop, "field 'rl_station_pop'");
        target.rl_station_pop = finder.castView(view, R.id.rl_station_pop, "field 'rl_station_pop'");
        view = finder.findRequiredView(source, R.id.tv_from_here, "field 'tv_from_here' and method 'onClick'");
        target.tv_from_here = finder.castView(view, R.id.tv_from_here, "field 'tv_from_here'");
        // The debouncing wrapper drops repeated quick taps, so a double tap does not switch pages
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_to_the_station, "field 'tv_to_the_station' and method 'onClick'");
        target.tv_to_the_station = finder.castView(view, R.id.tv_to_the_station, "field 'tv_to_the_station'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name view is bound as a field only, with no click listener, so in this popup only
        // its enclosing row reacts to taps.
        view = finder.findRequiredView(source, R.id.tv_seledted_station_name, "field 'tv_seledted_station_name'");
        target.tv_seledted_station_name = finder.castView(view, R.id.tv_seledted_station_name, "field 'tv_seledted_station_name'");
        view = finder.findRequiredView(source, R.id.tv_seledted_station_distance, "field 'tv_seledted_station_distance'");
        target.tv_seledted_station_distance = finder.castView(view, R.id.tv_seledted_station_distance, "field 'tv_seledted_station_distance'");
        // This row exists only to deliver clicks, so it has no field and nothing to clear in
        // unbind.
        view = finder.findRequiredView(source, R.id.ll_seledted_station_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Listeners set in bind are not removed, only the field references are dropped.
     */
    @Override public void unbind(T target) {
        target.rl_station_pop = null;
        target.tv_from_here = null;
        target.tv_to_the_station = null;
        target.tv_seledted_station_name = null;
        target.tv_seledted_station_distance = null;
    }
}
