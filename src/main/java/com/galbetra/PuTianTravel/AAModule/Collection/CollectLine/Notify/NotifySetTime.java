/*
 * Holds a reminder time as an hour, a minute and an "h:m" string. The string constructor parses
 * and checks "hour:minute". setTime(int, int) sets both numbers and rebuilds the string without
 * padding, so 8 and 5 give "8:5". The single-value setters change only their own value and leave
 * the others as they were.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import android.text.TextUtils;

public class NotifySetTime {
    private String time;
    private int hour;
    private int minute;
    /**
     * Starts at -1 for both numbers with an empty string until setTime is called.
     */
    public NotifySetTime(){
        time = "";
        hour = -1;
        minute = -1;
    }
    public NotifySetTime(String time){
        String[] split = time.split(":");
        // "08:30" passes as two digit-only parts and gives hour 8 and minute 30; "8-30" splits
        // into one part and throws.
        if (split == null || split.length != 2 || !TextUtils.isDigitsOnly(split[0]) || !TextUtils.isDigitsOnly(split[1])){
            throw new IllegalArgumentException(time+" is illegal,the format of time is illegal");
        }
        this.time = time;
        hour = Integer.parseInt(split[0]);
        minute = Integer.parseInt(split[1]);
        // Range checks follow parsing, e.g. "24:00" fails on the hour and "12:60" fails on the
        // minute.
        if (hour < 0 || hour > 23){
            throw new IllegalArgumentException(time + " hour is illegal");
        }
        if (minute < 0 || minute > 59){
            throw new IllegalArgumentException(time + " minute is illegal");
        }
    }

    public void setTime(int hour, int minute){
        this.hour = hour;
        this.minute = minute;
        time = hour + ":" + minute;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
