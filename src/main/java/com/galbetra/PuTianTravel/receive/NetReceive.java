package com.galbetra.PuTianTravel.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbetra.PuTianTravel.untils.SystemUtils;

/**
 * The network coming back: sends the app's "action_net_ok", on which the screens that stopped for
 * want of it (LogoActivity, BusEstopActivity, NearByFragment) go on.
 */
public class NetReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state reported when the receiver is registered is no change.
        if (!isInitialStickyBroadcast() && SystemUtils.getNetworkStatus(context)) {
            context.sendBroadcast(new Intent("action_net_ok"));
        }
    }
}
