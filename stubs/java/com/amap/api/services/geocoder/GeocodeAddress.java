// Stand-in for AMap's geocoded address (geocoding service stand-in).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
	private final String name;
	private final LatLonPoint point;

	GeocodeAddress(String name, LatLonPoint point) {
		this.name = name;
		this.point = point;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	/**
	 * Gives the place-list name, which is the trimmed query text, unlike AMap, which gives the
	 * service's formatted address.
	 */
	public String getFormatAddress() {
		return name;
	}
}
