/*
 * Stand-in for the WeChat SDK's BaseResp (not served by any registry): a response passed to
 * IWXAPIEventHandler.onResp. The stand-in SDK never creates one by itself; only a test builds it
 * (new BaseResp(type, errCode)) and hands it over through the Intent extra described in
 * WXAPIFactory.
 */
package com.tencent.mm.sdk.modelbase;

import java.io.Serializable;

public class BaseResp implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Result codes read by the callers. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    /** Result of the request, one of ErrCode. */
    public int errCode;

    private final int type;

    /**
     * @param type    the kind of request answered (5 is a WeChat payment)
     * @param errCode the result, one of ErrCode
     */
    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /** The kind of request this response answers (5 is a WeChat payment). */
    public int getType() {
        return type;
    }
}
