/*
 * Binds the search screen's views to the fields of a SearchAty and sends two buttons to its
 * onClick, then clears those fields again. bind looks up each id through the Finder and casts the
 * view to the field's type. The text argument names the field or method, so a missing or wrongly
 * typed view can be reported by name. unbind is meant to follow bind. It nulls the fourteen view
 * fields but leaves the click listeners attached to their views.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class SearchAty$$ViewBinder<T extends SearchAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the two click targets, which get listeners but are not stored in any field of the
    // target.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView then checks the view against the field type.
    target.mSlView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sl_view, "field 'mSlView'"), R.id.sl_view, "field 'mSlView'");
    target.mLvHistory = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_history, "field 'mLvHistory'"), R.id.lv_history, "field 'mLvHistory'");
    target.mLlHistory = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_history, "field 'mLlHistory'"), R.id.ll_history, "field 'mLlHistory'");
    target.mLvNear = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_near, "field 'mLvNear'"), R.id.lv_near, "field 'mLvNear'");
    target.mLvPoiStation = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_poi_station, "field 'mLvPoiStation'"), R.id.lv_poi_station, "field 'mLvPoiStation'");
    target.mLlNear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_near, "field 'mLlNear'"), R.id.ll_near, "field 'mLlNear'");
    target.mLvLine = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_line, "field 'mLvLine'"), R.id.lv_line, "field 'mLvLine'");
    target.mLlLine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_line, "field 'mLlLine'"), R.id.ll_line, "field 'mLlLine'");
    target.mLvStation = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_station, "field 'mLvStation'"), R.id.lv_station, "field 'mLvStation'");
    target.mLlStation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_station, "field 'mLlStation'"), R.id.ll_station, "field 'mLlStation'");
    target.mLvPoi = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_poi, "field 'mLvPoi'"), R.id.lv_poi, "field 'mLvPoi'");
    target.mLlPoi = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_poi, "field 'mLlPoi'"), R.id.ll_poi, "field 'mLlPoi'");
    target.mEtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    target.mLlEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
    view = (View) finder.findRequiredView(source, R.id.iv_history_clear, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so onClick cannot run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both buttons share target.onClick, which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Drops the references to the views so they can be released with the layout; calling any
   * set*Visiable afterwards is a no-op because those methods check for null.
   */
  @Override public void unbind(T target) {
    target.mSlView = null;
    target.mLvHistory = null;
    target.mLlHistory = null;
    target.mLvNear = null;
    target.mLvPoiStation = null;
    target.mLlNear = null;
    target.mLvLine = null;
    target.mLlLine = null;
    target.mLvStation = null;
    target.mLlStation = null;
    target.mLvPoi = null;
    target.mLlPoi = null;
    target.mEtSearch = null;
    target.mLlEmpty = null;
  }
}
