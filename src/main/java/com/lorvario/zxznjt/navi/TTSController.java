/*
 * Speaks navigation prompts through the platform TextToSpeech as a single AMapNaviListener shared
 * by all screens. getInstance creates the instance once and then switches its context to the
 * application context on every call. init replaces the speech engine, and screens bracket their
 * use with startSpeaking and stopSpeaking. onGetNavigationText speaks only while at least one
 * screen has started. Every other navigation callback is ignored.
 */
package com.lorvario.zxznjt.navi;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

/***
 * 语音播报：用系统的TextToSpeech读出导航提示
 */
public class TTSController implements AMapNaviListener {

	private static TTSController ttsManager;
	private Context mContext;
	private TextToSpeech mTts;
	// 已开始播报且尚未关闭的界面数
	private int speakers = 0;

	public static TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController();
		}
		ttsManager.mContext = context.getApplicationContext();
		return ttsManager;
	}

	// 每次初始化换一个新的语音引擎
	public void init() {
		if (mTts != null) {
			// The old engine is shut down first, so repeated init calls never leave two engines
			// open.
			mTts.shutdown();
		}
		mTts = new TextToSpeech(mContext, null);
	}

	public void startSpeaking() {
		speakers++;
	}

	// 停下正在读的内容；仍开着的已开始播报的界面照常播报
	public void stopSpeaking() {
		speakers--;
		if (mTts != null) {
			mTts.stop();
		}
	}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {
		if (speakers > 0 && mTts != null) {
			// QUEUE_ADD plays this prompt after any utterance already queued instead of cutting it
			// off.
			mTts.speak(arg1, TextToSpeech.QUEUE_ADD, null);
		}
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int arg0) {
	}

	@Override
	public void onCalculateRouteFailure(int arg0) {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onGpsOpenStatus(boolean arg0) {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onStartNavi(int arg0) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo arg0) {
	}
}
