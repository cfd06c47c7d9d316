/*
 * Shows the about screen: the title comes from the string resource R.string.about, and tapping
 * ll_back finishes the activity.
 */
package com.lorvario.zxznjt.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/***
 * 关于我们
 */
public class PersonalCenter_About_Us_Activity extends Activity {

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_about_us);
		title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.about);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
