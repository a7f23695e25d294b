/*
 * Holds one chartered-vehicle order as plain fields with getters and setters and no logic of its
 * own. Every field is a String, double or int, so the Serializable marker works with default Java
 * serialization and no field needs special handling. Unset reference fields stay null and unset
 * numeric ones stay 0.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import java.io.Serializable;

/**
 * 
 * TODO:包车的订单列表
 */
public class CharterOderbean implements Serializable {
	/**
	 * The vehicle and driver details are kept apart from the order fields below and stay null
	 * until set.
	 */
	private String car_name;//包车名称
	private String plate_num;//包车车牌号
	private String driver_phone;//司机电话


	/**
	 * Field names use underscores, and Gson by default matches JSON keys to field names exactly as
	 * written. If this bean is parsed through Jsoner, renaming a field leaves it unset.
	 */
	private String order_id;
	private String order_serial_num;
	private String order_submit_time;
	private String order_status;
	/**
	 * total_price is a String here, unlike the double totalPrice of the custom-line beans, so any
	 * arithmetic on it has to parse it first.
	 */
	private String total_price;
	private String vehicle_type;
	private String start_addr;
	/**
	 * Coordinates default to 0.0 when absent, which cannot be told apart from a real longitude or
	 * latitude of 0.0.
	 */
	private double start_addr_lon;
	private  double start_addr_lat;
	private String end_addr;
	private String begin_time;
	private String end_time;
	/**
	 * seat_num, like the appoint counts below, is a primitive int, so a missing value reads as 0
	 * rather than null.
	 */
	private int seat_num;
	private String contacts_name;
	private String contacts_mobile;
	private  String remark;
	/**
	 * appoint_vehicle_num and appoint_seat_num are stored separately from seat_num, and nothing in
	 * this class relates or checks them.
	 */
	private  int appoint_vehicle_num;
	private  int appoint_seat_num;
	private String appoint_result;

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getPlate_num() {
		return plate_num;
	}

	public void setPlate_num(String plate_num) {
		this.plate_num = plate_num;
	}

	public String getDriver_phone() {
		return driver_phone;
	}

	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getVehicle_type() {
		return vehicle_type;
	}

	public void setVehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_serial_num() {
		return order_serial_num;
	}

	public void setOrder_serial_num(String order_serial_num) {
		this.order_serial_num = order_serial_num;
	}

	public String getOrder_submit_time() {
		return order_submit_time;
	}

	public void setOrder_submit_time(String order_submit_time) {
		this.order_submit_time = order_submit_time;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getStart_addr() {
		return start_addr;
	}

	public void setStart_addr(String start_addr) {
		this.start_addr = start_addr;
	}

	public double getStart_addr_lon() {
		return start_addr_lon;
	}

	public void setStart_addr_lon(double start_addr_lon) {
		this.start_addr_lon = start_addr_lon;
	}

	public double getStart_addr_lat() {
		return start_addr_lat;
	}

	public void setStart_addr_lat(double start_addr_lat) {
		this.start_addr_lat = start_addr_lat;
	}

	public String getEnd_addr() {
		return end_addr;
	}

	public void setEnd_addr(String end_addr) {
		this.end_addr = end_addr;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getSeat_num() {
		return seat_num;
	}

	public void setSeat_num(int seat_num) {
		this.seat_num = seat_num;
	}

	public String getContacts_name() {
		return contacts_name;
	}

	public void setContacts_name(String contacts_name) {
		this.contacts_name = contacts_name;
	}

	public String getContacts_mobile() {
		return contacts_mobile;
	}

	public void setContacts_mobile(String contacts_mobile) {
		this.contacts_mobile = contacts_mobile;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getAppoint_vehicle_num() {
		return appoint_vehicle_num;
	}

	public void setAppoint_vehicle_num(int appoint_vehicle_num) {
		this.appoint_vehicle_num = appoint_vehicle_num;
	}

	public int getAppoint_seat_num() {
		return appoint_seat_num;
	}

	public void setAppoint_seat_num(int appoint_seat_num) {
		this.appoint_seat_num = appoint_seat_num;
	}

	public String getAppoint_result() {
		return appoint_result;
	}

	public void setAppoint_result(String appoint_result) {
		this.appoint_result = appoint_result;
	}
}
