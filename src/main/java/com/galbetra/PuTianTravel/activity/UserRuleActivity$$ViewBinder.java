/*
 * Binds UserRuleActivity's WebView. bind looks up the required view R.id.wb_user_rule in the
 * source and assigns it to wb_user_rule, and unbind sets the field back to null.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class UserRuleActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.UserRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if the layout has no such view.
    view = finder.findRequiredView(source, R.id.wb_user_rule, "field 'wb_user_rule'");
    target.wb_user_rule = finder.castView(view, R.id.wb_user_rule, "field 'wb_user_rule'");
  }

  @Override public void unbind(T target) {
    target.wb_user_rule = null;
  }
}
