/*
 * Carries one parking lot's details as strings, including two overlapping sets of fields for name,
 * address and berth counts. It is Serializable so a whole object can be put into an Intent extra
 * or a Bundle.
 */
package com.lorvario.zxznjt.bean;

import java.io.Serializable;

/**
 * 停车场详细信息封装
 */
public class ParkingDetails implements Serializable {
	/**
	 * Fixed at 1 so stored or passed serialized forms stay readable while this value is unchanged;
	 * changing it makes older serialized objects fail to load.
	 */
	private static final long serialVersionUID = 1L;

	// 车场编号
	private String parkID;
	// 车场名称
	private String parkName;
	// 车场地址
	private String location;
	// loc 位置信息
	private String latitude;
	// 经度
	private String lon;
	// 纬度
	private String lat;
	// 空余泊位
	private String leaveBerths;
	// 总泊位
	private String totalBerths;
	// 收费说明
	private String feeDescription;
	// cctp 车场图片
	private String CCTP;
	// bttcjg 白天停车价格 {如 5元/30分钟}
	private String BTTCJG = "";
	// wstcjg 晚上停车价格
	private String WSTCJG;
	// kcw 空余车位 {车位}
	private String KCW;
	// zcw 总车位
	private String ZCW;
	// ccmc 车场名称
	private String CCMC;
	// qycs 区域城市
	private String QYCS;
	// ccdz 车场地址
	private String CCDZ;
	// ccfl 车场分类
	private String CCFL;
	// 停车类型
	private String parkType;
	// 收费时段 {开始,结束}
	private String parkTime;
	// 收费标准编号
	private String feeID;

	public String getParkID() {
		return parkID;
	}

	public void setParkID(String parkID) {
		this.parkID = parkID;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLeaveBerths() {
		return leaveBerths;
	}

	public void setLeaveBerths(String leaveBerths) {
		this.leaveBerths = leaveBerths;
	}

	public String getTotalBerths() {
		return totalBerths;
	}

	public void setTotalBerths(String totalBerths) {
		this.totalBerths = totalBerths;
	}

	public String getFeeDescription() {
		return feeDescription;
	}

	public void setFeeDescription(String feeDescription) {
		this.feeDescription = feeDescription;
	}

	public void setCCTP(String CCTP) {
		this.CCTP = CCTP;
	}

	public String getBTTCJG() {
		return BTTCJG;
	}

	public void setBTTCJG(String BTTCJG) {
		this.BTTCJG = BTTCJG;
	}

	public String getWSTCJG() {
		return WSTCJG;
	}

	public void setWSTCJG(String WSTCJG) {
		this.WSTCJG = WSTCJG;
	}

	public String getKCW() {
		return KCW;
	}

	public void setKCW(String KCW) {
		this.KCW = KCW;
	}

	public String getZCW() {
		return ZCW;
	}

	public void setZCW(String ZCW) {
		this.ZCW = ZCW;
	}

	public String getCCMC() {
		return CCMC;
	}

	public void setCCMC(String CCMC) {
		this.CCMC = CCMC;
	}

	public void setQYCS(String QYCS) {
		this.QYCS = QYCS;
	}

	public String getCCDZ() {
		return CCDZ;
	}

	public void setCCDZ(String CCDZ) {
		this.CCDZ = CCDZ;
	}

	public String getCCFL() {
		return CCFL;
	}

	public void setCCFL(String CCFL) {
		this.CCFL = CCFL;
	}

	public String getParkType() {
		return parkType;
	}

	public String getParkTime() {
		return parkTime;
	}

	public String getFeeID() {
		return feeID;
	}

}
