/*
 * Binds the views of a NewStationPopHolder and routes their clicks to it. bind looks up each
 * required view by id, casts it and stores it in the holder's field. It puts a debouncing click
 * listener on four views, all of which call the holder's onClick. unbind clears the same eight
 * fields, and the listeners stay attached to the views.
 */
package com.galbetra.PuTianTravel.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class NewStationPopHolder$$ViewBinder<T extends NewStationPopHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field in that error, so a layout without any of these ids fails at bind time
        // rather than later with a null field.
        view = finder.findRequiredView(source, R.id.rl_station_pop, "field 'rl_station_pop'");
        target.rl_station_pop = finder.castView(view, R.id.rl_station_pop, "field 'rl_station_pop'");
        view = finder.findRequiredView(source, R.id.tv_from_here, "field 'tv_from_here' and method 'onClick'");
        target.tv_from_here = finder.castView(view, R.id.tv_from_here, "field 'tv_from_here'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
        // target screen twice.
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
        // The name text shares onClick with its container row below, so a click on either one
        // opens the same screen.
        view = finder.findRequiredView(source, R.id.tv_seledted_station_name, "field 'tv_seledted_station_name' and method 'onClick'");
        target.tv_seledted_station_name = finder.castView(view, R.id.tv_seledted_station_name, "field 'tv_seledted_station_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_seledted_station_distance, "field 'tv_seledted_station_distance'");
        target.tv_seledted_station_distance = finder.castView(view, R.id.tv_seledted_station_distance, "field 'tv_seledted_station_distance'");
        view = finder.findRequiredView(source, R.id.icon1, "field 'icon1'");
        target.icon1 = finder.castView(view, R.id.icon1, "field 'icon1'");
        // The layout id icon2 is stored in the field icon2x, so the description string uses the
        // field name and not the id.
        view = finder.findRequiredView(source, R.id.icon2, "field 'icon2x'");
        target.icon2x = finder.castView(view, R.id.icon2, "field 'icon2x'");
        view = finder.findRequiredView(source, R.id.icon3, "field 'icon3'");
        target.icon3 = finder.castView(view, R.id.icon3, "field 'icon3'");
        // This row has only a click handler and no field, which is why unbind has no matching line
        // for it.
        view = finder.findRequiredView(source, R.id.ll_seledted_station_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared, so after unbind the holder's view references are null while the
     * click listeners still point at the target.
     */
    @Override public void unbind(T target) {
        target.rl_station_pop = null;
        target.tv_from_here = null;
        target.tv_to_the_station = null;
        target.tv_seledted_station_name = null;
        target.tv_seledted_station_distance = null;
        target.icon1 = null;
        target.icon2x = null;
        target.icon3 = null;
    }
}
