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
	private boolean isSpeaking = false;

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
			mTts.shutdown();
		}
		mTts = new TextToSpeech(mContext, null);
	}

	public void startSpeaking() {
		isSpeaking = true;
	}

	public void stopSpeaking() {
		isSpeaking = false;
		if (mTts != null) {
			mTts.stop();
		}
	}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {
		if (isSpeaking && mTts != null) {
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
