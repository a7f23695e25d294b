/*
 * Wires CollectLineFg's view fields to the widgets of its layout and sends clicks on the three
 * setting labels to its onClick. bind looks up each id in source through the ButterKnife Finder,
 * casts the widget to the field's type and stores it on the target. unbind sets the same fourteen
 * fields back to null so the fragment keeps no widget references once its view is gone. bind must
 * run before any code reads these fields, and unbind only after the last such read.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class CollectLineFg$$ViewBinder<T extends CollectLineFg> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from source, and
   * castView reports a widget of the wrong type by field name, so the layout used with this
   * fragment must contain all fourteen ids with matching widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEmpty = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mTvHomeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_time, "field 'mTvHomeTime'"), R.id.tv_home_time, "field 'mTvHomeTime'");
    View view;
    // Each setting label is kept in the local view so that one lookup serves both the field cast
    // and the click listener; the description names both uses.
    view = (View) finder.findRequiredView(source, R.id.tv_home_setting, "field 'mTvHomeSetting' and method 'onClick'");
    target.mTvHomeSetting = (TextView) finder.castView(view, R.id.tv_home_setting, "field 'mTvHomeSetting'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on a setting label reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNlvHome = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.nlv_home, "field 'mNlvHome'"), R.id.nlv_home, "field 'mNlvHome'");
    target.mRlViewHome = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_view_home, "field 'mRlViewHome'"), R.id.rl_view_home, "field 'mRlViewHome'");
    target.mTvWorkTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work_time, "field 'mTvWorkTime'"), R.id.tv_work_time, "field 'mTvWorkTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_work_setting, "field 'mTvWorkSetting' and method 'onClick'");
    target.mTvWorkSetting = (TextView) finder.castView(view, R.id.tv_work_setting, "field 'mTvWorkSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlViewWork = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_view_work, "field 'mRlViewWork'"), R.id.rl_view_work, "field 'mRlViewWork'");
    target.mNlvWork = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.nlv_work, "field 'mNlvWork'"), R.id.nlv_work, "field 'mNlvWork'");
    target.mTvOtherTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_other_time, "field 'mTvOtherTime'"), R.id.tv_other_time, "field 'mTvOtherTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_other_setting, "field 'mTvOtherSetting' and method 'onClick'");
    target.mTvOtherSetting = (TextView) finder.castView(view, R.id.tv_other_setting, "field 'mTvOtherSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlViewOther = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_view_other, "field 'mRlViewOther'"), R.id.rl_view_other, "field 'mRlViewOther'");
    target.mNlvOther = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.nlv_other, "field 'mNlvOther'"), R.id.nlv_other, "field 'mNlvOther'");
    target.mLlMain = (View) finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
  }

  /**
   * Clears every field that bind set; the click listeners stay on the widgets and are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.mEmpty = null;
    target.mTvHomeTime = null;
    target.mTvHomeSetting = null;
    target.mNlvHome = null;
    target.mRlViewHome = null;
    target.mTvWorkTime = null;
    target.mTvWorkSetting = null;
    target.mRlViewWork = null;
    target.mNlvWork = null;
    target.mTvOtherTime = null;
    target.mTvOtherSetting = null;
    target.mRlViewOther = null;
    target.mNlvOther = null;
    target.mLlMain = null;
  }
}
