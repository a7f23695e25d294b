/*
 * Connects the shared verification-code login layout to CodeLoginAtyBackUp. The et_user input goes
 * into the field mEtPhone, and the code input and the two buttons go into their namesakes. Clicks
 * on both buttons reach the activity's onClick, which switches on the view id. unbind nulls the
 * four fields so the activity no longer holds the views.
 */
package com.galbetra.PuTianTravel.AAModule.CodeLogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CodeLoginAtyBackUp$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.CodeLogin.CodeLoginAtyBackUp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_user, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    // The same kind of listener serves both buttons, and the clicked view is passed through so
    // onClick can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mBtnGetCode = null;
    target.mEtCode = null;
    target.mBtnLogin = null;
  }
}
