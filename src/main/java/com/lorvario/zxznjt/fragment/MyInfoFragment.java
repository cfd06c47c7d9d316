/*
 * Shows the personal-centre screen, whose cancel button asks for confirmation and then logs the
 * user out through the server. The confirm button's listener calls logOff, which shows a progress
 * dialog and posts a cancel request carrying MyApplication.sessionValue; on success code "00" it
 * opens SignInActivity.
 */
package com.lorvario.zxznjt.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.login.SignInActivity;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoFragment extends Fragment implements View.OnClickListener {
	
	private Button btn_cancel;
	private TextView title;
	private RelativeLayout rl_about;
	/**
	 * A new dialog is created for each logout request and dismissed in both callbacks.
	 */
	private MyProgressDialog myProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_info, container, false);
		initViews(v);
		return v;
	}
	
	private void initViews(View v) {
		title = (TextView) v.findViewById(R.id.title_name);
		title.setText("个人中心");
		v.findViewById(R.id.ll_back).setVisibility(View.GONE);
		
		btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		
		rl_about = (RelativeLayout) v.findViewById(R.id.rl_about);
		rl_about.setOnClickListener(this);
	}
	
	private void logOff(){
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.show();
		System.out.println("params==" +  
				ParamsUtils.getLoginJson("demo_user", "PASSWORD_PLACEHOLDER").toString());
		// Posts the cancel request with code "10010" and the current session value; the result
		// comes back on a callback, possibly after the fragment has been detached.
		HttpUtil.getInstance().getHttpUtils().send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:7008/ego/api/stopweb",
				ParamsUtils.getCancelJosn("10010",MyApplication.sessionValue),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("HttpException=="+ arg0);
						System.out.println("Failure result"+ arg1);
						// The dialog is dismissed before the detach check, so it closes even when
						// the screen is gone.
						if (myProgressDialog!=null) {
							myProgressDialog.dismiss();
						}
						// getActivity() is null once the fragment is detached, and the Toast or
						// Intent needs a Context, so the callback stops here.
						if (getActivity() == null) {
							return;
						}
						// Shows the failure message text from the HTTP layer to the user.
						Toast.makeText(getActivity(), arg1, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("Success result"	+ arg0.result);
						if (myProgressDialog!=null) {
							myProgressDialog.dismiss();
						}
						if (getActivity() == null) {
							return;
						}
						JSONObject json;
						try {
							json = new JSONObject(arg0.result);
							// Any other returnCode, or a body that is not JSON, leaves the user on
							// this screen with only the dialog closed.
							if(json.getString("returnCode").equals("00")){
								startActivity(new Intent(getActivity(),
										SignInActivity.class));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logout happens only after the user confirms; the negative button does nothing, and the
		// dialog simply closes.
		case R.id.btn_cancel:
			new AlertDialog.Builder(getActivity())
			.setTitle("提示")
			.setMessage("确定要退出程序吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logOff();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).create().show();
			break;

		default:
			break;
		}
	}

}
