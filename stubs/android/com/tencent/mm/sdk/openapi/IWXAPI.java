/*
 * Stand-in for the WeChat SDK's IWXAPI (not served by any registry): records requests, never
 * reports a payment. Obtain one from WXAPIFactory.createWXAPI; see WXAPIFactory for the test hook.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Records the request and returns true; no response is ever produced for it. */
    boolean sendReq(BaseReq req);

    /**
     * Passes the BaseResp a test stored under WXAPIFactory.EXTRA_STUB_RESP to handler.onResp and
     * returns true; returns false and calls nothing when the intent carries no such extra.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Always 0: no WeChat app is present, so no API level is supported. */
    int getWXAppSupportAPI();
}
