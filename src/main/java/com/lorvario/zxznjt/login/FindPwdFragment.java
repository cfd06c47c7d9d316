/*
 * Builds the forgot-password screen by inflating its layout, setting the title text, and wiring
 * two controls. The back row pops the fragment manager's back stack. The send button routes its
 * clicks to this fragment's own onClick, which picks its action by view id.
 */
package com.lorvario.zxznjt.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.zxznjt.R;

public class FindPwdFragment extends Fragment implements View.OnClickListener {
	private TextView title;//title
	private EditText et_uname;//用户名
	private Button btn_send;//发送
	private LinearLayout ll_back; //返回
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_find_pwd, container, false);
		// Views are looked up inside the freshly inflated v, because the fragment's getView() is
		// not yet set while onCreateView runs.
		initViews(v);
		return v;
	}
	
	private void initViews(View v){
		title = (TextView) v.findViewById(R.id.title_name);
		title.setText("忘记密码");
		ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Popping the back stack leaves the host activity open and shows whatever fragment
				// transaction came before this one.
				FindPwdFragment.this.getFragmentManager().popBackStack();
			}
		});
		et_uname = (EditText) v.findViewById(R.id.et_uname);
		btn_send = (Button) v.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
}
