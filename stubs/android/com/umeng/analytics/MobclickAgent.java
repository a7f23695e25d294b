/* Stand-in for Umeng analytics' MobclickAgent (not served by any registry): every method is a no-op. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
