// Stand-in for AMap's map object (map renderer stand-in): camera, traffic flag, markers, own position, listeners.
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	/** Centre the camera on the first own position. */
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
	boolean traffic;
	final List<Marker> markers = new ArrayList<Marker>();
	MyLocationStyle style = new MyLocationStyle();
	LatLng myLocation;
	private LocationSource source;
	private boolean myLocationEnabled;
	private int myLocationType;
	OnMapLoadedListener loadedListener;
	OnMarkerClickListener markerListener;
	OnInfoWindowClickListener infoListener;
	OnMapClickListener clickListener;
	OnCameraChangeListener cameraListener;
	OnMapTouchListener touchListener;

	private final LocationSource.OnLocationChangedListener dot = new LocationSource.OnLocationChangedListener() {
		public void onLocationChanged(Location l) {
			boolean first = myLocation == null;
			myLocation = new LatLng(l.getLatitude(), l.getLongitude());
			if (first && myLocationType == LOCATION_TYPE_LOCATE) {
				moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, camera.zoom));
			}
			view.invalidate();
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		this.source = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (source != null) {
			if (enabled) {
				source.activate(dot);
			} else {
				source.deactivate();
			}
		}
	}

	void resume() {
		if (myLocationEnabled && source != null) {
			source.activate(dot);
		}
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		this.style = style;
		view.invalidate();
	}

	public void setOnMapLoadedListener(OnMapLoadedListener l) {
		loadedListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerListener = l;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
		infoListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		clickListener = l;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener l) {
		cameraListener = l;
	}

	public void setOnMapTouchListener(OnMapTouchListener l) {
		touchListener = l;
	}

	public void setTrafficEnabled(boolean enabled) {
		traffic = enabled;
		view.invalidate();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = new CameraPosition(update.target != null ? update.target : camera.target, update.zoom);
		cameraChanged(false);
		cameraChanged(true);
	}

	void cameraChanged(boolean finished) {
		view.invalidate();
		if (cameraListener != null) {
			if (finished) {
				cameraListener.onCameraChangeFinish(camera);
			} else {
				cameraListener.onCameraChange(camera);
			}
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker m = new Marker(options, view);
		markers.add(m);
		view.invalidate();
		return m;
	}

	/** The camera stays where it is whatever moveToCenter says. */
	public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
		ArrayList<Marker> added = new ArrayList<Marker>();
		for (MarkerOptions o : options) {
			added.add(addMarker(o));
		}
		return added;
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}
}
