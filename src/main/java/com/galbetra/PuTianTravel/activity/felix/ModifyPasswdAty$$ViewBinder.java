/*
 * Binds the user, code, password and repeated-password fields into ModifyPasswdAty and sends
 * clicks on the get-code and submit buttons to its onClick, where the view id selects the action.
 * unbind nulls the four field references but leaves the listeners on the views.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class ModifyPasswdAty$$ViewBinder<T extends ModifyPasswdAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.et_user, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_passwd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.et_passwd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.et_repasswd, "field 'etRepasswd'");
    target.etRepasswd = finder.castView(view, R.id.et_repasswd, "field 'etRepasswd'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "method 'onClick'");
    // The debouncing wrapper drops a click that follows another too quickly, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button uses the btn_bind id, so the activity's switch must match on that id.
    view = finder.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etUser = null;
    target.etCode = null;
    target.etPasswd = null;
    target.etRepasswd = null;
  }
}
