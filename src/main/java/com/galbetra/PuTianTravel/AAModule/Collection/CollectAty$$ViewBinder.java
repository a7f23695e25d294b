/*
 * Connects CollectAty's widget fields to views in its layout. bind looks up each id through the
 * finder, casts the view to the field's type and assigns it. unbind sets the same four fields back
 * to null. A layout that lacks one of these ids, or holds a view of another type there, fails at
 * bind time, and the quoted field text is what names the field in that failure.
 */
package com.galbetra.PuTianTravel.AAModule.Collection;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class CollectAty$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.Collection.CollectAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_line_collect, "field 'mRbtnLineCollect'");
    target.mRbtnLineCollect = (RadioButton) finder.castView(view, R.id.rbtn_line_collect, "field 'mRbtnLineCollect'");
    view = finder.findRequiredView(source, R.id.rbtn_change_collect, "field 'mRbtnChangeCollect'");
    target.mRbtnChangeCollect = (RadioButton) finder.castView(view, R.id.rbtn_change_collect, "field 'mRbtnChangeCollect'");
    view = finder.findRequiredView(source, R.id.rg_collect, "field 'mRgCollect'");
    target.mRgCollect = (RadioGroup) finder.castView(view, R.id.rg_collect, "field 'mRgCollect'");
    view = finder.findRequiredView(source, R.id.vp_collect, "field 'mVpCollect'");
    target.mVpCollect = (ViewPager) finder.castView(view, R.id.vp_collect, "field 'mVpCollect'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind set, so the activity no longer holds its views.
    target.mRbtnLineCollect = null;
    target.mRbtnChangeCollect = null;
    target.mRgCollect = null;
    target.mVpCollect = null;
  }
}
