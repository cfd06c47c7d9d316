/*
 * Plain holder for one past parking order: entry time, lot name and address, a tag and an order
 * id. All are kept as strings exactly as set, with no parsing or checks. Each getter returns what
 * its setter last stored, or null if nothing was set.
 */
package com.lorvario.zxznjt.bean;

/**
 * 历史订单封装
 */
public class OrderlistsHistory {
	// 驶入时间
	private String carInTime;
	// 车场名称
	private String parkinglotName;
	// 车场地址
	private String parkinglotAddress;
	// 订单标记 {1 可评价}
	private String orderTag;
	// 订单序号
	private String orderId;

	public String getCarInTime() {
		return carInTime;
	}

	public void setCarInTime(String carInTime) {
		this.carInTime = carInTime;
	}

	public String getParkinglotName() {
		return parkinglotName;
	}

	public void setParkinglotName(String parkinglotName) {
		this.parkinglotName = parkinglotName;
	}

	public String getParkinglotAddress() {
		return parkinglotAddress;
	}

	public void setParkinglotAddress(String parkinglotAddress) {
		this.parkinglotAddress = parkinglotAddress;
	}

	public String getOrderTag() {
		return orderTag;
	}

	public void setOrderTag(String orderTag) {
		this.orderTag = orderTag;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
