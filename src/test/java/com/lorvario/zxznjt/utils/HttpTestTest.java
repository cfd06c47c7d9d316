/*
 * Checks HttpTest.sendPostReqS under Robolectric. A 1010 message to the stopweb server comes back
 * as JSON with return code 00 and that number's code. A proxy pointed at a closed port gives the
 * timeout text instead.
 */
package com.lorvario.zxznjt.utils;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stopweb.StopwebServer;

// HttpTest.sendPostReqS posts to URLInterfaces.rootUrl (through the proxy setting) and returns the reply text.
@RunWith(RobolectricTestRunner.class)
public class HttpTestTest {

	@Test
	public void returnsTheServersReply() throws Exception {
		StopwebServer.startForApp();
		StopwebServer.reset();
		String reply = HttpTest.sendPostReqS(new JSONObject().put("msgType", "1010").put("phoneNum", "13800000001"));
		JSONObject json = new JSONObject(reply);
		assertEquals("00", json.getString("returnCode"));
		assertEquals(StopwebServer.code("13800000001"), json.getString("verifiCode"));
	}

	@Test
	public void noConnectionGivesTimeoutText() throws Exception {
		// Binding port 0 and closing it yields a loopback port where nothing listens.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			assertEquals("网络连接超时.", HttpTest.sendPostReqS(new JSONObject().put("msgType", "1010")));
		} finally {
			// startForApp runs again so later tests are not left with the proxy on the dead port.
			StopwebServer.startForApp();
		}
	}
}
