/*
 * Sets up the main screen and its four bottom tabs. First it prepares the shared TTSController and
 * registers it as the AMapNavi listener, so navigation prompts can be spoken on any screen. It
 * then inflates one tab per entry in main_tab_names and tags each tab with its position. Every tap
 * goes through onClick to selectTab, which swaps a new fragment into fragment_content and
 * recolours the tabs.
 */
package com.lorvario.zxznjt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.lorvario.zxznjt.fragment.GoAwayFragment;
import com.lorvario.zxznjt.fragment.InquiryFragment;
import com.lorvario.zxznjt.fragment.MyInfoFragment;
import com.lorvario.zxznjt.fragment.ParkingFragment;
import com.lorvario.zxznjt.navi.TTSController;

/***
 * 主界面：底部四个标签，切换我要停车、周边查询、我要离开、个人中心
 */
public class MainActivity extends FragmentActivity implements
		View.OnClickListener {

	// 底部标签栏
	private LinearLayout tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 定义一个TTSManager
		TTSController ttsManager = TTSController.getInstance(this);
		// init runs before registration, so a speech engine already exists when the first
		// navigation text arrives.
		ttsManager.init();
		AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
		tabs = (LinearLayout) findViewById(android.R.id.tabs);
		String[] names = getResources().getStringArray(R.array.main_tab_names);
		for (int i = 0; i < names.length; i++) {
			View tab = getLayoutInflater().inflate(R.layout.maintab_item, tabs, false);
			((TextView) tab.findViewById(R.id.tv_maintab_text)).setText(names[i]);
			// onClick casts this tag back to Integer to get the tab index.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabs.addView(tab);
		}
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		selectTab((Integer) v.getTag());
	}

	private void selectTab(int index) {
		Fragment fragment;
		// Any index other than 1 to 3, including 0, shows ParkingFragment. Each tap builds a new
		// instance and replace drops the old one, so a tab that is opened again starts from
		// scratch.
		switch (index) {
		case 1:
			fragment = new InquiryFragment();
			break;
		case 2:
			fragment = new GoAwayFragment();
			break;
		case 3:
			fragment = new MyInfoFragment();
			break;
		default:
			fragment = new ParkingFragment();
			break;
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_content, fragment).commit();
		// 选中的标签换背景色
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setBackgroundColor(getResources().getColor(
					i == index ? R.color.item_selected : R.color.bottom_color));
		}
	}
}
