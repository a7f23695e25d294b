/*
 * Holds one message string, set at construction and replaceable through its setter.
 */
package com.galbetra.PuTianTravel.PT.activity.utils;

public class MessageBean {

    private String msg;

    public MessageBean(String msg)
    {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
