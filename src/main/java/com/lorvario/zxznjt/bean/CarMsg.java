package com.lorvario.zxznjt.bean;

/**
 * 车辆信息封装
 */
public class CarMsg {

}
