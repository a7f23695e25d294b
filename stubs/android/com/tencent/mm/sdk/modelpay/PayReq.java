/*
 * Stand-in for the WeChat SDK's PayReq (not served by any registry): the payment parameters a
 * caller fills in before IWXAPI.sendReq. Sending it through the stand-in never pays anything.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
