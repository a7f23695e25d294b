/*
 * Binds seven views of the about screen to the target activity's fields and routes clicks on the
 * version, contact, tell-friends and rule rows to the target's single onClick. bind must run after
 * the activity has set its layout, since findRequiredView throws when a view with the given id is
 * absent. unbind nulls the same seven fields.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method so a missing-view error shows
    // what needed this id.
    view = finder.findRequiredView(source, R.id.ly_version_update, "field 'ly_version_update' and method 'onClick'");
    target.ly_version_update = finder.castView(view, R.id.ly_version_update, "field 'ly_version_update'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no click listener.
    view = finder.findRequiredView(source, R.id.tv_newest_version, "field 'tv_newest_version'");
    target.tv_newest_version = finder.castView(view, R.id.tv_newest_version, "field 'tv_newest_version'");
    view = finder.findRequiredView(source, R.id.iv_red_icon, "field 'iv_red_icon'");
    target.iv_red_icon = finder.castView(view, R.id.iv_red_icon, "field 'iv_red_icon'");
    view = finder.findRequiredView(source, R.id.ly_contact_us, "field 'ly_contact_us' and method 'onClick'");
    target.ly_contact_us = finder.castView(view, R.id.ly_contact_us, "field 'ly_contact_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_tell_frends, "field 'ly_tell_frends' and method 'onClick'");
    target.ly_tell_frends = finder.castView(view, R.id.ly_tell_frends, "field 'ly_tell_frends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_rule, "field 'ly_rule' and method 'onClick'");
    target.ly_rule = finder.castView(view, R.id.ly_rule, "field 'ly_rule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version_num, "field 'tv_version_num'");
    target.tv_version_num = finder.castView(view, R.id.tv_version_num, "field 'tv_version_num'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ly_version_update = null;
    target.tv_newest_version = null;
    target.iv_red_icon = null;
    target.ly_contact_us = null;
    target.ly_tell_frends = null;
    target.ly_rule = null;
    target.tv_version_num = null;
  }
}
