/*
 * Copies views from the activity's layout into CharterOderActivity's four view fields, and routes
 * clicks on the title text and the left title icon to its onClick through debouncing listeners.
 * bind must run before the fields are used, and unbind nulls them again.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CharterOderActivity$$ViewBinder<T extends CharterOderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout and names the quoted field in
    // its message, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tab_inquery, "field 'tabInquery'");
    target.tabInquery = finder.castView(view, R.id.tab_inquery, "field 'tabInquery'");
    view = finder.findRequiredView(source, R.id.vp_inquery, "field 'vpInquery'");
    target.vpInquery = finder.castView(view, R.id.vp_inquery, "field 'vpInquery'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onClick'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // A view holds one click listener, so any later setOnClickListener on titleText replaces this
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabInquery = null;
    target.vpInquery = null;
    target.titleLine = null;
    target.titleText = null;
  }
}
