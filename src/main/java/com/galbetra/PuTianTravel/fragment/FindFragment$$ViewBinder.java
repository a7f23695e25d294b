/*
 * Connects FindFragment's list field to the nlv_find view and clears it on unbind;
 * findRequiredView fails with the field description when that id is absent from the layout.
 */
package com.galbetra.PuTianTravel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class FindFragment$$ViewBinder<T extends com.galbetra.PuTianTravel.fragment.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nlv_find, "field 'mNLVFind'");
    target.mNLVFind = finder.castView(view, R.id.nlv_find, "field 'mNLVFind'");
  }

  @Override public void unbind(T target) {
    target.mNLVFind = null;
  }
}
