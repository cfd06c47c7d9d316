/*
 * Shows a recharge screen with two mutually exclusive options, each a CheckedTextView paired with
 * a LinearLayout panel. onCreate inflates the layout and calls initViews, which must run before
 * any click so the fields are set. The back row just finishes the activity, and clicks on either
 * option go to onClick, which changes the check marks and panel visibility together.
 */
package com.lorvario.zxznjt.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

public class RechargeActivity extends Activity implements View.OnClickListener{
	private CheckedTextView ct_bank,ct_third;
	private TextView title;
	private LinearLayout ll_bank,ll_third;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initViews();
	}

	private void initViews() {
		title=(TextView) findViewById(R.id.title_name);
		title.setText("充值");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ct_bank=(CheckedTextView) findViewById(R.id.ct_bank);
		ct_third=(CheckedTextView) findViewById(R.id.ct_third);
		ct_bank.setOnClickListener(this);
		ct_third.setOnClickListener(this);
		ll_bank=(LinearLayout) findViewById(R.id.ll_bank);
		ll_third=(LinearLayout) findViewById(R.id.ll_third);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ct_bank:
			// Acts only when the other option is checked, so tapping the option already selected
			// does nothing. The two check marks and the two panels always change as a pair.
			if(ct_third.isChecked()){
				ct_bank.setChecked(true);
				ct_third.setChecked(false);
				ll_bank.setVisibility(View.VISIBLE);
				ll_third.setVisibility(View.GONE);
			}
			break;
		case R.id.ct_third:
			if(ct_bank.isChecked()){
				ct_bank.setChecked(false);
				ct_third.setChecked(true);
				ll_bank.setVisibility(View.GONE);
				ll_third.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
}
