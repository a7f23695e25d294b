/*
 * Connects ModifyPetNameAty to its layout. It binds the title text, the right title button and the
 * nickname field, and hooks the right button, the clear icon and the left title area to the
 * activity's onclick, which branches on view id. unbind nulls the three fields only.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class ModifyPetNameAty$$ViewBinder<T extends ModifyPetNameAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The right title button is both a field and a click source, so one lookup serves both the
    // field assignment and the listener.
    view = finder.findRequiredView(source, R.id.title_button_right, "field 'title_button_right' and method 'onclick'");
    target.title_button_right = finder.castView(view, R.id.title_button_right, "field 'title_button_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pet_name, "field 'et_pet_name'");
    target.et_pet_name = finder.castView(view, R.id.et_pet_name, "field 'et_pet_name'");
    // The clear icon and the left title area are not stored as fields; only their listeners are
    // set.
    view = finder.findRequiredView(source, R.id.iv_login_clear, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.title_button_right = null;
    target.et_pet_name = null;
  }
}
