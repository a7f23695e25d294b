/*
 * Answers whether the device is online right now by asking the system connectivity service for the
 * active network. Nothing is cached, so each call reflects the current state.
 */
package com.galbetra.PuTianTravel.PT.activity.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // The application context is used, so the lookup does not depend on the caller's activity
        // still being alive.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // With no active network the result is null, which is read as offline. A network that
        // exists but is not yet connected also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
