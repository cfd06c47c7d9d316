// Stand-in for AMap's geocoding service: looks the name up in the stand-in's place list and answers on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	/** Result code when the place list can't be read (the service can't be reached). */
	private static final int NO_SERVICE = 27;
	private OnGeocodeSearchListener listener;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
				int code = 0;
				try {
					for (String[] p : PlaceList.read()) {
						if (p[0].equals(query.name.trim())) {
							found.add(new GeocodeAddress(p[0], new LatLonPoint(Double.parseDouble(p[1]), Double.parseDouble(p[2]))));
						}
					}
				} catch (AMapException e) {
					code = NO_SERVICE;
				}
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(found), code);
				}
			}
		});
	}
}
