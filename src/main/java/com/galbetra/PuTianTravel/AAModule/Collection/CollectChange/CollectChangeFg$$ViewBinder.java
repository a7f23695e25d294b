/*
 * Assigns the fragment's empty-state view and its transfer list view by id from the layout,
 * casting the list to ListView and keeping the empty view as a plain View. unbind nulls both. A
 * missing id or a wrong type fails at bind time.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class CollectChangeFg$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.Collection.CollectChange.CollectChangeFg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = view;
    view = finder.findRequiredView(source, R.id.lv_change, "field 'mLvChange'");
    target.mLvChange = (ListView) finder.castView(view, R.id.lv_change, "field 'mLvChange'");
  }

  @Override
  public void unbind(T target) {
    target.mEmpty = null;
    target.mLvChange = null;
  }
}
