// Stand-in for AMap's route overlay (navigation engine stand-in): the code never draws it, so it draws nothing.
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class RouteOverLay {
	public RouteOverLay(AMap map, List<NaviLatLng> path) {
	}
}
