/*
 * Runs the login screen: it validates the typed phone number and password, POSTs them as JSON, and
 * opens MainActivity when the reply's returnCode is "00". A progress dialog covers the request,
 * and both callbacks dismiss it. Forgot-password clicks are forwarded to the host activity as
 * action 3 through the OnFragmentClickListener captured in onAttach, so onAttach must have
 * succeeded before any click.
 */
package com.lorvario.zxznjt.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MainActivity;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.utils.Utils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener {
	
	private TextView title;//title
	private LinearLayout ll_back; //返回
	private TextView tv_forget_pwd;//忘记密码
	private EditText et_uname;//用户名
	private EditText et_pwd;//密码
	private Button btn_login;// 登录
	/**
	 * Host activity cast in onAttach; it stays null if the host does not implement the interface.
	 */
	private OnFragmentClickListener mycallback;
	private MyProgressDialog myProgressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login, container, false);

		initViews(v);
		return v;
	}
	
	private void initViews(View v){
		title = (TextView) v.findViewById(R.id.title_name);
		title.setText("登录");
		ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginFragment.this.getFragmentManager().popBackStack();
			}
		});
		tv_forget_pwd = (TextView) v.findViewById(R.id.tv_forget_pwd);
		tv_forget_pwd.setOnClickListener(this);
		et_uname = (EditText) v.findViewById(R.id.et_uname);
		et_pwd = (EditText) v.findViewById(R.id.et_pwd);
		btn_login = (Button) v.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_pwd:
			// Action id 3 asks the host to show the forgot-password screen.
			mycallback.onAIFragmentClick(3);
			break;
		case R.id.btn_login:
			login();
			break;
		default:
			break;
		}
		
	}
	
	private void login(){
		String uname = et_uname.getText().toString();
		String upass = et_pwd.getText().toString();
		// Checks run in order and only the first failing one shows a toast: empty name, then empty
		// password, then the date check.
		if (TextUtils.isEmpty(uname)) {
			Toast.makeText(getActivity(), "请输入电话号码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(upass)) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(Utils.getYear()>2014 && Utils.getMonth()>6){
			Toast.makeText(getActivity(), "软件已过期，请联系软件供应商", Toast.LENGTH_SHORT).show();
		} else {
			myProgressDialog = new MyProgressDialog(getActivity());
			myProgressDialog.show();
			// Only logs; the request below sends the typed uname and upass.
			System.out.println("params=="+ParamsUtils.getLoginJson("demo_user", "123456").toString());
			HttpUtil.getInstance().getHttpUtils()
	        .send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:7008/ego/api/stopweb", ParamsUtils.getLoginJson(uname, upass),
	                new RequestCallBack<String>(){
	                    @Override
	                    public void onFailure(HttpException exception, String message) {
	                    	System.out.println("HttpException=="+exception);
	                        System.out.println("Failure result"+message);
	                        // The dialog is dismissed before the activity check, so it is closed
	                        // even when the fragment has since been detached.
	                        if(myProgressDialog!=null){
	           					myProgressDialog.dismiss();
	           				}
	                        // getActivity() is null once the fragment is detached during the
	                        // request, and the Toast needs a Context.
	                        if (getActivity() == null) {
	                        	return;
	                        }
	                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();                     
	                    }

	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                        System.out.println("Success result"+responseInfo.result);
	                        if(myProgressDialog!=null){
	           					myProgressDialog.dismiss();
	           				}
	                        if (getActivity() == null) {
	                        	return;
	                        }
	                        try {
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								// A missing returnCode makes getString throw JSONException. The
								// catch below only prints it, so the user stays on this screen
								// with no message.
								String returnCode = jsonObject.getString("returnCode");
								System.out.println("LoginFragment  jsonObject ==" + jsonObject);
								System.out.println("LoginFragment  returnCode ==" +returnCode );
								// Any other code gives no feedback; the screen simply stays as it
								// is.
								if(returnCode.equals("00")){
									String sessionValue = jsonObject.getString("sessionValue");
									if(sessionValue!=null){
										// Stored in a static field on MyApplication, so it
										// outlives this fragment.
										MyApplication.sessionValue = sessionValue;
									}
									startActivity(new Intent(getActivity(), MainActivity.class));
									// Finishing the host keeps back navigation from returning to
									// the login flow.
									getActivity().finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
	                    	
	                    }
	                });
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement OnFragmentClickListener, the ClassCastException is
			// printed and mycallback stays null. A later click that uses it would then throw a
			// NullPointerException.
			mycallback = (OnFragmentClickListener)activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
