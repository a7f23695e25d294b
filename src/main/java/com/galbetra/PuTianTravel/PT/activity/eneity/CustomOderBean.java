/*
 * Holds one entry of a custom bus-line order list as plain fields with getters and setters and no
 * logic. Its fields are a subset of CustomOderDetailBean's, under the same names and types. Dates
 * and times are kept as Strings and prices as doubles.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import java.io.Serializable;

/**
 * 
 * TODO:定制班线订单列表
 */
public class CustomOderBean implements Serializable{
	private String beginDate;//开始日期
	private String beginStation;//始发站站点名称
	private String endDate;//结束日期
	private String endStation;//结束站点名称
	private String insTime;//下单时间
	private String lineId;
	private String lineName;
	private String lineSendTimeId;//该班次的序列id
	private String lineType;
	private String orderId;
	/**
	 * orderDays, like refundRecord below, is an int that reads 0 when never set, which cannot be
	 * told apart from a real zero.
	 */
	private int orderDays;//订单有效天数
	private String orderNumber;//订单编号
	private String orderStatus;

	/**
	 * refundPrice and totalPrice are doubles, so binary rounding applies when they are summed or
	 * shown as money; for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double refundPrice;
	private int refundRecord;
	/**
	 * sendTime and rideTime are both free-form Strings, and nothing here parses or compares them.
	 */
	private String sendTime;
	private String rideTime;
	private double totalPrice;
	/**
	 * type and lineType are separate fields, and nothing in this class ties one to the other.
	 */
	private  String type;//定制班线类型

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
}
