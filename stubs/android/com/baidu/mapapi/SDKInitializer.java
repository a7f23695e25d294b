/* Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry): records that the SDK was initialised. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile boolean initialized;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
