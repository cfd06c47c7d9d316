/*
 * Logs a user in with a phone number and a one-time code sent by text message. Tapping the
 * get-code button checks the number and posts a code request. A "00" reply sets
 * MyApplication.isLogin and starts a one-second Timer whose task posts to timerHandler, which
 * counts the button label down and then re-enables it. Typing in the code field runs
 * onTextChanged, which posts a login request once six characters are entered while isLogin is
 * true. A "00" login reply fills MyApplication's session, phone and plate fields and opens
 * Perconter_Main_Activity. onPause stops the timer, and onStart or onResume restart it while the
 * button is still disabled.
 */
package com.lorvario.zxznjt.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.utils.HttpUtil;
import com.lorvario.zxznjt.utils.ParamsUtils;
import com.lorvario.zxznjt.utils.SharedPreferenceUtil;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_Login_Activity extends FragmentActivity implements
		View.OnClickListener, TextWatcher {
	private LinearLayout ll_back;
	private TextView title;
	private EditText edt_personal_login_phonenum, edt_personal_login_yzm;
	private String phonenum, yzm;
	private Button btn_personal_login_getyzm;

	/**
	 * Message codes shared by ConfirmButtonTimerTask and timerHandler: a countdown tick, and a
	 * reset of the counter to its start value.
	 */
	private static final int TASK_TIMER_MESSAGE = 0x0000;
	private static final int TASK_DENIED_MESSAGE = 0x0001;
	private static final int TASK_TIMER_RESET_MESSAGE = 0x0002;

	private MyProgressDialog myProgressDialog;
	private long start, end;

	private Timer mTaskTimer;

	private boolean isTimerStop = false;
	// Counts the resend button down once per timer tick
	private final Handler timerHandler = new Handler(new Handler.Callback() {
		// Starts at 61 so that the first tick, which comes right away, shows 60. After 60 ticks it
		// reaches 0, and the button is re-enabled.
		private int counter = 61;

		// This runs on the thread that built the Handler, the activity's main thread, so the Timer
		// thread can change the button only through these messages.
		public boolean handleMessage(Message msg) {
			if (msg.what == TASK_TIMER_MESSAGE) {
				--counter;
				if (counter == 0) {
					// Stops further ticks and restores 61, so the next code request counts down
					// from 60 again.
					mTaskTimer.cancel();
					counter = 61;
					isTimerStop = true;
					btn_personal_login_getyzm.setEnabled(true);
					btn_personal_login_getyzm.setText("重新获取验证码");
				} else {
					btn_personal_login_getyzm.setEnabled(false);
					btn_personal_login_getyzm.setText(getString(R.string.btn_hqyzm,
							counter));
				}
			} else if (msg.what == TASK_TIMER_RESET_MESSAGE) {
				counter = 61;
			}
			return true;
		}
	});

	/**
	 * Each new task resets the counter as it is built, so a timer restarted after a pause begins
	 * again at 60 rather than where it stopped.
	 */
	private class ConfirmButtonTimerTask extends TimerTask {

		public ConfirmButtonTimerTask() {
			timerHandler.sendEmptyMessage(TASK_TIMER_RESET_MESSAGE);
		}

		public void run() {
			timerHandler.sendEmptyMessage(TASK_TIMER_MESSAGE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_login);
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("登录");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		edt_personal_login_phonenum = (EditText) findViewById(R.id.edt_personal_login_phonenum);
		edt_personal_login_yzm = (EditText) findViewById(R.id.edt_personal_login_yzm);
		btn_personal_login_getyzm = (Button) findViewById(R.id.btn_personal_login_getyzm);
		btn_personal_login_getyzm.setOnClickListener(this);
		// Only the code field has this listener, so edits to the phone field never start a login
		// request.
		edt_personal_login_yzm.addTextChangedListener(this);

		phonenum = edt_personal_login_phonenum.getText().toString();
		yzm = edt_personal_login_yzm.getText().toString();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			// Clearing isLogin stops onTextChanged from sending a login request once the user
			// leaves this screen.
			MyApplication.isLogin = false;
			Intent intent = new Intent(Personal_Login_Activity.this,
					Perconter_Main_Activity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_personal_login_getyzm:
			phonenum = edt_personal_login_phonenum.getText().toString();
			if (phonenum != null && !"".equals(phonenum)) {
				// The format check runs before any network call; a bad number shows a toast and
				// returns without a dialog or request.
				if (!SharedPreferenceUtil.isMobileNO(phonenum)) {
					Toast.makeText(Personal_Login_Activity.this, "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// A new dialog is made for every request, and both callbacks here and in the login
				// path dismiss the one most recently shown.
				myProgressDialog = new MyProgressDialog(
						Personal_Login_Activity.this);
				myProgressDialog.show();
				HttpUtil
						.getInstance()
						.getHttpUtils()
						.send(HttpRequest.HttpMethod.POST,
								"http://203.0.113.40:7008/ego/api/stopweb",
								ParamsUtils.getCodeJson(phonenum),
								new RequestCallBack<String>() {

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										System.out
												.println("Failure result=="
														+ arg1);
										if (myProgressDialog != null) {
											myProgressDialog.dismiss();
										}
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										System.out
												.println("Success result");
										if (myProgressDialog != null) {
											myProgressDialog.dismiss();
										}
										try {
											// getString throws JSONException when a key is
											// missing, so a reply without returnCode or verifiCode
											// skips everything below and starts no countdown.
											JSONObject jsonObject = new JSONObject(
													arg0.result);
											String returnCode = jsonObject
													.getString("returnCode");
											System.out
													.println("xb Personal_Login_Activity  getYZM returnCode=="
															+ returnCode);
											// The response has to carry a verification code
											jsonObject.getString("verifiCode");

											// Only a "00" reply sets isLogin, and that flag is
											// what lets a six-character code trigger the login
											// request.
											if (returnCode.equals("00")) {
												MyApplication.isLogin = true;
												Toast.makeText(
														Personal_Login_Activity.this,
														"验证码已发送至："
																+ phonenum,
														Toast.LENGTH_SHORT)
														.show();
												start = System
														.currentTimeMillis();
												// Delay 0 and period 1000 ms give one tick right
												// away and then one each second until the handler
												// cancels the timer at zero.
												mTaskTimer = new Timer();
												mTaskTimer
														.scheduleAtFixedRate(
																new ConfirmButtonTimerTask(),
																0,
																1 * 1000);
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								});
			} else {
				MyApplication.isLogin = false;
				Toast.makeText(Personal_Login_Activity.this, "手机号码不得为空",
						Toast.LENGTH_SHORT).show();
				return;
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// a countdown that a pause stopped before its end goes on
		if (mTaskTimer == null && !btn_personal_login_getyzm.isEnabled()) {
			// A disabled button means a countdown was still running when onPause cleared
			// mTaskTimer, and the null check keeps onStart and onResume from starting a second
			// timer.
			mTaskTimer = new Timer();
			mTaskTimer.scheduleAtFixedRate(new ConfirmButtonTimerTask(), 0,
					1 * 1000);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// the same after a pause alone
		if (mTaskTimer == null && !btn_personal_login_getyzm.isEnabled()) {
			mTaskTimer = new Timer();
			mTaskTimer.scheduleAtFixedRate(new ConfirmButtonTimerTask(), 0,
					1 * 1000);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mTaskTimer != null) {
			mTaskTimer.cancel();
			// Setting the field to null lets onStart or onResume tell that the countdown needs a
			// new timer.
			mTaskTimer.purge();
			mTaskTimer = null;
		}
	}

	@Override
	public void onBackPressed() {
		// leaving without a login, as the title bar's back does
		MyApplication.isLogin = false;
		super.onBackPressed();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are read again on each edit, so the login request uses the phone number as
		// it is now, not the one that got the code.
		phonenum = edt_personal_login_phonenum.getText().toString();
		System.out.println("xb Personal_Login_Activity   onTextChanged phonenum=="
				+ phonenum);
		yzm = edt_personal_login_yzm.getText().toString();
		System.out
				.println("xb Personal_Login_Activity   onTextChanged yzm length==" + yzm.length());

		System.out
				.println("xb Personal_Login_Activity   onTextChanged MyApplication.isLogin=="
						+ MyApplication.isLogin);

		// The test is for exactly six characters. Each edit that leaves six sends a request, so
		// deleting a character and typing it again sends the code a second time, while a seventh
		// character sends nothing.
		if (yzm.length() == 6 && MyApplication.isLogin) {

			System.out.println("xb  xb Personal_Login_Activity  shuruyazhengma");
			HttpUtil
					.getInstance()
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST,
							"http://203.0.113.40:7008/ego/api/stopweb",
							ParamsUtils.getLoginJson1(phonenum, yzm),
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									System.out
											.println("HttpException=="
													+ arg0);
									System.out.println("Failure result"
											+ arg1);
									if (myProgressDialog != null) {
										myProgressDialog.dismiss();
									}
									// The failure text from the HTTP library is shown to the user
									// as it stands.
									Toast.makeText(Personal_Login_Activity.this,
											arg1, Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									System.out.println("Success result");
									if (myProgressDialog != null) {
										myProgressDialog.dismiss();
									}
									try {
										JSONObject jsonObject = new JSONObject(
												arg0.result);
										String returnCode = jsonObject
												.getString("returnCode");
										System.out
												.println("LoginFragment  returnCode =="
														+ returnCode);
										if (returnCode.equals("00")) {
											// A missing sessionValue or carNum key throws before
											// any MyApplication field changes, so nothing is
											// stored and the screen stays open.
											String sessionValue = jsonObject
													.getString("sessionValue");
											String cardNum = jsonObject
													.getString("carNum");

											if (sessionValue != null) {
												MyApplication.sessionValue = sessionValue;
												System.out
														.println("xb Personal_Login_Activity  sessionValue set");
											}
											MyApplication.phonenum = phonenum;
											System.out.println("cardNum=="
													+ cardNum);
											// An empty plate, or the text "null", which getString
											// returns for a JSON null, stores the bind-plate label
											// in place of a plate number.
											if (("").equals(cardNum)
													|| cardNum == null
													|| cardNum.equals("null")) {
												System.out
														.println("aaaaaaaa");
												MyApplication.cardnum = "车牌绑定";
											} else {
												System.out
														.println("bbbbbbbvb");
												MyApplication.cardnum = cardNum;
											}

											// This second check repeats the result of the first
											// for the same inputs. For example, "" has size 0 and
											// gets the label, while any other plate text that is
											// not "null" is stored as it is.
											int size = cardNum.length();
											System.out.println("size=="
													+ size);
											if (size <= 0 || cardNum.equals("null")) {
												System.out.println("ddddddd");
												MyApplication.cardnum = "车牌绑定";
											} else {
												System.out
														.println("cccccc");
												MyApplication.cardnum = cardNum;

											}
											// The main screen is opened after the MyApplication
											// fields are set, and finish removes this screen from
											// the back stack.
											Intent intent = new Intent(
													Personal_Login_Activity.this,
													Perconter_Main_Activity.class);
											startActivity(intent);
											finish();
										} else {

											Toast.makeText(
													Personal_Login_Activity.this,
													"验证码错误，请重新输入",

													Toast.LENGTH_SHORT).show();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});

		}

	}
}
