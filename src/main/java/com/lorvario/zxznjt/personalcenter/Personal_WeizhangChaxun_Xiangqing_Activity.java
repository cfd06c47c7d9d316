/*
 * Shows one traffic violation's details. The time, address, reason, fine and points come from
 * string extras and are shown as they are. The "handle" extra picks the status: "1" shows 已处理 in
 * the yichuli colour, and "0" shows 未处理 in the weichuli colour. The extra names must match
 * whatever the caller put into the intent; a missing one shows as empty text.
 */
package com.lorvario.zxznjt.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

/***
 * 违章详情
 */
public class Personal_WeizhangChaxun_Xiangqing_Activity extends Activity {

	private TextView title;
	private TextView tev_personal_wzjl_xiangqing_wztime,
			tev_personal_wzjl_xiangqing_wzzhuangtai,
			tev_personal_wzjl_xiangqing_wzaddress,
			tev_personal_wzjl_xiangqing_wzyuanyin,
			tev_personal_wzjl_xiangqing_wzmoney,
			tev_personal_wzjl_xiangqing_wzfen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_weizhangjilu_xiangqing_item);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("违章详情");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tev_personal_wzjl_xiangqing_wztime = (TextView) findViewById(R.id.tev_personal_wzjl_xiangqing_wztime);
		tev_personal_wzjl_xiangqing_wzzhuangtai = (TextView) findViewById(R.id.tev_personal_wzjl_xiangqing_wzzhuangtai);
		tev_personal_wzjl_xiangqing_wzaddress = (TextView) findViewById(R.id.tev_personal_wzjl_xiangqing_wzaddress);
		tev_personal_wzjl_xiangqing_wzyuanyin = (TextView) findViewById(R.id.tev_personal_wzjl_xiangqing_wzyuanyin);
		tev_personal_wzjl_xiangqing_wzmoney = (TextView) findViewById(R.id.tev_personal_wzjl_xiangqing_wzmoney);
		tev_personal_wzjl_xiangqing_wzfen = (TextView) findViewById(R.id.tev_personal_wzjl_xiangqing_wzfen);

		Intent intent = getIntent();
		tev_personal_wzjl_xiangqing_wztime.setText(intent.getStringExtra("wztime"));
		tev_personal_wzjl_xiangqing_wzaddress.setText(intent.getStringExtra("wzaddress"));
		tev_personal_wzjl_xiangqing_wzyuanyin.setText(intent.getStringExtra("wzyuanyin"));
		tev_personal_wzjl_xiangqing_wzmoney.setText(intent.getStringExtra("wzmoney"));
		tev_personal_wzjl_xiangqing_wzfen.setText(intent.getStringExtra("wzfen"));
		// Comparing from the constant side means a missing "handle" extra matches neither branch.
		// Any value other than "1" or "0" leaves the status view as the layout defines it.
		if ("1".equals(intent.getStringExtra("handle"))) {
			tev_personal_wzjl_xiangqing_wzzhuangtai.setText("已处理");
			tev_personal_wzjl_xiangqing_wzzhuangtai.setTextColor(getResources().getColor(R.color.yichuli));
		} else if ("0".equals(intent.getStringExtra("handle"))) {
			tev_personal_wzjl_xiangqing_wzzhuangtai.setText("未处理");
			tev_personal_wzjl_xiangqing_wzzhuangtai.setTextColor(getResources().getColor(R.color.weichuli));
		}
	}
}
