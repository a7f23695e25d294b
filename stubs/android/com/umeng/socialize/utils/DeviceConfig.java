/*
 * Stand-in for Umeng share's DeviceConfig (not served by any registry): holds the context that
 * UMShareAPI.get(Context) was given (its application context); null until then.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public final class DeviceConfig {

    public static Context context;

    private DeviceConfig() {
    }
}
