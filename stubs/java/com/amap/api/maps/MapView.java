// Stand-in for AMap's map view (map renderer stand-in): draws markers and own position, turns touches into taps and drags.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp = getResources().getDisplayMetrics().density;
	private boolean loaded, dragging;
	private float downX, downY, lastX, lastY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/** The stand-in keeps no state across onCreate, onPause, onSaveInstanceState and onDestroy. */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		map.resume();
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!loaded) {
			loaded = true;
			if (map.loadedListener != null) {
				map.loadedListener.onMapLoaded();
			}
		}
	}

	private float scale() {
		// Degrees map linearly to pixels, unlike AMap's Mercator projection, so latitude is never
		// stretched toward the poles.
		return (float) (256 * dp * Math.pow(2, map.camera.zoom) / 360);
	}

	private PointF toScreen(LatLng p) {
		LatLng t = map.camera.target;
		return new PointF(getWidth() / 2f + (float) (p.longitude - t.longitude) * scale(), getHeight() / 2f - (float) (p.latitude - t.latitude) * scale());
	}

	private Bitmap bitmap(BitmapDescriptor d) {
		return d == null ? null : d.getBitmap(getResources());
	}

	private RectF iconRect(Marker m) {
		PointF p = toScreen(m.getPosition());
		Bitmap b = bitmap(m.getIcon());
		float w = b == null ? 0 : b.getWidth(), h = b == null ? 0 : b.getHeight();
		float left = p.x - w * m.getAnchorU(), top = p.y - h * m.getAnchorV();
		return new RectF(left, top, left + w, top + h);
	}

	private String[] infoLines(Marker m) {
		String s = m.getSnippet();
		return ((m.getTitle() == null ? "" : m.getTitle()) + (s == null ? "" : "\n" + s)).split("\n");
	}

	private RectF infoRect(Marker m) {
		paint.setTextSize(14 * dp);
		float w = 0;
		for (String line : infoLines(m)) {
			w = Math.max(w, paint.measureText(line));
		}
		RectF icon = iconRect(m);
		float h = infoLines(m).length * 18 * dp + 12 * dp, x = icon.centerX();
		return new RectF(x - w / 2 - 8 * dp, icon.top - h, x + w / 2 + 8 * dp, icon.top);
	}

	private boolean shown(Marker m) {
		return m.isVisible() && m.getPosition() != null;
	}

	@Override
	protected void onDraw(Canvas c) {
		// Only a plain fill, the traffic label, markers and own position are drawn, unlike AMap's
		// view, which draws map tiles.
		c.drawColor(0xffeeeae0);
		paint.setColor(0xff333333);
		paint.setTextSize(14 * dp);
		if (map.traffic) {
			c.drawText("实时路况", 8 * dp, 20 * dp, paint);
		}
		for (Marker m : map.markers) {
			Bitmap b = bitmap(m.getIcon());
			if (shown(m) && b != null) {
				c.drawBitmap(b, null, iconRect(m), null);
			}
		}
		if (map.myLocation != null) {
			PointF p = toScreen(map.myLocation);
			Bitmap b = bitmap(map.style.getMyLocationIcon());
			if (b != null) {
				c.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight() / 2f, null);
			} else {
				paint.setColor(map.style.getStrokeColor());
				c.drawCircle(p.x, p.y, 8 * dp, paint);
			}
		}
		for (Marker m : map.markers) {
			if (shown(m) && m.isInfoWindowShown()) {
				RectF r = infoRect(m);
				paint.setColor(0xffffffff);
				c.drawRect(r, paint);
				paint.setColor(0xff333333);
				String[] lines = infoLines(m);
				for (int i = 0; i < lines.length; i++) {
					c.drawText(lines[i], r.left + 8 * dp, r.top + (6 + 14 + 18 * i) * dp, paint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (map.touchListener != null) {
			map.touchListener.onTouch(e);
		}
		float x = e.getX(), y = e.getY();
		// Only one-finger drags and taps are handled, unlike AMap, which also zooms on a pinch.
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = x;
				downY = lastY = y;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					dragging = true;
				}
				if (dragging) {
					LatLng t = map.camera.target;
					map.camera = new CameraPosition(new LatLng(t.latitude + (y - lastY) / scale(), t.longitude - (x - lastX) / scale()), map.camera.zoom);
					lastX = x;
					lastY = y;
					map.cameraChanged(false);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					map.cameraChanged(true);
				} else {
					tap(x, y);
				}
				break;
		}
		return true;
	}

	private void tap(float x, float y) {
		for (Marker m : map.markers) {
			if (shown(m) && m.isInfoWindowShown() && infoRect(m).contains(x, y)) {
				if (map.infoListener != null) {
					map.infoListener.onInfoWindowClick(m);
				}
				return;
			}
		}
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			Marker m = map.markers.get(i);
			if (shown(m) && iconRect(m).contains(x, y)) {
				if (map.markerListener == null || !map.markerListener.onMarkerClick(m)) {
					for (Marker other : map.markers) {
						other.hideInfoWindow();
					}
					m.showInfoWindow();
				}
				return;
			}
		}
		if (map.clickListener != null) {
			LatLng t = map.camera.target;
			map.clickListener.onMapClick(new LatLng(t.latitude - (y - getHeight() / 2f) / scale(), t.longitude + (x - getWidth() / 2f) / scale()));
		}
	}
}
