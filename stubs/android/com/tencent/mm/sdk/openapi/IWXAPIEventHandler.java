/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (not served by any registry): the callback
 * that IWXAPI.handleIntent reports to. See WXAPIFactory for how a test delivers a response.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
