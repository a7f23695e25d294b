package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The city's free Wi-Fi: its networks are those whose SSID starts with CITY_WIFI_PREFIX.
 */
public class WifiUtils {

    private static final String TAG = "WifiUtils";

    private static final String CITY_WIFI_PREFIX = "PuTian";

    /** Answers 204 when the internet is reachable; a portal that still wants a login answers otherwise. */
    private static final String ONLINE_CHECK_URL = "http://connect.example/generate_204";

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The networks of the last scan (a new scan is started); empty when there are none. */
    public static List<ScanResult> getNearWifi(Context context) {
        WifiManager wifi = getWifiManager(context);
        wifi.startScan();
        List<ScanResult> results = wifi.getScanResults();
        return results != null ? results : new ArrayList<ScanResult>();
    }

    public static boolean isPalmCityWIFI(String ssid) {
        if (ssid == null) {
            return false;
        }
        String name = ssid.replace("\"", "");
        return name.regionMatches(true, 0, CITY_WIFI_PREFIX, 0, CITY_WIFI_PREFIX.length());
    }

    /** Whether the phone is connected to a city Wi-Fi network now. */
    public static boolean isCurrentPalmCityWIFI(Context context) {
        WifiInfo info = getWifiManager(context).getConnectionInfo();
        return info != null && isPalmCityWIFI(info.getSSID());
    }

    public static boolean isWifiEnable(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static void openWifi(Context context) {
        WifiManager wifi = getWifiManager(context);
        if (!wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
        }
    }

    /** Connects to the open network of that SSID; false when the system refused. */
    public static boolean ConnectWifi(Context context, String ssid) {
        WifiAdmin admin = new WifiAdmin(context);
        WifiConfiguration config = admin.IsExsits(ssid);
        if (config == null) {
            config = admin.CreateWifiInfo(ssid, "", 1);
        }
        return admin.connectWifi(config);
    }

    /**
     * Whether the internet is reachable through the current network (not held at a Wi-Fi login
     * page). Makes a request, so call it off the main thread.
     */
    public static boolean isNetworkOnline() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ONLINE_CHECK_URL).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            return conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT;
        } catch (Exception e) {
            Log.w(TAG, "online check failed", e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
