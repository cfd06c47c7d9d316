/*
 * Builds the request bodies for server calls. Each builder fills a JSONObject with a msgType code,
 * its own fields and empty returnCode and returnMSG placeholders, then hands it to getParams,
 * which wraps the JSON as form fields. The result is a RequestParams ready to post. Nothing here
 * sends anything or keeps state, so the methods are independent and may be called in any order.
 */
package com.lorvario.zxznjt.utils;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsUtils {
	public static RequestParams getRegisterJson(String uname,String upass,String verifiCode) {
		JSONObject jsonObject = new JSONObject();
		// Keys are literals and values are Strings, so in practice put rejects nothing and the
		// catch is not reached; if it were, the partly filled object would still be sent. A null
		// argument removes that key instead of sending a null, so getRegisterJson("u1", null,
		// "42") yields no pwd field.
		try {
			jsonObject.put("msgType", "1000");
			jsonObject.put("phoneNum", uname);
			jsonObject.put("pwd", upass);
			jsonObject.put("verifiCode", verifiCode);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getCodeJson(String uname) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1010");
			jsonObject.put("phoneNum", uname);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getLoginJson(String uname,String upass) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Uses the same msgType as getLoginJson1; this one identifies the user by uid and pwd,
			// the other by phoneNum and verifiCode with an empty carNum.
			jsonObject.put("msgType", "1001");
			jsonObject.put("uid", uname);
			jsonObject.put("pwd", upass);
			jsonObject.put("sessionValue", "");
			jsonObject.put("returnMSG", "");
			jsonObject.put("returnCode", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getLoginJson1(String uname,String vcode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1001");
			jsonObject.put("phoneNum", uname);
			jsonObject.put("verifiCode", vcode);
			jsonObject.put("sessionValue", "");
			jsonObject.put("carNum", "");
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getWeizhangJson(String sessionValue,String city) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Uses the same msgType as getRegisterJson; only the fields added differ.
			jsonObject.put("msgType", "1000");
			jsonObject.put("sessionValue", sessionValue);
			jsonObject.put("city", city);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
			jsonObject.put("define62", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getPersonalJson(String sessionValue,String carNum) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1007");
			jsonObject.put("sessionValue", sessionValue);
			jsonObject.put("carNum", carNum);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	
	/**
	 * 车场列表
	 * @param sessionValue
	 * @param latitude
	 * @param shrinkLevel
	 * @return
	 */
	public static RequestParams getQueryParkJosn(String sessionValue,String latitude ,String shrinkLevel) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1003");
			jsonObject.put("sessionValue",sessionValue);
			// The parameter named latitude is the only position value sent; no longitude field is
			// added.
			jsonObject.put("latitude", latitude);
			jsonObject.put("shrinkLevel", shrinkLevel);
			jsonObject.put("returnCode","");
			jsonObject.put("returnMSG","");
			// Putting null deletes the key, so define62 is absent from the JSON, unlike
			// getWeizhangJson, which sends it as an empty string.
			jsonObject.put("define62",null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	/**
	 * 车场列表
	 * @param sessionValue
	 * @param parkID
	 * @return
	 */
	public static RequestParams getParkListJosn(String sessionValue,String parkID) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1011");
			jsonObject.put("sessionValue",sessionValue);
			jsonObject.put("parkID", parkID);
			jsonObject.put("returnCode","");
			jsonObject.put("returnMSG","");
			jsonObject.put("define62",null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getFee(String sessionValue,String feeID) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1009");
			jsonObject.put("sessionValue",sessionValue);
			jsonObject.put("feeID", feeID);
			jsonObject.put("returnCode","");
			jsonObject.put("returnMSG","");
			jsonObject.put("define62",null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getCancelJosn(String uname,String sessionValue){
		JSONObject jsonObject = new JSONObject();
		try {
			// Uses the same msgType as getCancelJosn1, which sends only sessionValue and no uid.
			jsonObject.put("msgType", "1002");
			jsonObject.put("uid", uname);
			jsonObject.put("sessionValue", sessionValue);
			jsonObject.put("returnMSG", "");
			jsonObject.put("returnCode", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getCancelJosn1(String sessionValue){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1002");
			jsonObject.put("sessionValue", sessionValue);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getCityJosn(String shrinkLevel,String latitude ,String distance) {
		JSONObject jsonObject = new JSONObject();
		try {
			// This overload and getChechangMsgJosn build identical bodies, sharing msgType with
			// getQueryParkJosn but sending distance instead of sessionValue.
			jsonObject.put("msgType", "1003");
			jsonObject.put("shrinkLevel", shrinkLevel);
			jsonObject.put("latitude", latitude);
			jsonObject.put("distance", distance);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	//获取车场列表
	public static RequestParams getChechangMsgJosn(String shrinkLevel,String latitude ,String distance) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1003");
			jsonObject.put("shrinkLevel", shrinkLevel);
			jsonObject.put("latitude", latitude);
			jsonObject.put("distance", distance);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	//搜索车场
	public static RequestParams getSearchChechangMsgJosn(String kew){
		JSONObject jsonObject = new JSONObject();
		try {
			// Shares msgType with the location-based builders above but sends only kew, with no
			// shrinkLevel, latitude or distance.
			jsonObject.put("msgType", "1003");
			jsonObject.put("kew", kew);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	//获取预约订单以及历史记录
	public static RequestParams getOrderMsgJosn(String carNum,String sessionValue,String orderTagParm){
		JSONObject jsonObject = new JSONObject();
		try {
			// Shares msgType with getParkListJosn and getTingchechangLocalPingjiaJosn; these
			// builders differ only in the fields they add.
			jsonObject.put("msgType", "1011");
			jsonObject.put("carNum", carNum);
			jsonObject.put("sessionValue", sessionValue);
			jsonObject.put("orderTagParm", orderTagParm);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getTingchechangLocalPingjiaJosn(String orderTagParm,String parkId){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1011");
			jsonObject.put("orderTagParm", orderTagParm);
			jsonObject.put("parkId", parkId);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getListPingjiaJosn(String sessionValue,String dealTag,String evalueText,String orderId ){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1006");
			jsonObject.put("sessionValue", sessionValue);
			jsonObject.put("dealTag", dealTag);
			jsonObject.put("evalueText", evalueText);
			jsonObject.put("orderId", orderId);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getWeizhangjiluJosn(String city,String hphm,String engineno,String classno){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgType", "1015");
			jsonObject.put("city",city);
			jsonObject.put("hphm", hphm);
			jsonObject.put("engineno", engineno);
			jsonObject.put("classno", classno);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	public static RequestParams getCityJosn(String province){
		JSONObject jsonObject = new JSONObject();
		try {
			// Overloads getCityJosn by arity: one String gives this body with only province, three
			// Strings give the location-based body above with a different msgType.
			jsonObject.put("msgType", "1014");
			jsonObject.put("province",province);
			jsonObject.put("returnCode", "");
			jsonObject.put("returnMSG", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParams(jsonObject);
	}
	/**
	 * The JSON goes in as its toString text, and type is always 1001 whatever msgType the body
	 * carries. For example, getCodeJson("u1") yields an entity holding msgType 1010, phoneNum u1
	 * and empty returnCode and returnMSG, next to type 1001. Being public, it also accepts a
	 * JSONObject built elsewhere.
	 */
	public static RequestParams getParams(JSONObject jsObject) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("entity", jsObject.toString());
		params.addBodyParameter("type", "1001");
		
		return params;
	}
	
}
