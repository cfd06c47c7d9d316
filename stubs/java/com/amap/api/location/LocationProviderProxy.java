// Stand-in for AMap's provider names (location device stand-in).
package com.amap.api.location;

public class LocationProviderProxy {
	public static final String AMapNetwork = "lbs";
}
