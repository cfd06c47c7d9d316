/*
 * Shows the scan screen: it sets the shared title bar to 扫码 and finishes when ll_back is tapped,
 * returning to the screen that opened it.
 */
package com.lorvario.zxznjt.park;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/***
 * 扫码界面（只有标题和返回）
 */
public class ScanQrCodeActivity extends Activity {

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("扫码");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
