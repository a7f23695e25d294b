/*
 * Connects TestAty's two annotated view fields to its layout: bind looks up the tab layout and the
 * view pager by id, requiring both and casting each to its field type, and unbind sets the same
 * two fields back to null.
 */
package com.galbetra.PuTianTravel.AATest;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class TestAty$$ViewBinder<T extends TestAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_inquery, "field 'mTabInquery'");
    target.mTabInquery = finder.castView(view, R.id.tab_inquery, "field 'mTabInquery'");
    view = finder.findRequiredView(source, R.id.vp_inquery, "field 'mVpInquery'");
    target.mVpInquery = finder.castView(view, R.id.vp_inquery, "field 'mVpInquery'");
  }

  @Override public void unbind(T target) {
    target.mTabInquery = null;
    target.mVpInquery = null;
  }
}
