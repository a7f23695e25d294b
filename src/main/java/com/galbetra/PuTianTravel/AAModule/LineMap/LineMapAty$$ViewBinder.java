/*
 * Wires LineMapAty's map and title fields to the views with ids bmapView and tv_title, and clears
 * those fields again on unbind. findRequiredView throws an exception naming the field when an id
 * is missing from the layout. castView checks the view's type against the field's type.
 */
package com.galbetra.PuTianTravel.AAModule.LineMap;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.galbetra.PuTianTravel.R;

public class LineMapAty$$ViewBinder<T extends LineMapAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mBmapView'");
    target.mBmapView = finder.castView(view, R.id.bmapView, "field 'mBmapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mBmapView = null;
    target.mTvTitle = null;
  }
}
