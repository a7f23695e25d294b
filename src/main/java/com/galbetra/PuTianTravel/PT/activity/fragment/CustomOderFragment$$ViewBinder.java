/*
 * Wires the three views of the shared order list layout into the custom order fragment's fields,
 * and clears them again. bind looks up each id in the source, casts the view to the field's type
 * and assigns it. unbind sets the same three fields to null.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class CustomOderFragment$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.fragment.CustomOderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so the error ButterKnife raises for a missing
    // or wrongly typed id says which field it was for.
    view = finder.findRequiredView(source, R.id.lv_oder, "field 'lvOder'");
    target.lvOder = (ListView) finder.castView(view, R.id.lv_oder, "field 'lvOder'");
    view = finder.findRequiredView(source, R.id.srl_bus, "field 'srlBus'");
    target.srlBus = (SwipeRefreshLayout) finder.castView(view, R.id.srl_bus, "field 'srlBus'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (ScrollView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. The fields stay null until
   * the next bind.
   */
  @Override public void unbind(T target) {
    target.lvOder = null;
    target.srlBus = null;
    target.viewEmpty = null;
  }
}
