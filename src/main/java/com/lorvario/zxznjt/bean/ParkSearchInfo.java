/*
 * Pairs a street's display name with its code for the lot search. Both strings are stored and
 * returned unchanged.
 */
package com.lorvario.zxznjt.bean;

/**
 * 车场查询街道信息封装
 */
public class ParkSearchInfo {
	// 街道名称
	private String streetName;
	// 街道编号
	private String streetCode;

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getStreetCode() {
		return streetCode;
	}

	public void setStreetCode(String streetCode) {
		this.streetCode = streetCode;
	}

}
