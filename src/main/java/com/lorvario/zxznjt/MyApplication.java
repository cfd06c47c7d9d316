/*
 * Holds process-wide state for the app: a list of open activities that exit() finishes together,
 * and public static fields that screens read and write directly, such as the session value sent
 * with requests and the latest map position. None of these values is synchronized, and they last
 * only as long as the process.
 */
package com.lorvario.zxznjt;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	/**
	 * Activities join this list through addActivity so that exit() can finish them all; an
	 * activity that was never added is not closed by exit().
	 */
	public ArrayList<Activity> activities = new ArrayList<Activity>();

	public static boolean isLogin = false;

	public static String phonenum = "1";// 会员电话号码
	public static String cardnum = "1"; // 会员卡号
	public static String cardsearchnum = "1"; //查询的卡号
	public static String province = ""; //会员地市编码
	public static String city = "";     //会员地市所在市的名称
	public static String engine = "";     //车辆所在车会员发动机号
	public static String engineno = "";  //会员查询的车辆发动机号
	public static String classa = "";    //会员车辆架构号
	public static String classno = "";
	public static String city_code ="";

	public static String orderId = "1"; //订单序号id
	public static String orderNo = "1"; //订单号
	public static boolean isPingjia = false; //是否评价过内容

	/**
	 * Sent as the session argument of server requests, for example the logout call in
	 * MyInfoFragment.
	 */
	public static String sessionValue = "";

	public static Double Latitude = null; //当前点所在纬度
	public static Double Longitude = null;//当前点所在经度

	public static Double Lat = null; //实时纬度
	public static Double Lon = null;//实时经度

	public static Double CarParkLat = null;
	public static Double CarParkLon = null;
	public static boolean isQueryed = false;

	public static String isZhongxin="0";

	public static List<String> ccNameHistory = new ArrayList<String>();

	public static boolean isSearched = false;
	public static String neirong = "";

	public static Double nrlat = null ;
	public static Double nrlon = null ;

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	private static MyApplication instance;

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void deleteActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every registered activity, then empties the list so a later exit() does not finish
	 * them again.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
