/*
 * Stand-in for Umeng share's UMShareAPI (not served by any registry). Social sign-in is not
 * available, so doOauthVerify and getPlatformInfo never succeed: they report onCancel to the
 * listener, posted on the main looper. A null platform or listener means nothing was asked for
 * and nothing is reported. get(Context) also fills DeviceConfig.context with the application
 * context.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

public final class UMShareAPI {

    /** Action code passed to the listener for doOauthVerify. */
    private static final int ACTION_AUTHORIZE = 0;
    /** Action code passed to the listener for getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            DeviceConfig.context = app != null ? app : context;
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Reports onCancel(platform, 0) to the listener on the main looper. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        postCancel(platform, ACTION_AUTHORIZE, listener);
    }

    /** Reports onCancel(platform, 2) to the listener on the main looper. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        postCancel(platform, ACTION_GET_PROFILE, listener);
    }

    /** No sign-in screen is ever started, so there is no result to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void postCancel(final SHARE_MEDIA platform, final int action,
            final UMAuthListener listener) {
        if (platform == null || listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, action);
            }
        });
    }
}
