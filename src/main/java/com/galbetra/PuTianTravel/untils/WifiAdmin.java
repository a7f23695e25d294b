package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Saved Wi-Fi configurations and connecting to a network. Security types are those of WifiBO:
 * 1 open, 2 WEP, 3 WPA/WPA2.
 */
public class WifiAdmin {

    private WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The BSSID of the network connected now, "" when there is none. */
    public String getBSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info != null ? info.getBSSID() : null;
        return bssid != null ? bssid : "";
    }

    /** The saved configuration of that SSID, or null. */
    public WifiConfiguration IsExsits(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    /** A new configuration for the network; a saved one of the same SSID is removed first. */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        WifiConfiguration saved = IsExsits(ssid);
        if (saved != null) {
            wifiManager.removeNetwork(saved.networkId);
        }
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /** Saves the configuration when it is new and connects to it. */
    public boolean connectWifi(WifiConfiguration config) {
        int networkId = config.networkId != -1 ? config.networkId : wifiManager.addNetwork(config);
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }
}
