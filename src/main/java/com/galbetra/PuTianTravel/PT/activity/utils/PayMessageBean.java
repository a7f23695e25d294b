/*
 * Pairs a type string with an order id, both set at construction; getOderId and setOderId read and
 * write the order id.
 */
package com.galbetra.PuTianTravel.PT.activity.utils;

public class PayMessageBean {

    private String type;

    private String orderId;

    public PayMessageBean(String type, String orderId)
    {
        this.type = type;
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOderId() {
        return orderId;
    }

    public void setOderId(String orderId) {
        this.orderId = orderId;
    }
}
