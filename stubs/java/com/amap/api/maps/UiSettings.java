// Stand-in for AMap's map controls settings (map renderer stand-in): the stand-in draws no controls.
package com.amap.api.maps;

public class UiSettings {
	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setZoomPosition(int position) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
