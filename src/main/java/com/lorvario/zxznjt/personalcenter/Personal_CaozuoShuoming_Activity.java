/*
 * Shows the instructions screen: it sets the title to 操作说明 and finishes when ll_back is tapped,
 * returning to the previous screen.
 */
package com.lorvario.zxznjt.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/***
 * 操作说明
 */
public class Personal_CaozuoShuoming_Activity extends Activity {

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_caozuoshuoming);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("操作说明");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
