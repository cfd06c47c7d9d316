// Stand-in for AMap's location fix (location device stand-in): a platform fix with the Geocoder's place names.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	String province = "", city = "", address = "", street = "";

	public AMapLocation(Location l) {
		super(l);
	}

	public AMapLocException getAMapException() {
		// This stub always gives code 0, unlike AMap, which sets a failure code when locating
		// fails.
		return new AMapLocException(0);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getStreet() {
		return street;
	}
}
