/*
 * Assigns a transfer row's from and to text views and its nested solution list to the ChangeVH
 * fields. Each is looked up by id in the row view and cast to the field's type, and unbind nulls
 * them again. A missing id or a view of another type fails during bind, with the quoted field text
 * in the error.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.NoScorllListView;

public class ChangeAdp$ChangeVH$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.Collection.CollectChange.ChangeAdp.ChangeVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
    target.mTvFrom = (TextView) finder.castView(view, R.id.tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = (TextView) finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.lv_solution, "field 'mLvSolution'");
    target.mLvSolution = (NoScorllListView) finder.castView(view, R.id.lv_solution, "field 'mLvSolution'");
  }

  @Override
  public void unbind(T target) {
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mLvSolution = null;
  }
}
