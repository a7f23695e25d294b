/*
 * Connects a MyChangePagerAdapter.Holder to the views of one inflated page. bind looks up each id
 * in source through the finder and stores the view in the matching Holder field. findRequiredView
 * and castView get the field name, so a missing id or a view of the wrong class fails with a
 * message naming that field. unbind sets the same twenty fields back to null. ButterKnife finds
 * this class by its name when the Holder constructor calls ButterKnife.bind.
 */
package com.galbetra.PuTianTravel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.MySwipeLayout;

public class MyChangePagerAdapter$Holder$$ViewBinder<T extends MyChangePagerAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    /**
     * castView returns the found view as the declared type of the target field, so each assignment
     * also checks that the layout view matches the field's class.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_change, "field 'tv_change'");
        target.tv_change = finder.castView(view, R.id.tv_change, "field 'tv_change'");
        // The field names and ids here do not line up one to one: scrollView is filled from
        // R.id.line and line from R.id.changeline. These pairs match the @Bind ids on the Holder
        // fields, so a rename has to change both places together.
        view = finder.findRequiredView(source, R.id.line, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.line, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.changeline, "field 'line'");
        target.line = finder.castView(view, R.id.changeline, "field 'line'");
        view = finder.findRequiredView(source, R.id.jietu_click, "field 'jietu_click'");
        target.jietu_click = finder.castView(view, R.id.jietu_click, "field 'jietu_click'");
        view = finder.findRequiredView(source, R.id.tv_change_to_nav, "field 'tv_change_to_nav'");
        target.tv_change_to_nav = finder.castView(view, R.id.tv_change_to_nav, "field 'tv_change_to_nav'");
        view = finder.findRequiredView(source, R.id.tv_change_station, "field 'tv_change_station'");
        target.tv_change_station = finder.castView(view, R.id.tv_change_station, "field 'tv_change_station'");
        view = finder.findRequiredView(source, R.id.iv_change_arrow, "field 'iv_change_arrow'");
        target.iv_change_arrow = finder.castView(view, R.id.iv_change_arrow, "field 'iv_change_arrow'");
        view = finder.findRequiredView(source, R.id.tv_change_walk, "field 'tv_change_walk'");
        target.tv_change_walk = finder.castView(view, R.id.tv_change_walk, "field 'tv_change_walk'");
        // More name and id pairs that differ: tv_no comes from tv_change_no, tv_change_from_ from
        // tv_change_from, and the two ListViews come from the iv_change_solution ids.
        view = finder.findRequiredView(source, R.id.tv_change_no, "field 'tv_no'");
        target.tv_no = finder.castView(view, R.id.tv_change_no, "field 'tv_no'");
        view = finder.findRequiredView(source, R.id.tv_change_from, "field 'tv_change_from_'");
        target.tv_change_from_ = finder.castView(view, R.id.tv_change_from, "field 'tv_change_from_'");
        view = finder.findRequiredView(source, R.id.tv_change_to, "field 'tv_change_to'");
        target.tv_change_to = finder.castView(view, R.id.tv_change_to, "field 'tv_change_to'");
        view = finder.findRequiredView(source, R.id.iv_change_solution_1, "field 'lv_solution1'");
        target.lv_solution1 = finder.castView(view, R.id.iv_change_solution_1, "field 'lv_solution1'");
        // sw is a MySwipeLayout, and the Holder later gives it scrollView as its content for
        // pull-to-refresh.
        view = finder.findRequiredView(source, R.id.swipe, "field 'sw'");
        target.sw = finder.castView(view, R.id.swipe, "field 'sw'");
        view = finder.findRequiredView(source, R.id.iv_change_solution_2, "field 'lv_solution2'");
        target.lv_solution2 = finder.castView(view, R.id.iv_change_solution_2, "field 'lv_solution2'");
        view = finder.findRequiredView(source, R.id.layout_walkPlan_from_walk, "field 'layout_walkPlan_from_walk'");
        target.layout_walkPlan_from_walk = finder.castView(view, R.id.layout_walkPlan_from_walk, "field 'layout_walkPlan_from_walk'");
        view = finder.findRequiredView(source, R.id.layout_walkPlan_from_up, "field 'layout_walkPlan_from_up'");
        target.layout_walkPlan_from_up = finder.castView(view, R.id.layout_walkPlan_from_up, "field 'layout_walkPlan_from_up'");
        view = finder.findRequiredView(source, R.id.layout_walkPlan_down, "field 'layout_walkPlan_down'");
        target.layout_walkPlan_down = finder.castView(view, R.id.layout_walkPlan_down, "field 'layout_walkPlan_down'");
        view = finder.findRequiredView(source, R.id.layout_walkPlan_down_walk, "field 'layout_walkPlan_down_walk'");
        target.layout_walkPlan_down_walk = finder.castView(view, R.id.layout_walkPlan_down_walk, "field 'layout_walkPlan_down_walk'");
        view = finder.findRequiredView(source, R.id.layout_walkPlan_change, "field 'layout_walkPlan_change'");
        target.layout_walkPlan_change = finder.castView(view, R.id.layout_walkPlan_change, "field 'layout_walkPlan_change'");
        view = finder.findRequiredView(source, R.id.nofifyHead, "field 'nofifyHeadLayout'");
        target.nofifyHeadLayout = finder.castView(view, R.id.nofifyHead, "field 'nofifyHeadLayout'");
    }

    /**
     * Clears each of the twenty fields set in bind. Any Holder method that touches these views
     * after this call would fail with a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.tv_change = null;
        target.scrollView = null;
        target.line = null;
        target.jietu_click = null;
        target.tv_change_to_nav = null;
        target.tv_change_station = null;
        target.iv_change_arrow = null;
        target.tv_change_walk = null;
        target.tv_no = null;
        target.tv_change_from_ = null;
        target.tv_change_to = null;
        target.lv_solution1 = null;
        target.sw = null;
        target.lv_solution2 = null;
        target.layout_walkPlan_from_walk = null;
        target.layout_walkPlan_from_up = null;
        target.layout_walkPlan_down = null;
        target.layout_walkPlan_down_walk = null;
        target.layout_walkPlan_change = null;
        target.nofifyHeadLayout = null;
    }
}
