/*
 * Shows the leave screen: onCreateView inflates its layout, and initViews sets the shared title
 * bar's text and hides its back button.
 */
package com.lorvario.zxznjt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

public class GoAwayFragment extends Fragment {
	
	private TextView title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_go_away, container, false);
			initViews(v);
		return v;
	}
	private void initViews(View v) {
		title = (TextView) v.findViewById(R.id.title_name);
		title.setText("我要离开");
		v.findViewById(R.id.ll_back).setVisibility(View.GONE);
	}

}
