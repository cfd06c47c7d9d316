/*
 * Creates one instance when the class loads. getHttpUtils always returns the same HttpUtils, so
 * its settings are shared by every caller.
 */
package com.lorvario.zxznjt.utils;

import com.lidroid.xutils.HttpUtils;

/**
 * 网络请求工具：全局共用一个 HttpUtils
 */
public class HttpUtil {
	private static final HttpUtil instance = new HttpUtil();
	private final HttpUtils httpUtils = new HttpUtils();

	public static HttpUtil getInstance() {
		return instance;
	}

	public HttpUtils getHttpUtils() {
		return httpUtils;
	}
}
