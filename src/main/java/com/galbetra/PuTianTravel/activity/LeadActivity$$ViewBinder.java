/*
 * Binds LeadActivity's pager, tab radio group and enter button from the source view, with
 * findRequiredView failing if an id is absent. It sends enter-button clicks to onClick_ through a
 * debouncing listener that drops rapid repeat taps, and unbind nulls the same three fields.
 */
package com.galbetra.PuTianTravel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class LeadActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.LeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_lead, "field 'vp_lead'");
    target.vp_lead = finder.castView(view, R.id.vp_lead, "field 'vp_lead'");
    view = finder.findRequiredView(source, R.id.rg_lead_tab, "field 'rg_lead_tab'");
    target.rg_lead_tab = finder.castView(view, R.id.rg_lead_tab, "field 'rg_lead_tab'");
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter' and method 'onClick_'");
    target.btn_enter = finder.castView(view, R.id.btn_enter, "field 'btn_enter'");
    // The listener captures target, so clicks reach the activity instance that was passed to bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick_(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vp_lead = null;
    target.rg_lead_tab = null;
    target.btn_enter = null;
  }
}
