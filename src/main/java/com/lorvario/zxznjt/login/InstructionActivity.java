/*
 * Shows the introduction pages and, after a 2000 ms delay, wires the ways to leave them. Once the
 * delayed runnable has run, tapping view4 or the scroll layout reporting page 4 both start
 * AppMainActivity and finish this activity. Until the delay elapses, neither the click listener
 * nor the page-change listener is registered, so taps and swipes in the first two seconds start
 * nothing.
 */
package com.lorvario.zxznjt.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorvario.zxznjt.AppMainActivity;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.view.MyScrollLayout;

/**
 * 系统介绍Activity
 */
public class InstructionActivity extends Activity implements
		MyScrollLayout.OnViewChangeListener {
	private MyScrollLayout mScrollLayout;
	private View clickView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
		// The Handler is created on the UI thread, so the delayed runnable runs there too and may
		// touch views.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				gotoActivity();// 进入应该页面
			}
		}, 2000);
	}

	/** 进入应该页面 */
	private void gotoActivity() {
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		clickView = findViewById(R.id.view4);// 点击进入主界面
		clickView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(InstructionActivity.this,
						AppMainActivity.class));
				// Finishing removes the intro from the task, so pressing back from the main screen
				// does not return here.
				finish();
			}
		});
		mScrollLayout.SetOnViewChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.d("You are good man", "intercept");
		return false;
	}

	@Override
	public void OnViewChange(int view) {
		switch (view) {
		// Only a page value of 4 leaves the intro, and every other page change is ignored.
		case 4:
			startActivity(new Intent(InstructionActivity.this,
					AppMainActivity.class));
			finish();
			break;
		}
	}
}
