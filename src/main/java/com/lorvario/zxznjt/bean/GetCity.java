/*
 * Holds one city's rules for the traffic-violation lookup, all as strings: its name, code and
 * plate abbreviation, whether the engine and frame numbers are required, and how many trailing
 * digits of each to ask for. Each getter returns exactly what its setter stored, or null if it was
 * never set.
 */
package com.lorvario.zxznjt.bean;

/**
 * 违章查询城市信息封装
 */
public class GetCity {
	// city_name 城市名称
	private String city_name;
	// city_code 城市编码
	private String city_code;
	// abbr 车牌简称
	private String abbr;
	// engine 是否需要发动机号 {0 否, 1 是}
	private String engine;
	// engineno 发动机号后几位 {0 全部}
	private String engineno;
	// classa 是否需要车架号 {0 否, 1 是}
	private String classa;
	// classno 车架号后几位 {0 全部}
	private String classno;

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	/**
	 * Taken as a digit count, e.g. "6" means the last six digits, while "0" means the whole
	 * number.
	 */
	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getClassa() {
		return classa;
	}

	public void setClassa(String classa) {
		this.classa = classa;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

}
