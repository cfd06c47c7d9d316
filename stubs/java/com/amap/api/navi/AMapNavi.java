// Stand-in for AMap's navigation engine: a straight-line route between the last start and end points, its length announced.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapNavi {
	public static final int DrivingDefault = 0;
	public static final int GPSNaviMode = 1;
	public static final int EmulatorNaviMode = 2;
	/** Route failure: a start or end point is missing. */
	private static final int NO_POINT = 1;
	static AMapNavi instance;
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private float length = -1;
	String text;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener l) {
		listeners.remove(l);
	}

	private static NaviLatLng last(List<NaviLatLng> points) {
		return points == null || points.isEmpty() ? null : points.get(points.size() - 1);
	}

	/**
	 * Way points and the strategy are ignored in this stub, unlike AMap, which plans a road route
	 * through the way points.
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		NaviLatLng s = last(from), e = last(to);
		final boolean ok = s != null && e != null;
		length = -1;
		if (ok) {
			float[] d = new float[1];
			Location.distanceBetween(s.getLatitude(), s.getLongitude(), e.getLatitude(), e.getLongitude(), d);
			length = d[0];
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					if (ok) {
						l.onCalculateRouteSuccess();
					} else {
						l.onCalculateRouteFailure(NO_POINT);
					}
				}
			}
		});
		return ok;
	}

	public boolean startNavi(int mode) {
		if (length < 0) {
			return false;
		}
		text = "开始导航，全程约" + (length >= 1000 ? String.format(Locale.CHINA, "%.1f公里", length / 1000) : Math.round(length) + "米");
		for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
			l.onStartNavi(mode);
			l.onGetNavigationText(1, text);
		}
		return true;
	}

	public void stopNavi() {
		text = null;
	}
}
