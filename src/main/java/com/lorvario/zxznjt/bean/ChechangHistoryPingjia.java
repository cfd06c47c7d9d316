package com.lorvario.zxznjt.bean;

/**
 * 历史记录评价封装
 */
public class ChechangHistoryPingjia extends OrderlistsHistory {
	// kcw 空余车位 {车位}
	private String KCW;

}
