/*
 * Wires BindPhoneAty's view fields and click handling from its inflated layout. bind looks up each
 * required id, casts it into the matching field on the target, and gives the two buttons a
 * debounced listener that forwards to target.onClick. unbind nulls the same five fields so the
 * target no longer holds its views.
 */
package com.galbetra.PuTianTravel.AAModule.BindPhone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class BindPhoneAty$$ViewBinder<T extends BindPhoneAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mEtUser = finder.castView((View) finder.findRequiredView(source, R.id.et_user, "field 'mEtUser'"), R.id.et_user, "field 'mEtUser'");
    // The button view is kept in a local so one lookup both fills the field and receives the click
    // listener; the description string names both uses for the lookup's error message.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCode = finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'"), R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onClick'");
    target.mBtnBind = finder.castView(view, R.id.btn_bind, "field 'mBtnBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvRight = null;
    target.mEtUser = null;
    target.mBtnGetCode = null;
    target.mEtCode = null;
    target.mBtnBind = null;
  }
}
