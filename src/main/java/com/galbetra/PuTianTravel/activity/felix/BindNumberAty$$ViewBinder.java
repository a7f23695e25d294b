/*
 * Wires BindNumberAty to its layout: bind looks up the user and code fields and assigns them to
 * the activity, then routes clicks on both buttons to the activity's single onClick, which tells
 * them apart by view id. unbind clears only the two field references.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class BindNumberAty$$ViewBinder<T extends BindNumberAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the layout lacks this id, so a
    // renamed id breaks binding at runtime instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_user, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.et_user, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
  }
}
