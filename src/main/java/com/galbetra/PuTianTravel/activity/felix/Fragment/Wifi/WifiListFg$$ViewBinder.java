/*
 * Looks up lv_wifi in the inflated view and assigns it to WifiListFg.lvWifi as a ListView, failing
 * if the view is absent; unbind sets the field back to null.
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment.Wifi;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class WifiListFg$$ViewBinder<T extends WifiListFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_wifi, "field 'lvWifi'");
    target.lvWifi = finder.castView(view, R.id.lv_wifi, "field 'lvWifi'");
  }

  @Override public void unbind(T target) {
    target.lvWifi = null;
  }
}
