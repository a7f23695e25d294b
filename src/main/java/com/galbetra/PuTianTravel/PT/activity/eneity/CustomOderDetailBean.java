/*
 * Holds the full detail of one custom bus-line order: every field of CustomOderBean under the same
 * names and types, plus sign-in and sign-out station names, a service-date description and a list
 * of per-contact records. The per-contact data lives in the inner ContactsList class, whose
 * instances are tied to an enclosing detail bean. No method does more than read or replace one
 * field.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import java.io.Serializable;
import java.util.List;

/**
 * TODO:定制班线订单详情
 */
public class CustomOderDetailBean implements Serializable {
    private String lineId;
    private String beginDate;//开始日期
    private String beginStation;//始发站站点名称
    private String endDate;//结束日期
    private String endStation;//结束站点名称
    private String insTime;//下单时间
    private String lineName;
    private String lineSendTimeId;//该班次的序列id
    private int refundRecord;
    /**
     * Null until set; otherwise it holds one ContactsList per contact, in the order the list was
     * given.
     */
    private List<ContactsList> contactsList;
    private String lineType;
    private String orderId;
    /**
     * orderDays and refundRecord are primitives that read 0 when never set.
     */
    private int orderDays;//订单有效天数
    private String orderNumber;//订单编号
    private String orderStatus;
    /**
     * refundPrice and totalPrice are doubles, so binary rounding applies when they are added or
     * formatted as money.
     */
    private double refundPrice;
    private String rideTime;
    private String sendTime;
    private double totalPrice;
    private String type;
    /**
     * The sign-in and sign-out station names are kept beside beginStation and endStation, and
     * nothing here checks that they match.
     */
    private String signInStationName;
    private String signOutStationName;
    private String serviceDateStr;//服务时间起始描述字符串

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getRefundRecord() {
        return refundRecord;
    }

    public void setRefundRecord(int refundRecord) {
        this.refundRecord = refundRecord;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it change
     * this bean.
     */
    public List<ContactsList> getContactsList() {
        return contactsList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through this bean.
     */
    public void setContactsList(List<ContactsList> contactsList) {
        this.contactsList = contactsList;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBeginStation() {
        return beginStation;
    }

    public void setBeginStation(String beginStation) {
        this.beginStation = beginStation;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineSendTimeId() {
        return lineSendTimeId;
    }

    public void setLineSendTimeId(String lineSendTimeId) {
        this.lineSendTimeId = lineSendTimeId;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderDays() {
        return orderDays;
    }

    public void setOrderDays(int orderDays) {
        this.orderDays = orderDays;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSignInStationName() {
        return signInStationName;
    }

    public void setSignInStationName(String signInStationName) {
        this.signInStationName = signInStationName;
    }

    public String getSignOutStationName() {
        return signOutStationName;
    }

    public void setSignOutStationName(String signOutStationName) {
        this.signOutStationName = signOutStationName;
    }

    public String getServiceDateStr() {
        return serviceDateStr;
    }

    public void setServiceDateStr(String serviceDateStr) {
        this.serviceDateStr = serviceDateStr;
    }

    /**
     * ContactsList is a non-static inner class, so each instance holds a hidden reference to a
     * CustomOderDetailBean. Building one by hand needs an outer instance, as in detail.new
     * ContactsList(). Java serialization of a ContactsList also writes that enclosing bean, which
     * in turn writes its whole contact list.
     */
    public class ContactsList implements Serializable {
        /**
         * contactsId identifies the contact. picture and qrCode are plain Strings, and nothing
         * here loads or decodes them.
         */
        private String contactsId;
        private String name;
        private String picture;
        private String qrCode;
        /**
         * The three day counts are independent ints that default to 0, and nothing in this class
         * checks that they add up to orderDays or relate to each other.
         */
        private int absenceDays;
        private int signInDays;
        private int unsigninDays;

        public int getAbsenceDays() {
            return absenceDays;
        }

        public void setAbsenceDays(int absenceDays) {
            this.absenceDays = absenceDays;
        }

        public String getContactsId() {
            return contactsId;
        }

        public void setContactsId(String contactsId) {
            this.contactsId = contactsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public int getSignInDays() {
            return signInDays;
        }

        public void setSignInDays(int signInDays) {
            this.signInDays = signInDays;
        }

        /**
         * unsigninDays is spelled with a lower-case i in both the field and its accessors, and
         * Gson by default matches this exact spelling.
         */
        public int getUnsigninDays() {
            return unsigninDays;
        }

        public void setUnsigninDays(int unsigninDays) {
            this.unsigninDays = unsigninDays;
        }
    }
}
