/*
 * Shows the entry screen with login and register buttons. Neither button switches screens itself;
 * each sends an action id to the host activity through the OnFragmentClickListener captured in
 * onAttach. Button 1 means login and 2 means register, and the host decides which fragment to
 * show.
 */
package com.lorvario.zxznjt.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorvario.zxznjt.R;

public class LoginGuideFragment extends Fragment implements View.OnClickListener {

	private Button btn_login;//登录
	private Button btn_register;// 注册
	private OnFragmentClickListener mycallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login_guide, container, false);
		initViews(v);
		return v;
	}
	
	private void initViews(View v){
		btn_login = (Button) v.findViewById(R.id.btn_login);
		btn_register = (Button) v.findViewById(R.id.btn_register);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// 1 requests the login screen, and 2 below requests registration.
			mycallback.onAIFragmentClick(1);
			break;
		case R.id.btn_register:
			mycallback.onAIFragmentClick(2);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails quietly when the host does not implement the interface, leaving
			// mycallback null.
			mycallback = (OnFragmentClickListener)activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
