/*
 * Binds the custom line list and its empty-state layout to the fragment's listLine and viewEmpty
 * fields. A missing id fails with the field's name, and unbind sets both fields back to null.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class CustomLineFragment$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.fragment.CustomLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_line, "field 'listLine'");
    target.listLine = (ListView) finder.castView(view, R.id.list_line, "field 'listLine'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    // view_empty is cast to LinearLayout here, so the layout must declare it as that type.
    target.viewEmpty = (LinearLayout) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override public void unbind(T target) {
    target.listLine = null;
    target.viewEmpty = null;
  }
}
