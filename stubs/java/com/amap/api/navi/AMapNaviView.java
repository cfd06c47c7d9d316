// Stand-in for AMap's navigation view (navigation engine stand-in): shows the current guidance text.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class AMapNaviView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AMapNaviView(Context context) {
		super(context);
	}

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The stand-in keeps no state across the lifecycle calls. */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		invalidate();
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	/**
	 * Draws a plain background and the guidance text in this stub, where AMap's view shows the
	 * navigation map.
	 */
	@Override
	protected void onDraw(Canvas c) {
		c.drawColor(0xff2b3a4a);
		if (AMapNavi.instance != null && AMapNavi.instance.text != null) {
			paint.setColor(0xffffffff);
			paint.setTextSize(16 * getResources().getDisplayMetrics().density);
			c.drawText(AMapNavi.instance.text, 16, getHeight() / 2f, paint);
		}
	}
}
