/*
 * Holds one berth's code, status, car entry time, plate number and car type as strings. Values are
 * stored and returned unchanged, and nothing checks the status codes.
 */
package com.lorvario.zxznjt.bean;

/**
 * 泊位信息封装
 */
public class ParkingLot {
	// 泊位编号
	private String berthCode;
	// 泊位状态 {0 空闲}
	private String berthStatus;
	// 车辆驶入时间
	private String carInTime;
	// 车牌号码
	private String carNumber;
	// 车辆类型
	private String carType;

	public String getBerthCode() {
		return berthCode;
	}

	public void setBerthCode(String berthCode) {
		this.berthCode = berthCode;
	}

	public String getBerthStatus() {
		return berthStatus;
	}

	public void setBerthStatus(String berthStatus) {
		this.berthStatus = berthStatus;
	}

	public String getCarInTime() {
		return carInTime;
	}

	public void setCarInTime(String carInTime) {
		this.carInTime = carInTime;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

}
