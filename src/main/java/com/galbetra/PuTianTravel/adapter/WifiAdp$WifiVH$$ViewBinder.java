/*
 * Connects a WifiVH to its row by finding tv_wifiname, tv_curconnect and ll_wifi in source and
 * storing them in tvWifiname, mTvCurconnect and llWifi. Each lookup is required, so a missing id
 * fails with the quoted field name, and unbind sets the three fields back to null.
 */
package com.galbetra.PuTianTravel.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class WifiAdp$WifiVH$$ViewBinder<T extends WifiAdp.WifiVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvWifiname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wifiname, "field 'tvWifiname'"), R.id.tv_wifiname, "field 'tvWifiname'");
    view = (View) finder.findRequiredView(source, R.id.tv_curconnect, "field 'mTvCurconnect'");
    target.mTvCurconnect = (TextView) finder.castView(view, R.id.tv_curconnect, "field 'mTvCurconnect'");
    view = (View) finder.findRequiredView(source, R.id.ll_wifi, "field 'llWifi'");
    target.llWifi = (LinearLayout) finder.castView(view, R.id.ll_wifi, "field 'llWifi'");
  }

  @Override
  public void unbind(T target) {
    target.tvWifiname = null;
    target.mTvCurconnect = null;
    target.llWifi = null;
  }
}
