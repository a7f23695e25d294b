/*
 * Holds one departure row as read from the reply. lineId identifies the line, and lineSendTimeId
 * identifies this particular departure of it. Price stays a string.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * One departure of a custom bus line (getLineSendTimeList). status is "Open" or "WaitOpen".
 */
public class RuteBean {
    private String lineId;
    private String lineSendTimeId;
    private String lineName;
    private String sendTime;
    private String beginStation;
    private String endStation;
    private String price;
    /**
     * Seat count as an int; when the reply omits it, the value stays 0.
     */
    private int buySeat;
    private String status;

    public String getLineId() {
        return lineId;
    }

    public String getLineSendTimeId() {
        return lineSendTimeId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getBeginStation() {
        return beginStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getPrice() {
        return price;
    }

    public int getBuySeat() {
        return buySeat;
    }

    public String getStatus() {
        return status;
    }
}
