/*
 * Posts one JSON object synchronously to the rootUrl endpoint as a UTF-8 form and returns the
 * response body as text. A fresh client is built and shut down within each call, so nothing is
 * shared between calls, and the call blocks until a reply or a timeout.
 */
package com.lorvario.zxznjt.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTest {
	public static String sendPostReqS(JSONObject object)
			throws JSONException, ClientProtocolException, IOException {
		HttpClient httpClient = new DefaultHttpClient();
		// Both the connect and the read timeout are 10000 ms, so a silent server fails the call
		// after about ten seconds per phase.
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 10000);
		
		String url = URLInterfaces.rootUrl;
		
		
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("charset", "UTF-8");
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		// These are the same two form fields that ParamsUtils.getParams builds: the JSON text
		// under entity and a fixed type.
		params2.add(new BasicNameValuePair("entity", object.toString()));
		params2.add(new BasicNameValuePair("type", "1001"));
		if (object != null) {
			try {
				System.out.println(object.toString());
				httppost.setEntity(new UrlEncodedFormEntity(params2,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(httppost);
			httpResponse.getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return "网络连接超时.";
		}
		String strResult = EntityUtils.toString(httpResponse.getEntity(),
				"utf-8");
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}
}
