package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * One refund of a custom bus order (getRefundInfo). refundDate lists the refunded ride dates,
 * comma separated.
 */
public class RefundBean {
    private String insTime;
    private String beginTime;
    private String endTime;
    private int days;
    private String price;
    private String refundDate;

    public String getInsTime() {
        return insTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDays() {
        return days;
    }

    public String getPrice() {
        return price;
    }

    public String getRefundDate() {
        return refundDate;
    }
}
