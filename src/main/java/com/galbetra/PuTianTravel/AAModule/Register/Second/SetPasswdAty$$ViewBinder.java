/*
 * Binds the password screen's two input fields, submit button and title to the activity by
 * resource id, and routes button taps to the activity's no-argument onClick; unbind clears the
 * same four fields.
 */
package com.galbetra.PuTianTravel.AAModule.Register.Second;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class SetPasswdAty$$ViewBinder<T extends SetPasswdAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id stops binding with a message naming the field.
    view = finder.findRequiredView(source, R.id.et_passwd, "field 'mEtPasswd'");
    target.mEtPasswd = finder.castView(view, R.id.et_passwd, "field 'mEtPasswd'");
    view = finder.findRequiredView(source, R.id.et_repasswd, "field 'mEtRepasswd'");
    target.mEtRepasswd = finder.castView(view, R.id.et_repasswd, "field 'mEtRepasswd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // The debouncing listener goes on the button view before the variable is reused for the title
    // lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.mEtPasswd = null;
    target.mEtRepasswd = null;
    target.mBtnLogin = null;
    target.tvTitle = null;
  }
}
