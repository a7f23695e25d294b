/*
 * Binds the five views of one history row to the HistoryVH fields, looking each up by id in the
 * given source. unbind nulls the same five fields.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History.Adp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class HistoryAdp$HistoryVH$$ViewBinder<T extends HistoryAdp.HistoryVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row layout. The quoted string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
  }

  /**
   * Only the view fields are cleared, so the holder must be bound again before it is used.
   */
  @Override public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvName = null;
    target.mIvArrow = null;
    target.mTvTo = null;
    target.mTvDes = null;
  }
}
