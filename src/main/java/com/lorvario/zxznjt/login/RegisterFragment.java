/*
 * Collects a phone number, password, password confirmation and verification code for a new
 * account, and posts them to the backend through the shared HttpUtil client. Tapping the get-code
 * label sends a request built by ParamsUtils.getCodeJson for the entered number. Tapping register
 * first validates every field locally, then posts ParamsUtils.getRegisterJson. Both requests share
 * the one myProgressDialog field, which is shown before sending and dismissed in either callback.
 * A successful registration clears the form and pops this fragment off the back stack, returning
 * to whatever screen pushed it.
 */
package com.lorvario.zxznjt.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment implements OnClickListener {
	private LinearLayout ll_back;
	private TextView title;
	private EditText et_uname, et_pwd, et_confirm_pwd, et_code;
	private TextView tv_get_code;
	private CheckBox cb_terms;
	private Button btn_register;
	/**
	 * Each request overwrites this field, so a callback dismisses whichever dialog the field holds
	 * when the callback runs.
	 */
	private MyProgressDialog myProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_register, container, false);
		initViews(v);
		return v;
	}

	/**
	 * 初始化组件
	 */
	private void initViews(View v) {
		title = (TextView) v.findViewById(R.id.title_name);
		title.setText("注册");

		ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Returns to the fragment below this one on the back stack instead of finishing
				// the hosting activity.
				getFragmentManager().popBackStack();
			}
		});

		et_uname = (EditText) v.findViewById(R.id.et_uname);
		et_pwd = (EditText) v.findViewById(R.id.et_pwd);
		et_confirm_pwd = (EditText) v.findViewById(R.id.et_confirm_pwd);
		et_code = (EditText) v.findViewById(R.id.et_code);

		tv_get_code = (TextView) v.findViewById(R.id.tv_get_code);
		tv_get_code.setOnClickListener(this);

		cb_terms = (CheckBox) v.findViewById(R.id.cb_terms);

		btn_register = (Button) v.findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both clickable views route here by id; any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_register:
			register();
			break;
		case R.id.tv_get_code:
			getCode();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// Only emptiness is checked, so any non-empty text is sent as the phone number.
		String uname = et_uname.getText().toString();

		//判空
		if (TextUtils.isEmpty(uname)) {
			Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else {
			//请求验证码接口
			myProgressDialog = new MyProgressDialog(getActivity());
			myProgressDialog.show();
			HttpUtil
					.getInstance()
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST,
							"http://203.0.113.10:7008/ego/api/stopweb",
							ParamsUtils.getCodeJson(uname),
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException exception,
										String result) {
									System.out.println("Failure result" + result);
									if (myProgressDialog != null) {
										myProgressDialog.dismiss();
									}
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									System.out.println("Success result"
											+ responseInfo.result);
									if (myProgressDialog != null) {
										myProgressDialog.dismiss();
									}
									// The response can arrive after the fragment is detached, when
									// getActivity() is null and a Toast would have no context.
									if (getActivity() == null) {
										return;
									}

									try {
										JSONObject jsonObject = new JSONObject(responseInfo.result);
										// Only a returnCode of "00" gives feedback; any other code
										// is silent. A missing key throws JSONException, which is
										// caught below.
										if (jsonObject.getString("returnCode").equals("00")) {
											Toast.makeText(getActivity(),"验证码已发送", Toast.LENGTH_SHORT).show();
										} 
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

							});
		}
	}

	/**
	 * 用户点击注册事件
	 */
	private void register() {
		String uname = et_uname.getText().toString();
		String upass = et_pwd.getText().toString();
		String upass_confirm = et_confirm_pwd.getText().toString();
		String code = et_code.getText().toString();

		//判空
		if (TextUtils.isEmpty(uname)) {
			Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(upass)) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(upass_confirm)) {
			Toast.makeText(getActivity(), "请再次输入密码", Toast.LENGTH_SHORT).show();
		} else if (!upass.equals(upass_confirm)) {
			Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(code)) {
			Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (!cb_terms.isChecked()) {
			Toast.makeText(getActivity(), "请先阅读服务条款", Toast.LENGTH_SHORT).show();
		} else {
			//请求注册接口
			myProgressDialog = new MyProgressDialog(getActivity());
			myProgressDialog.show();
			HttpUtil
					.getInstance()
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST,
							"http://203.0.113.10:7008/ego/api/stopweb",
							ParamsUtils.getRegisterJson(uname, upass, code),
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException exception,
										String result) {
									System.out.println("Failure result" + result);
									if (myProgressDialog != null) {
										myProgressDialog.dismiss();
									}
									if (getActivity() == null) {
										return;
									}
									// Shows the raw failure text supplied by the HTTP layer, after
									// the same detach check as the success path.
									Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									System.out.println("Success result"
											+ responseInfo.result);
									if (myProgressDialog != null) {
										myProgressDialog.dismiss();
									}
									if (getActivity() == null) {
										return;
									}

									try {
										JSONObject jsonObject = new JSONObject(responseInfo.result);
										// On success the fields are emptied before popping, so the
										// reused fragment instance shows a blank form if it is
										// shown again.
										if (jsonObject.getString("returnCode").equals("00")) {
											Toast.makeText(getActivity(),"注册成功", Toast.LENGTH_SHORT).show();
											//清空输入框
											et_uname.setText("");
											et_pwd.setText("");
											et_confirm_pwd.setText("");
											et_code.setText("");
											getFragmentManager().popBackStack();
										} else {
											// Any other code shows the server's returnMSG text.
											Toast.makeText(getActivity(), jsonObject.getString("returnMSG"), Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
		}
	}
}
