/*
 * Shows a wifi list screen whose ListView is handed, together with the context, to a WifiMgmt
 * created in initData.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.widget.ListView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.WifiMgmt;

@BindLayout(R.layout.f_wifi)
public class ConnectWifiAty extends BaseAty {

    @Bind(R.id.lv_wifi)
    ListView lvWifi;
    private WifiMgmt wifiMgmt;

    @Override
    public void initData() {
        super.initData();
        // lvWifi must already be bound at this point, otherwise WifiMgmt receives null.
        wifiMgmt = new WifiMgmt(mContext, lvWifi);
    }

}
