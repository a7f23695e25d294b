/*
 * Connects CustomListActivity's tab bar, pager, title text and title line to views by id through
 * ButterKnife, and sends clicks on the title text and back icon to target.onClick with debouncing.
 * unbind nulls the four fields but leaves the listeners in place.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CustomListActivity$$ViewBinder<T extends CustomListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_inquery, "field 'tabInquery'");
    target.tabInquery = finder.castView(view, R.id.tab_inquery, "field 'tabInquery'");
    view = finder.findRequiredView(source, R.id.vp_inquery, "field 'vpInquery'");
    target.vpInquery = finder.castView(view, R.id.vp_inquery, "field 'vpInquery'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onClick'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleLine is a plain View, so it is assigned without castView; CustomListActivity uses it as
    // the anchor for its dropdown popup.
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = view;
    // The back icon gets only a click listener and no field.
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabInquery = null;
    target.vpInquery = null;
    target.titleText = null;
    target.titleLine = null;
  }
}
