/*
 * Binds the register screen's two text fields and two buttons onto a RegisterAty, and routes both
 * button clicks to its onClick method. bind fills the fields, and unbind clears them.
 */
package com.galbetra.PuTianTravel.AAModule.Register.First;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

/**
 * Each lookup uses findRequiredView, which throws if the id is not in source. The description
 * string passed with it names the field or method in that error.
 */
public class RegisterAty$$ViewBinder<T extends RegisterAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mEtUser = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user, "field 'mEtUser'"), R.id.et_user, "field 'mEtUser'");
    // The same view is both stored as mBtnGetCode and given a click listener, so it is looked up
    // once and kept in the local variable.
    view = (View) finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = (Button) finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'"), R.id.et_code, "field 'mEtCode'");
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared. The listeners stay on the views, and they still hold
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.mEtUser = null;
    target.mBtnGetCode = null;
    target.mEtCode = null;
    target.mBtnNext = null;
  }
}
