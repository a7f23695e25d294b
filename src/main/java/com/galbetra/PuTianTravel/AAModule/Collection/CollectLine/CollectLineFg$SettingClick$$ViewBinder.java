/*
 * Binds the four radio widgets of a SettingClick instance from a view source and clears them again
 * on unbind.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class CollectLineFg$SettingClick$$ViewBinder<T extends CollectLineFg.SettingClick> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the four ids must be present in source with the matching widget type, or
   * findRequiredView or castView fails and names the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRbtnSetHome = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rbtn_set_home, "field 'mRbtnSetHome'"), R.id.rbtn_set_home, "field 'mRbtnSetHome'");
    target.mRbtnSetWork = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rbtn_set_work, "field 'mRbtnSetWork'"), R.id.rbtn_set_work, "field 'mRbtnSetWork'");
    target.mRbtnSetStore = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rbtn_set_store, "field 'mRbtnSetStore'"), R.id.rbtn_set_store, "field 'mRbtnSetStore'");
    target.mRgSetting = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_setting, "field 'mRgSetting'"), R.id.rg_setting, "field 'mRgSetting'");
  }

  /**
   * Sets the same four fields that bind filled back to null.
   */
  @Override public void unbind(T target) {
    target.mRbtnSetHome = null;
    target.mRbtnSetWork = null;
    target.mRbtnSetStore = null;
    target.mRgSetting = null;
  }
}
