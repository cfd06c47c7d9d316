// Stands in for the stopweb server (http://203.0.113.x:7008/ego/api/stopweb): answers each message the
// app sends from its data file (stubs/stopweb/data.json, or system property stopweb.data) and its state.
package stopweb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StopwebServer implements HttpHandler {
	private static final String[] LOT = { "CCMC", "CCDZ", "KCW", "ZCW", "CCTP", "BTTCJG", "WSTCJG", "QYCS", "CCFL" };
	private static final String[] WZ = { "date", "area", "act", "fen", "money", "handled" };
	private static StopwebServer app;
	private static JSONObject db;
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();
	private final HttpServer server;

	private StopwebServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ego/api/", this);
		server.start();
	}

	/** Starts the server once on a free loopback port and points the JVM's HTTP proxy at it. */
	public static synchronized StopwebServer startForApp() {
		if (app == null) {
			reset();
			try {
				app = new StopwebServer(0);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(app.server.getAddress().getPort()));
		return app;
	}

	/** Reloads the data file: a fresh state. */
	public static synchronized void reset() {
		try {
			String path = System.getProperty("stopweb.data", "stubs/stopweb/data.json");
			db = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		codes.clear();
	}

	/** The last verification code "sent" to a phone (the SMS inbox). */
	public static synchronized String code(String phone) {
		return codes.get(phone);
	}

	public void handle(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : buf.toString("UTF-8").split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		String reply;
		synchronized (StopwebServer.class) {
			try {
				reply = answer(new JSONObject(form.get("entity"))).toString();
			} catch (Exception e) {
				e.printStackTrace();
				reply = "{\"returnCode\":\"99\",\"returnMSG\":\"bad request\"}";
			}
		}
		byte[] out = reply.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static JSONObject answer(JSONObject q) throws JSONException {
		int type = q.getInt("msgType");
		JSONObject r = new JSONObject().put("msgType", String.valueOf(type));
		String phone = q.optString("phoneNum");
		String session = sessions().optString(q.optString("sessionValue"), null);
		JSONArray rows = new JSONArray();
		switch (type) {
		case 1010:
			if (phone.length() == 0) {
				return fail(r, "02", "手机号码为空");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(phone, code);
			System.out.println("stopweb: 验证码 " + code + " -> " + phone);
			return ok(r.put("verifiCode", code));
		case 1000:
			if (!q.optString("verifiCode").equals(codes.get(phone))) {
				return fail(r, "11", "验证码错误");
			}
			if (find("accounts", "phone", phone) != null) {
				return fail(r, "12", "该手机号已注册");
			}
			codes.remove(phone);
			list("accounts").put(new JSONObject().put("phone", phone).put("pwd", q.optString("pwd")));
			return ok(r);
		case 1001:
			if (q.has("uid")) {
				JSONObject a = find("accounts", "phone", q.optString("uid"));
				if (a == null || !a.optString("pwd").equals(q.optString("pwd"))) {
					return fail(r, "13", "用户名或密码错误");
				}
				phone = a.getString("phone");
			} else if (!q.optString("verifiCode").equals(codes.get(phone))) {
				return fail(r, "11", "验证码错误");
			} else {
				codes.remove(phone);
			}
			String s = UUID.randomUUID().toString();
			sessions().put(s, phone);
			JSONObject bound = find("plates", "phone", phone);
			return ok(r.put("sessionValue", s).put("carNum", bound == null ? "" : bound.getString("carNum")));
		case 1002:
			sessions().remove(q.optString("sessionValue"));
			return ok(r);
		case 1003:
			String[] at = q.getString("latitude").split(",");
			double lon = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
			double max = q.optDouble("distance", 1000);
			JSONArray lots = list("lots");
			for (int i = 0; i < lots.length(); i++) {
				JSONObject l = lots.getJSONObject(i);
				if (metres(lat, lon, l.getDouble("lat"), l.getDouble("lon")) <= max) {
					JSONObject row = copy(l, LOT).put("LOC", new JSONObject().put("lon", l.getString("lon")).put("lat", l.getString("lat")));
					rows.put(row);
				}
			}
			return ok(r.put("carportArray", rows));
		case 1007:
			if (session == null) {
				return fail(r, "01", "请先登录");
			}
			String car = q.optString("carNum");
			JSONObject plate = find("plates", "carNum", car);
			if (plate != null && plate.optString("phone").length() > 0 && !plate.optString("phone").equals(session)) {
				return fail(r, "29", "该车牌已被他人绑定");
			}
			for (JSONObject old; (old = find("plates", "phone", session)) != null;) {
				old.put("phone", "");
			}
			if (plate == null) {
				list("plates").put(plate = new JSONObject().put("carNum", car));
			}
			plate.put("phone", session);
			return ok(r);
		case 1011:
			return orders(q, r, rows, session);
		case 1006:
			if (session == null) {
				return fail(r, "01", "请先登录");
			}
			JSONObject o = find("orders", "orderId", q.optString("orderId"));
			if (o == null || o.optString("out").length() == 0) {
				return fail(r, "04", "订单不存在");
			}
			if (o.optString("review").length() > 0) {
				return fail(r, "05", "该订单已评价");
			}
			o.put("review", q.optString("evalueText")).put("dealTag", q.optString("dealTag"));
			return ok(r);
		case 1014:
			JSONObject p = find("provinces", "code", q.optString("province"));
			if (p == null) {
				return fail(r, "22", "暂无该省城市");
			}
			rows.put(new JSONObject().put("province", p.getString("name")).put("citys", p.getJSONArray("citys")));
			return ok(r.put("cityArray", rows));
		case 1015:
			return violations(q, r, rows);
		default:
			return fail(r, "99", "未知报文");
		}
	}

	// 1011: berths of parkID; reviews of parkId (orderTagParm "2"); current order ("0") or history ("1") of carNum
	private static JSONObject orders(JSONObject q, JSONObject r, JSONArray rows, String session) throws JSONException {
		String tag = q.optString("orderTagParm");
		JSONArray all = list("orders");
		if (!q.has("orderTagParm")) {
			JSONObject lot = find("lots", "id", q.optString("parkID"));
			JSONArray berths = lot == null ? new JSONArray() : lot.optJSONArray("berths");
			for (int i = 0; berths != null && i < berths.length(); i++) {
				JSONObject o = null;
				for (int j = 0; j < all.length(); j++) {
					JSONObject c = all.getJSONObject(j);
					if (c.optString("out").length() == 0 && c.optString("lot").equals(lot.getString("id"))
							&& c.optString("berth").equals(berths.getString(i))) {
						o = c;
					}
				}
				JSONObject plate = o == null ? null : find("plates", "carNum", o.getString("carNum"));
				rows.put(new JSONObject().put("berthCode", berths.getString(i)).put("berthStatus", o == null ? "0" : "1")
						.put("carInTime", o == null ? "" : o.getString("in")).put("carNumber", o == null ? "" : o.getString("carNum"))
						.put("carType", plate == null ? "" : plate.optString("carType")));
			}
		} else if (!tag.equals("2") && session == null) {
			return fail(r, "01", "请先登录");
		} else {
			int unrated = 0;
			for (int j = 0; j < all.length(); j++) {
				JSONObject o = all.getJSONObject(j);
				JSONObject lot = find("lots", "id", o.optString("lot"));
				boolean done = o.optString("out").length() > 0;
				if (tag.equals("2") ? done && (q.optString("parkId").length() == 0 || q.optString("parkId").equals(o.optString("lot")))
						: o.optString("carNum").equals(q.optString("carNum")) && done == tag.equals("1")) {
					JSONObject row = new JSONObject().put("parkinglotName", lot.getString("CCMC"))
							.put("parkinglotAddress", lot.getString("CCDZ")).put("orderId", o.getString("orderId"));
					if (done) {
						boolean rated = o.optString("review").length() > 0;
						unrated += rated ? 0 : 1;
						row.put("carInTime", o.getString("in")).put("orderTag", rated ? "0" : "1").put("evalueText", o.optString("review"));
					} else {
						row.put("parkingLotPosition", lot.getString("CCMC") + " " + o.getString("berth") + "号车位")
								.put("workingTimeInterval", lot.optString("hours")).put("operatorName", lot.optString("operator"))
								.put("orderNo", o.getString("orderNo")).put("amount", o.getString("amount"));
						row.put("carInTime", o.getString("in"));
					}
					rows.put(row);
				}
			}
			r.put("evalueText", "待评价" + unrated + "条");
		}
		r.put("define62", rows);
		return rows.length() > 0 ? ok(r) : fail(r, "03", "暂无数据");
	}

	// 1015: violations of hphm in a city, once the numbers that the city's rule asks for match the vehicle's
	private static JSONObject violations(JSONObject q, JSONObject r, JSONArray rows) throws JSONException {
		JSONObject city = null;
		JSONArray ps = list("provinces");
		for (int i = 0; city == null && i < ps.length(); i++) {
			JSONArray cs = ps.getJSONObject(i).getJSONArray("citys");
			for (int j = 0; j < cs.length(); j++) {
				if (cs.getJSONObject(j).getString("city_code").equals(q.optString("city"))) {
					city = cs.getJSONObject(j);
				}
			}
		}
		if (city == null) {
			return fail(r, "22", "暂无该城市");
		}
		String hphm = q.optString("hphm");
		JSONObject plate = find("plates", "carNum", hphm);
		if (!matches(city, "engine", "engineno", plate, "engine", q.optString("engineno"))
				|| !matches(city, "classa", "classno", plate, "frame", q.optString("classno"))) {
			return fail(r, "21", "车辆信息不符");
		}
		JSONArray all = list("violations");
		int open = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject v = all.getJSONObject(i);
			if (v.getString("hphm").equals(hphm) && v.getString("city").equals(city.getString("city_code"))) {
				rows.put(copy(v, WZ));
				open += v.getString("handled").equals("0") ? 1 : 0;
			}
		}
		return ok(r.put("wzArray", rows).put("evalueText", "共" + rows.length() + "条违章，未处理" + open + "条"));
	}

	// the city's rule: whether it needs the vehicle's number ("1") and how many last characters (0: all)
	private static boolean matches(JSONObject city, String need, String digits, JSONObject plate, String field,
			String given) {
		if (!city.optString(need).equals("1")) {
			return true;
		}
		String full = plate == null ? "" : plate.optString(field);
		int n = city.optInt(digits);
		String want = n == 0 || n >= full.length() ? full : full.substring(full.length() - n);
		return want.length() > 0 && want.equalsIgnoreCase(given);
	}

	private static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static JSONObject copy(JSONObject from, String[] keys) throws JSONException {
		JSONObject to = new JSONObject();
		for (String k : keys) {
			if (from.has(k)) {
				to.put(k, from.getString(k));
			}
		}
		return to;
	}

	private static JSONObject find(String name, String key, String value) throws JSONException {
		JSONArray a = list(name);
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).optString(key).equals(value)) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray list(String name) throws JSONException {
		if (!db.has(name)) {
			db.put(name, new JSONArray());
		}
		return db.getJSONArray(name);
	}

	private static JSONObject sessions() {
		try {
			if (!db.has("sessions")) {
				db.put("sessions", new JSONObject());
			}
			return db.getJSONObject("sessions");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	private static JSONObject ok(JSONObject r) throws JSONException {
		return r.put("returnCode", "00").put("returnMSG", "成功");
	}

	private static JSONObject fail(JSONObject r, String code, String msg) throws JSONException {
		return r.put("returnCode", code).put("returnMSG", msg);
	}
}
