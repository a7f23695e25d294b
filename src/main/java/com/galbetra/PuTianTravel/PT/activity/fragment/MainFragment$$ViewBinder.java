/*
 * Attaches MainFragment's annotated view fields to the views of the inflated layout and routes
 * their taps to the fragment. bind looks up each required id under the given root, casts the view
 * to the field's declared type and stores it on the target. Fifteen of the views also get a
 * debouncing listener that forwards to onClick(View), and text2's listener forwards to the
 * no-argument onClick() instead. unbind nulls all twenty-one fields that bind set, so bind has to
 * run after the layout is inflated and unbind once that view hierarchy is torn down.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.stx.xhb.xbanner.XBanner;
import com.galbetra.PuTianTravel.PT.activity.utils.UPMarqueeView;
import com.galbetra.PuTianTravel.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view handed to ButterKnife.bind; every lookup searches under it, and the
     * single local view is reused for each id in turn.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent from the layout, so a renamed or removed id shows up at bind time rather than as
        // a null field later.
        view = finder.findRequiredView(source, R.id.upView, "field 'upMarqueeView'");
        // castView converts the found view to the field's declared type; if the layout holds a
        // different widget class under this id, binding fails with an error naming the field.
        target.upMarqueeView = finder.castView(view, R.id.upView, "field 'upMarqueeView'");
        view = finder.findRequiredView(source, R.id.my_webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.my_webview, "field 'webview'");
        // The same view object is stored in the field and given the listener, so the field and the
        // click source always refer to one widget.
        view = finder.findRequiredView(source, R.id.bus_top, "field 'bus_top' and method 'onClick'");
        target.bus_top = finder.castView(view, R.id.bus_top, "field 'bus_top'");
        // DebouncingOnClickListener ignores a second tap, on this or any other debounced view,
        // until the main thread has handled the first, which keeps a double tap from starting two
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All fifteen forwarded views share this one entry point, and the fragment tells
                // them apart by switching on v.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bus_search, "field 'busSearch' and method 'onClick'");
        target.busSearch = finder.castView(view, R.id.bus_search, "field 'busSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.map, "field 'map' and method 'onClick'");
        target.map = finder.castView(view, R.id.map, "field 'map'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.change_line_search, "field 'changeLineSearch' and method 'onClick'");
        target.changeLineSearch = finder.castView(view, R.id.change_line_search, "field 'changeLineSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_collection, "field 'myCollection' and method 'onClick'");
        target.myCollection = finder.castView(view, R.id.my_collection, "field 'myCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.diy_bus, "field 'diyBus' and method 'onClick'");
        target.diyBus = finder.castView(view, R.id.diy_bus, "field 'diyBus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.line_for_buy, "field 'lineForBuy' and method 'onClick'");
        target.lineForBuy = finder.castView(view, R.id.line_for_buy, "field 'lineForBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.intention_survey, "field 'intentionSurvey' and method 'onClick'");
        target.intentionSurvey = finder.castView(view, R.id.intention_survey, "field 'intentionSurvey'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_order, "field 'myOrder' and method 'onClick'");
        target.myOrder = finder.castView(view, R.id.my_order, "field 'myOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bus_for_many_people, "field 'busForManyPeople' and method 'onClick'");
        target.busForManyPeople = finder.castView(view, R.id.bus_for_many_people, "field 'busForManyPeople'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.road_search, "field 'roadSearch' and method 'onClick'");
        target.roadSearch = finder.castView(view, R.id.road_search, "field 'roadSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.taxi, "field 'taxi' and method 'onClick'");
        target.taxi = finder.castView(view, R.id.taxi, "field 'taxi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.question_survey, "field 'questionSurvey' and method 'onClick'");
        target.questionSurvey = finder.castView(view, R.id.question_survey, "field 'questionSurvey'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.lose_for_back, "field 'loseForBack' and method 'onClick'");
        target.loseForBack = finder.castView(view, R.id.lose_for_back, "field 'loseForBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.suggestion, "field 'suggestion' and method 'onClick'");
        target.suggestion = finder.castView(view, R.id.suggestion, "field 'suggestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // banner1 and groupview are bound without listeners; the banner is driven through its
        // adapter callback instead.
        view = finder.findRequiredView(source, R.id.banner_1, "field 'banner1'");
        target.banner1 = finder.castView(view, R.id.banner_1, "field 'banner1'");
        view = finder.findRequiredView(source, R.id.groupview, "field 'groupview'");
        target.groupview = finder.castView(view, R.id.groupview, "field 'groupview'");
        // text2 is clickable, but its tap is routed to the overload that takes no view.
        view = finder.findRequiredView(source, R.id.text2, "field 'text2' and method 'onClick'");
        target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // The tapped view is dropped here, because the target method has no parameter.
                target.onClick();
            }
        });
        // bannerError is only bound here; the fragment shows it when the ad page fails to load and
        // hides it again from text2's handler.
        view = finder.findRequiredView(source, R.id.banner_error, "field 'bannerError'");
        target.bannerError = finder.castView(view, R.id.banner_error, "field 'bannerError'");
    }

    /**
     * Clears every field bind assigned so the fragment holds no references to the destroyed views;
     * the listeners stay attached to those views and are discarded with them. After this runs,
     * fragment code that touches a bound field sees null, which is why updateHome tests banner1
     * before use.
     */
    @Override public void unbind(T target) {
        target.upMarqueeView = null;
        target.webview = null;
        target.bus_top = null;
        target.busSearch = null;
        target.map = null;
        target.changeLineSearch = null;
        target.myCollection = null;
        target.diyBus = null;
        target.lineForBuy = null;
        target.intentionSurvey = null;
        target.myOrder = null;
        target.busForManyPeople = null;
        target.roadSearch = null;
        target.taxi = null;
        target.questionSurvey = null;
        target.loseForBack = null;
        target.suggestion = null;
        target.banner1 = null;
        target.groupview = null;
        target.text2 = null;
        target.bannerError = null;
    }
}
