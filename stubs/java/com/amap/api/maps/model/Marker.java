// Stand-in for AMap's marker (map renderer stand-in): a point with an icon and an info window (title, snippet).
package com.amap.api.maps.model;

import android.view.View;

public class Marker {
	private final MarkerOptions o;
	private final View map;
	private boolean infoShown;

	public Marker(MarkerOptions options, View map) {
		o = options;
		this.map = map;
	}

	public void setIcon(BitmapDescriptor icon) {
		o.icon = icon;
		map.invalidate();
	}

	public boolean isInfoWindowShown() {
		return infoShown;
	}

	public void showInfoWindow() {
		infoShown = true;
		map.invalidate();
	}

	public void hideInfoWindow() {
		infoShown = false;
		map.invalidate();
	}

	public LatLng getPosition() {
		return o.position;
	}

	public String getTitle() {
		return o.title;
	}

	public String getSnippet() {
		return o.snippet;
	}

	public BitmapDescriptor getIcon() {
		return o.icon;
	}

	public float getAnchorU() {
		return o.anchorU;
	}

	public float getAnchorV() {
		return o.anchorV;
	}

	public boolean isVisible() {
		return o.visible;
	}
}
