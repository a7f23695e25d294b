/*
 * Connects the holder's fields to the views of one solution list item for Butter Knife. bind looks
 * up each required view by id in the source, casts it to the field's type and assigns it, and
 * unbind sets the same five fields back to null so the holder drops its view references.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class SolutionAdp$SolutionVH$$ViewBinder<T extends SolutionAdp.SolutionVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the layout lacks that id, so layout ids
    // and holder fields must stay in step.
    view = finder.findRequiredView(source, R.id.tv_first_line, "field 'mTvFrom'");
    target.mTvFrom = finder.castView(view, R.id.tv_first_line, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.tv_next_line, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_next_line, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.chk_store, "field 'mChkStore'");
    target.mChkStore = finder.castView(view, R.id.chk_store, "field 'mChkStore'");
    view = finder.findRequiredView(source, R.id.ll_view, "field 'mView'");
    target.mView = view;
  }

  @Override public void unbind(T target) {
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvDes = null;
    target.mChkStore = null;
    target.mView = null;
  }
}
