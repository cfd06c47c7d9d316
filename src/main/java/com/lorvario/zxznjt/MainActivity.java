package com.lorvario.zxznjt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorvario.zxznjt.fragment.GoAwayFragment;
import com.lorvario.zxznjt.fragment.InquiryFragment;
import com.lorvario.zxznjt.fragment.MyInfoFragment;
import com.lorvario.zxznjt.fragment.ParkingFragment;

/***
 * 主界面：底部四个标签，切换我要停车、周边查询、我要离开、个人中心
 */
public class MainActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		String[] names = getResources().getStringArray(R.array.main_tab_names);
		for (int i = 0; i < names.length; i++) {
			View tab = getLayoutInflater().inflate(R.layout.maintab_item, null);
			((TextView) tab.findViewById(R.id.tv_maintab_text)).setText(names[i]);
			tabHost.addTab(tabHost.newTabSpec(names[i]).setIndicator(tab)
					.setContent(this));
		}
		tabHost.setOnTabChangedListener(this);
		onTabChanged(names[0]);
	}

	@Override
	public View createTabContent(String tag) {
		return new View(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		int index = tabHost.getCurrentTab();
		Fragment fragment;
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
		TabWidget tabs = tabHost.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			tabs.getChildTabViewAt(i).setBackgroundColor(getResources().getColor(
					i == index ? R.color.item_selected : R.color.bottom_color));
		}
	}
}
