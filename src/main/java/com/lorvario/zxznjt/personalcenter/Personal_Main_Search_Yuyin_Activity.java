/*
 * Runs a single voice search with the platform SpeechRecognizer. Listening starts as soon as the
 * screen is created. Partial results update the text box live, and a non-empty final result opens
 * Personal_Main_Search_Activity with that text. The screen then closes whether or not a result was
 * found. The retry button restarts listening, the close button exits, and any recognizer error
 * ends the screen.
 */
package com.lorvario.zxznjt.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvario.zxznjt.R;

import java.util.ArrayList;

/***
 * 语音搜索：识别出的文字交给搜索界面
 */
public class Personal_Main_Search_Yuyin_Activity extends Activity implements
		View.OnClickListener, RecognitionListener {

	private EditText edv_app_main_search_yuyin;
	private Button btn_app_main_search_yuyin, btn_app_main_search_close;
	private SpeechRecognizer recognizer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_mainactivity_search_yuyin);
		edv_app_main_search_yuyin = (EditText) findViewById(R.id.edv_app_main_search_yuyin);
		btn_app_main_search_yuyin = (Button) findViewById(R.id.btn_app_main_search_yuyin);
		btn_app_main_search_yuyin.setOnClickListener(this);
		btn_app_main_search_close = (Button) findViewById(R.id.btn_app_main_search_close);
		btn_app_main_search_close.setOnClickListener(this);
		recognizer = SpeechRecognizer.createSpeechRecognizer(this);
		recognizer.setRecognitionListener(this);
		listen();
	}

	private void listen() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		// Without this extra, onPartialResults is never called and the box stays empty until the
		// final result.
		intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
		// Clearing the text lets the 请说话 hint show while a new session listens.
		edv_app_main_search_yuyin.setText("");
		edv_app_main_search_yuyin.setHint("请说话...");
		recognizer.startListening(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_app_main_search_yuyin:
			// cancel ends any running session before listen starts a new one on the same
			// recognizer.
			recognizer.cancel();
			listen();
			break;
		case R.id.btn_app_main_search_close:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the recognizer when the screen is destroyed, whichever path closed it.
		recognizer.destroy();
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
		// Only the top candidate is shown, and an empty or missing list leaves the box unchanged.
		ArrayList<String> texts = partialResults
				.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (texts != null && texts.size() > 0) {
			edv_app_main_search_yuyin.setText(texts.get(0));
		}
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> texts = results
				.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// An empty top result skips the search screen and falls through to finish.
		if (texts != null && texts.size() > 0 && texts.get(0).length() > 0) {
			edv_app_main_search_yuyin.setText(texts.get(0));
			// The target screen gets the recognized text in "edittext", and "isyuyin" set to true.
			Intent intent = new Intent(this, Personal_Main_Search_Activity.class);
			intent.putExtra("edittext", texts.get(0));
			intent.putExtra("isyuyin", true);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onError(int error) {
		// Every error code, including no match or a timeout, closes the screen without searching.
		finish();
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
