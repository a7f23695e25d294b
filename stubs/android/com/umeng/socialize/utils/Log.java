/* Stand-in for Umeng share's Log helper (not served by any registry): forwards to android.util.Log. */
package com.umeng.socialize.utils;

public final class Log {

    private static final String TAG = "umengsocial";

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
