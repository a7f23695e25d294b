/*
 * Connects the views of the reservation layout to an ImmRerseverActivity and routes their clicks
 * to it. bind looks up each view by resource id in source through the ButterKnife finder, casts it
 * and stores it in the matching package-visible field of the target. Seven clickable views get a
 * listener that forwards to target.onClick. unbind clears the same thirteen fields, so the
 * activity may read them only between bind and unbind.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

/**
 * Generic in T so the same binder also serves subclasses of the activity.
 */
public class ImmRerseverActivity$$ViewBinder<T extends ImmRerseverActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * target is final so the anonymous listeners below can call back into it; all seven listeners
     * call the same onClick, which tells the views apart by id.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A required lookup fails with the quoted description if the id is absent from source, and
        // castView fails with it if the view is not the field's type, so binding stops at the
        // first bad id.
        target.tvRideTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_ride_time, "field \'tvRideTime\'"), R.id.tv_ride_time, "field \'tvRideTime\'");
        target.llBottom = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom, "field \'llBottom\'"), R.id.ll_bottom, "field \'llBottom\'");
        target.tvUpPostion = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_up_postion, "field \'tvUpPostion\'"), R.id.tv_up_postion, "field \'tvUpPostion\'");
        target.tvDownStation = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_down_station, "field \'tvDownStation\'"), R.id.tv_down_station, "field \'tvDownStation\'");
        target.tvLineName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_line_name, "field \'tvLineName\'"), R.id.tv_line_name, "field \'tvLineName\'");
        target.tvStartPosition = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_start_position, "field \'tvStartPosition\'"), R.id.tv_start_position, "field \'tvStartPosition\'");
        target.tvEndPosition = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_end_position, "field \'tvEndPosition\'"), R.id.tv_end_position, "field \'tvEndPosition\'");
        target.tvRide = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_ride, "field \'tvRide\'"), R.id.tv_ride, "field \'tvRide\'");
        target.llContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_container, "field \'llContainer\'"), R.id.ll_container, "field \'llContainer\'");
        // The add-people image is both a field and a click target, so it is looked up once and the
        // same view receives the cast and the listener.
        View view = (View)finder.findRequiredView(source, R.id.img_add_people, "field \'imgAddPeople\' and method \'onClick\'");
        target.imgAddPeople = (ImageView)finder.castView(view, R.id.img_add_people, "field \'imgAddPeople\'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields and click targets are bound in one pass; the order only matters in that the first
        // missing id stops the rest.
        target.llEmpty = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_empty, "field \'llEmpty\'"), R.id.ll_empty, "field \'llEmpty\'");
        target.tvAll = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_all, "field \'tvAll\'"), R.id.tv_all, "field \'tvAll\'");
        target.imgArrow = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_arrow, "field \'imgArrow\'"), R.id.img_arrow, "field \'imgArrow\'");
        ((View)finder.findRequiredView(source, R.id.rel_ride_time, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.title_left_iv, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.lv_details, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.rel_up_position, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.rel_down_position, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_submit, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the listeners set in bind stay on their views, and views
        // bound only for clicks have no field to clear.
        target.tvRideTime = null;
        target.llBottom = null;
        target.tvUpPostion = null;
        target.tvDownStation = null;
        target.tvLineName = null;
        target.tvStartPosition = null;
        target.tvEndPosition = null;
        target.tvRide = null;
        target.llContainer = null;
        target.imgAddPeople = null;
        target.llEmpty = null;
        target.tvAll = null;
        target.imgArrow = null;
    }
}
