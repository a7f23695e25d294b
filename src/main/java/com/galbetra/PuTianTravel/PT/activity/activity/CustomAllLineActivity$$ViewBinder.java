/*
 * Finds the tab_inquery TabLayout and vp_inquery ViewPager by id in the source and assigns them to
 * CustomAllLineActivity's fields, then nulls them on unbind; ButterKnife invokes bind and unbind.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class CustomAllLineActivity$$ViewBinder<T extends CustomAllLineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView fail with a message naming the field when the id is missing or
   * the view type differs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_inquery, "field 'tabInquery'");
    target.tabInquery = (TabLayout) finder.castView(view, R.id.tab_inquery, "field 'tabInquery'");
    view = finder.findRequiredView(source, R.id.vp_inquery, "field 'vpInquery'");
    target.vpInquery = (ViewPager) finder.castView(view, R.id.vp_inquery, "field 'vpInquery'");
  }

  /**
   * Called from ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.tabInquery = null;
    target.vpInquery = null;
  }
}
