/*
 * Gives distance from the position stored in MyApplication, and the current year and month from
 * the device clock.
 */
package com.lorvario.zxznjt.utils;

import com.lorvario.zxznjt.MyApplication;

import java.util.Calendar;
import java.util.Locale;

/**
 * 通用工具：距离、日期
 */
public class Utils {

	/** 当前位置到该点的距离，单位公里，保留两位小数 */
	public static String getDistance(double latitude, double longitude) {
		double lat1 = Math.toRadians(MyApplication.Latitude);
		double lat2 = Math.toRadians(latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(longitude - MyApplication.Longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Haversine distance with an Earth radius of 6371 km. Example: a point exactly one degree
		// of latitude north gives 2·6371·asin(sin 0.5°) ≈ 111.19, returned as "111.19". Locale.US
		// keeps the dot as the decimal separator.
		double km = 2 * 6371.0 * Math.asin(Math.sqrt(a));
		return String.format(Locale.US, "%.2f", km);
	}

	/** 当前年份 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 当前月份 1-12 */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}
}
