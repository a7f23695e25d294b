/*
 * Stand-in for the WeChat SDK's BaseReq (not served by any registry): the common base of the
 * requests handed to IWXAPI.sendReq. It only carries the transaction tag callers set.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Caller-chosen tag for the request. */
    public String transaction;
}
