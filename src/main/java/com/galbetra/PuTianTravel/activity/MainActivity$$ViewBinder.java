/*
 * Binds MainActivity's view fields and the Wi-Fi label's handlers. bind finds each required view
 * in source by id, casts it to the field's type and assigns it. It then gives tv_wifi a debounced
 * click listener and a long-click listener, both forwarding to the activity. unbind clears the six
 * fields again.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.NoScorllViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every bound id
    // must be in the layout.
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'vp_tab'");
    target.vp_tab = finder.castView(view, R.id.vp_tab, "field 'vp_tab'");
    view = finder.findRequiredView(source, R.id.rg_tab, "field 'rg_tab'");
    target.rg_tab = finder.castView(view, R.id.rg_tab, "field 'rg_tab'");
    view = finder.findRequiredView(source, R.id.rb_nearby, "field 'rb_nearby'");
    target.rb_nearby = finder.castView(view, R.id.rb_nearby, "field 'rb_nearby'");
    view = finder.findRequiredView(source, R.id.rb_search, "field 'rb_search'");
    target.rb_search = finder.castView(view, R.id.rb_search, "field 'rb_search'");
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'rb_mine'");
    target.rb_mine = finder.castView(view, R.id.rb_mine, "field 'rb_mine'");
    view = finder.findRequiredView(source, R.id.tv_wifi, "field 'mTvWifi', method 'wifiClick', and method 'wifiLongClick'");
    target.mTvWifi = finder.castView(view, R.id.tv_wifi, "field 'mTvWifi'");
    // The debouncing listener drops rapid repeat clicks, so one tap runs wifiClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.wifiClick(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View clickedView) {
        // The activity's return value decides whether the long press is consumed.
        return target.wifiLongClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the view.
    target.vp_tab = null;
    target.rg_tab = null;
    target.rb_nearby = null;
    target.rb_search = null;
    target.rb_mine = null;
    target.mTvWifi = null;
  }
}
