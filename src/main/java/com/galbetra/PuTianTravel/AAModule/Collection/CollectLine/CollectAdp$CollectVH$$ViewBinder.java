/*
 * Connects the holder's six fields to the views of one collected-line list item for Butter Knife.
 * bind finds each required view by id in the source and assigns it, casting only the typed text
 * and image fields. unbind nulls every field again so the holder no longer refers to the item's
 * views.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

// Generated code from Butter Knife. Do not modify!
public class CollectAdp$CollectVH$$ViewBinder<T extends CollectAdp.CollectVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with an error that names the field, so the layout must define all
    // six ids.
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'mTvLineName'");
    target.mTvLineName = finder.castView(view, R.id.tv_line_name, "field 'mTvLineName'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view = finder.findRequiredView(source, R.id.tv_wait_station, "field 'mTvWaitStation'");
    target.mTvWaitStation = finder.castView(view, R.id.tv_wait_station, "field 'mTvWaitStation'");
    // The two bottom-line views are assigned as plain View without a cast.
    view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
    target.mViewBottomLine = view;
    view = finder.findRequiredView(source, R.id.view_bottom_line_1, "field 'viewBottomLine1'");
    target.viewBottomLine1 = view;
  }

  @Override public void unbind(T target) {
    target.mTvLineName = null;
    target.mTvTo = null;
    target.mIvMore = null;
    target.mTvWaitStation = null;
    target.mViewBottomLine = null;
    target.viewBottomLine1 = null;
  }
}
