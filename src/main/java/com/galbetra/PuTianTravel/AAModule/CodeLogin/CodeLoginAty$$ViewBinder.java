/*
 * Connects the views of the verification-code login layout to CodeLoginAty. bind looks up the
 * phone and code inputs and both buttons by id, stores them in the activity's fields, and routes
 * clicks on the two buttons to the activity's single onClick, which tells them apart by view id.
 * unbind clears the same four fields.
 */
package com.galbetra.PuTianTravel.AAModule.CodeLogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CodeLoginAty$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.CodeLogin.CodeLoginAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so a layout that lacks any of these views cannot bind.
    view = finder.findRequiredView(source, R.id.et_user, "field 'mEtUser'");
    target.mEtUser = finder.castView(view, R.id.et_user, "field 'mEtUser'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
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
    target.mEtUser = null;
    target.mBtnGetCode = null;
    target.mEtCode = null;
    target.mBtnLogin = null;
  }
}
