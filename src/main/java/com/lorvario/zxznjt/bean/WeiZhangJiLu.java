/*
 * Holds one traffic-violation record: time, place, offence, points, fine and a handled flag, all
 * as strings. The handled values "1" and "0" are the same ones the violation detail screen checks
 * in its "handle" extra to choose its status text and colour.
 */
package com.lorvario.zxznjt.bean;

/**
 * 违章记录封装
 */
public class WeiZhangJiLu {
	// date 违章时间
	private String date;
	// area 违章地点
	private String area;
	// act 违章行为
	private String act;
	// fen 扣分
	private String fen;
	// money 罚款金额
	private String money;
	// handled 是否处理 {1 已处理, 0 未处理}
	private String handled;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getHandled() {
		return handled;
	}

	public void setHandled(String handled) {
		this.handled = handled;
	}

}
