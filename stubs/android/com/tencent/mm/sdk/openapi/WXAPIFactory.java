/*
 * Stand-in for the WeChat SDK's WXAPIFactory (not served by any registry). The IWXAPI it returns
 * records requests, never reports a payment and never delivers a response by itself.
 *
 * Test hook: a response reaches an IWXAPIEventHandler only through IWXAPI.handleIntent, and only
 * when the test put a BaseResp into that Intent under EXTRA_STUB_RESP, e.g.
 *     intent.putExtra(WXAPIFactory.EXTRA_STUB_RESP, new BaseResp(5, BaseResp.ErrCode.ERR_OK));
 * Requests passed to sendReq can be read back with getSentRequests() and dropped with
 * clearSentRequests().
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {

    /** Intent extra (a BaseResp) that handleIntent delivers to the handler's onResp. */
    public static final String EXTRA_STUB_RESP = "com.tencent.mm.sdk.stub.RESP";

    private static final List<BaseReq> SENT_REQUESTS = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubApi();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubApi();
    }

    /** Every request passed to sendReq on any stand-in api object, oldest first. */
    public static List<BaseReq> getSentRequests() {
        synchronized (SENT_REQUESTS) {
            return Collections.unmodifiableList(new ArrayList<BaseReq>(SENT_REQUESTS));
        }
    }

    public static void clearSentRequests() {
        synchronized (SENT_REQUESTS) {
            SENT_REQUESTS.clear();
        }
    }

    private static final class StubApi implements IWXAPI {

        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (SENT_REQUESTS) {
                SENT_REQUESTS.add(req);
            }
            return true;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Serializable extra = intent.getSerializableExtra(EXTRA_STUB_RESP);
            if (!(extra instanceof BaseResp)) {
                return false;
            }
            handler.onResp((BaseResp) extra);
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }
    }
}
