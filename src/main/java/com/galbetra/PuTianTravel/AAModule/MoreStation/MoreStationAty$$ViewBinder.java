/*
 * Looks up the title, swipe-refresh layout, line list and tip text of the more-lines screen and
 * stores them in a MoreStationAty. unbind clears the same four fields.
 */
package com.galbetra.PuTianTravel.AAModule.MoreStation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class MoreStationAty$$ViewBinder<T extends MoreStationAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title uses the platform id android.R.id.title rather than one of the app's own ids, so
    // the layout has to carry that id.
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, android.R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.srl_bus, "field 'mSrlBus'");
    target.mSrlBus = finder.castView(view, R.id.srl_bus, "field 'mSrlBus'");
    view = finder.findRequiredView(source, R.id.lv_line, "field 'mLvLine'");
    target.mLvLine = finder.castView(view, R.id.lv_line, "field 'mLvLine'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSrlBus = null;
    target.mLvLine = null;
    target.mTvTip = null;
  }
}
