/*
 * Connects SearchActivity's annotated fields to the views of its inflated layout. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target, and also
 * attaches click listeners to the cancel text and the floating header text. unbind sets every one
 * of those fields back to null. bind has to run before the activity reads any of these fields.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class SearchActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.Search.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The cancel text and float_textview both call the target's single onClick, which tells them
    // apart by view id; ButterKnife's debouncing listener ignores a click that follows another one
    // too quickly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.search_lv, "field 'searchLv'");
    target.searchLv = (ListView) finder.castView(view, R.id.search_lv, "field 'searchLv'");
    view = finder.findRequiredView(source, R.id.list_header, "field 'floatLayout'");
    // list_header is kept as a plain View, so no cast is made; the scroll listener later finds
    // float_textview and float_textview1 inside it again by id.
    target.floatLayout = view;
    view = finder.findRequiredView(source, R.id.float_textview, "field 'float_tv' and method 'onClick'");
    target.float_tv = (TextView) finder.castView(view, R.id.float_textview, "field 'float_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.float_textview1, "field 'float_tv1'");
    target.float_tv1 = (TextView) finder.castView(view, R.id.float_textview1, "field 'float_tv1'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lv_history'");
    target.lv_history = (ListView) finder.castView(view, R.id.lv_history, "field 'lv_history'");
  }

  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.tvCancel = null;
    target.llEmpty = null;
    target.searchLv = null;
    target.floatLayout = null;
    target.float_tv = null;
    target.float_tv1 = null;
    target.lv_history = null;
  }
}
