/*
 * Binds the lvWifi list from the layout into ConnectWifiAty and clears that reference on unbind; a
 * layout without lv_wifi makes binding throw.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class ConnectWifiAty$$ViewBinder<T extends ConnectWifiAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_wifi, "field 'lvWifi'");
    target.lvWifi = finder.castView(view, R.id.lv_wifi, "field 'lvWifi'");
  }

  @Override public void unbind(T target) {
    target.lvWifi = null;
  }
}
