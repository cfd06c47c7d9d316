/*
 * Runs turn-by-turn guidance on the route already calculated in the shared AMapNavi instance.
 * Guidance starts as soon as the screen is created, in emulator mode if the "isemulator" extra is
 * true and in GPS mode otherwise. Lifecycle calls are forwarded to the AMapNaviView, and guidance
 * stops when the screen is destroyed.
 */
package com.lorvario.zxznjt.navi;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.lorvario.zxznjt.R;

/***
 * 导航界面：按已算好的路线开始导航，关闭时停止导航
 */
public class SimpleNaviActivity extends Activity {

	private AMapNaviView mAmapAMapNaviView;
	// 来源页面编号
	private int mCode = -1;
	// 是否模拟导航，默认gps导航
	private boolean mIsEmulatorNavi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplenavi);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is absent from a non-null bundle, so mCode stays -1
			// only when the intent has no extras at all.
			mCode = bundle.getInt("activityindex");
			mIsEmulatorNavi = bundle.getBoolean("isemulator", false);
		}
		mAmapAMapNaviView = (AMapNaviView) findViewById(R.id.simplenavimap);
		// The map view needs its own onCreate, given the saved state, before it draws or is
		// resumed.
		mAmapAMapNaviView.onCreate(savedInstanceState);
		AMapNavi.getInstance(this).startNavi(
				mIsEmulatorNavi ? AMapNavi.EmulatorNaviMode : AMapNavi.GPSNaviMode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAmapAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAmapAMapNaviView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mAmapAMapNaviView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAmapAMapNaviView.onDestroy();
		// Without stopNavi, the shared AMapNavi would keep guiding after this screen closes.
		AMapNavi.getInstance(this).stopNavi();
	}
}
