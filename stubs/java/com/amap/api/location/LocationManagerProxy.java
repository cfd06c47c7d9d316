// Stand-in for AMap's location manager (location device stand-in): platform LocationManager (GPS) fixes, named by the Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, Request> requests = new HashMap<AMapLocationListener, Request>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** minTime -1: one fix only. A last known fix is delivered at once (on the main looper). */
	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		final Request r = new Request(listener, minTime == -1);
		requests.put(listener, r);
		// The provider argument is ignored and GPS is always asked, unlike AMap, where
		// LocationProviderProxy.AMapNetwork selects network positioning.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(minTime, 0), minDistance, r, Looper.getMainLooper());
		final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					r.onLocationChanged(last);
				}
			});
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		Request r = requests.remove(listener);
		if (r != null) {
			r.active = false;
			manager.removeUpdates(r);
		}
	}

	public void destroy() {
		for (Request r : requests.values().toArray(new Request[0])) {
			removeUpdates(r.listener);
		}
	}

	/** GPS is the only provider used here. */
	public void setGpsEnable(boolean enable) {
	}

	private AMapLocation wrap(Location fix) {
		AMapLocation loc = new AMapLocation(fix);
		try {
			List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				Address a = list.get(0);
				loc.province = a.getAdminArea();
				loc.city = a.getLocality();
				loc.address = a.getAddressLine(0);
				loc.street = a.getThoroughfare();
			}
		} catch (IOException e) {
		}
		return loc;
	}

	private class Request implements LocationListener {
		final AMapLocationListener listener;
		final boolean once;
		boolean active = true;

		Request(AMapLocationListener listener, boolean once) {
			this.listener = listener;
			this.once = once;
		}

		public void onLocationChanged(Location fix) {
			if (!active) {
				return;
			}
			if (once) {
				removeUpdates(listener);
			}
			listener.onLocationChanged(wrap(fix));
		}

		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}

		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}
	}
}
