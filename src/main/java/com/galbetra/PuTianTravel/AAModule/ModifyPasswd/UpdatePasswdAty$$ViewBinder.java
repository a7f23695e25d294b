/*
 * Connects UpdatePasswdAty's annotated fields to views found in the given source: each id is
 * looked up as required, cast to its widget type and stored on the target. Both buttons get a
 * debouncing click listener that forwards to the activity's onClick. unbind clears all six fields,
 * so the activity no longer references the views.
 */
package com.galbetra.PuTianTravel.AAModule.ModifyPasswd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class UpdatePasswdAty$$ViewBinder<T extends UpdatePasswdAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // so all six ids must exist in the bound view.
    view = (View) finder.findRequiredView(source, R.id.et_user, "field 'mEtUser'");
    target.mEtUser = (EditText) finder.castView(view, R.id.et_user, "field 'mEtUser'");
    view = (View) finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = (Button) finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = (EditText) finder.castView(view, R.id.et_code, "field 'mEtCode'");
    // The btn_bind id feeds mBtnModify, the button that the activity enables and uses to submit
    // the password change.
    view = (View) finder.findRequiredView(source, R.id.btn_bind, "field 'mBtnModify' and method 'onClick'");
    target.mBtnModify = (Button) finder.castView(view, R.id.btn_bind, "field 'mBtnModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_passwd, "field 'mEtPasswd'");
    target.mEtPasswd = (EditText) finder.castView(view, R.id.et_passwd, "field 'mEtPasswd'");
    view = (View) finder.findRequiredView(source, R.id.et_repasswd, "field 'mEtRepasswd'");
    target.mEtRepasswd = (EditText) finder.castView(view, R.id.et_repasswd, "field 'mEtRepasswd'");
  }

  @Override
  public void unbind(T target) {
    target.mEtUser = null;
    target.mBtnGetCode = null;
    target.mEtCode = null;
    target.mBtnModify = null;
    target.mEtPasswd = null;
    target.mEtRepasswd = null;
  }
}
