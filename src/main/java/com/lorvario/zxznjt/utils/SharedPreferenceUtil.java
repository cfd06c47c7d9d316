/*
 * Checks mobile numbers with a whole-string regex; null returns false.
 */
package com.lorvario.zxznjt.utils;

/**
 * 输入校验工具
 */
public class SharedPreferenceUtil {

	/** 是否为大陆手机号：11位，1开头，第二位3-9 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}
}
