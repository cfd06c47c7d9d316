/*
 * Shows the payment screen. The title is set to 支付, the back area finishes the activity, and the
 * string extra "paymoney" is shown as it is. If that extra is missing, setText receives null and
 * the field shows empty.
 */
package com.lorvario.zxznjt.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/***
 * 支付：显示订单的停车费用
 */
public class Orderlists_Pay_Activity extends Activity {

	private TextView title;
	private TextView tev_orderlists_pay_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderlists_pay);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("支付");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tev_orderlists_pay_money = (TextView) findViewById(R.id.tev_orderlists_pay_money);
		tev_orderlists_pay_money.setText(getIntent().getStringExtra("paymoney"));
	}
}
