/*
 * Holds the reply to placing an order: the new order id plus the fields of its payment request.
 * All are kept as strings and exposed through getters only, with no setters, so nothing in this
 * class changes them after they are filled.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * submitOrder reply: the new order id and the prepay fields of its payment request.
 */
public class CustomSubmitBean {
    private String orderId;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
