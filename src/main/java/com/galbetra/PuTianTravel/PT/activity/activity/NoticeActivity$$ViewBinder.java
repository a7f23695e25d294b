/*
 * Looks up each view that NoticeActivity marks with @Bind in the given source, casts it to that
 * field's type and stores it on the target, and unbind later clears those same fields. bind is
 * reached through ButterKnife.bind(this) in NoticeActivity.onCreate and must run before the
 * activity touches any of these fields. Every lookup is required, so a layout lacking one of the
 * ten ids makes binding fail instead of leaving a field null.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class NoticeActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.NoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id names the target field, so a failed lookup or cast
   * reports which binding went wrong.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_button_right, "field 'titleButtonRight'");
    target.titleButtonRight = finder.castView(view, R.id.title_button_right, "field 'titleButtonRight'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.map_click, "field 'mapClick'");
    target.mapClick = finder.castView(view, R.id.map_click, "field 'mapClick'");
    view = finder.findRequiredView(source, R.id.title_comment, "field 'titleComment'");
    target.titleComment = finder.castView(view, R.id.title_comment, "field 'titleComment'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
  }

  /**
   * Sets each of the ten fields bound above back to null, dropping the activity's references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.pbLoading = null;
    target.tvClose = null;
    target.titleRight = null;
    target.titleButtonRight = null;
    target.titleLeft = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.mapClick = null;
    target.titleComment = null;
    target.mPullRefreshListView = null;
  }
}
