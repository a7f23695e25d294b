package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.widget.ListView;

import com.galbetra.PuTianTravel.adapter.WifiAdp;
import com.galbetra.PuTianTravel.model.WifiBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi networks around in a ListView; tapping one connects to it (asking for the
 * password of a protected one).
 */
public class WifiMgmt {

    public WifiMgmt(Context context, ListView listView) {
        List<WifiBO> networks = new ArrayList<WifiBO>();
        for (ScanResult result : WifiUtils.getNearWifi(context)) {
            networks.add(new WifiBO(result));
        }
        WifiAdp adapter = new WifiAdp(context, networks);
        adapter.setmWifiAdmin(new WifiAdmin(context));
        listView.setAdapter(adapter);
    }
}
