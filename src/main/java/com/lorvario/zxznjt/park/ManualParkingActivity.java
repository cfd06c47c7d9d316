/*
 * Shows the manual-parking screen: it sets the shared title bar to 手动停车 and finishes when ll_back
 * is tapped, returning to the screen that opened it.
 */
package com.lorvario.zxznjt.park;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/***
 * 手动停车界面（只有标题和返回）
 */
public class ManualParkingActivity extends Activity {

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual_parking);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("手动停车");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
