/*
 * Runs the "My account" screen. It shows either a logged-in or a logged-out panel, based on the
 * shared static state in MyApplication, and opens other screens when their rows are tapped. It
 * also offers two dialogs: one binds a plate number by posting it to the server, and one logs off,
 * which finishes every registered activity and kills the process. onResume re-reads
 * MyApplication's isLogin, phonenum and cardnum and redraws the panels. A successful plate binding
 * writes MyApplication.cardnum and then calls onResume, so the new plate appears without leaving
 * the screen.
 */
package com.lorvario.zxznjt.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lorvario.zxznjt.utils.dialog.Effectstype;
import com.lorvario.zxznjt.utils.dialog.NiftyDialogBuilder;
import com.lorvario.zxznjt.view.dialog.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Perconter_Main_Activity extends FragmentActivity implements
		OnClickListener {
	/**
	 * Holds only the intent used to open the violation query screen; other screens are started
	 * with inline intents.
	 */
	Intent intent;
	private TextView title;
	private LinearLayout ll_back;
	private LinearLayout lel_personal_main_nologin, lel_personal_main_islogin,
			lel_personal_main_cardnum;
	private Button btn_personal_main_cancel;
	private EditText edt_personal_addcardnum_shurukuang;
	private TextView tet_personal_main_phonenum, tet_personal_main_cardnum;
	/**
	 * cardnum and phonenum are local copies of MyApplication's values, refreshed in onResume;
	 * addcardnum_shurukuang keeps the last text typed into the plate dialog.
	 */
	private String cardnum, phonenum, addcardnum_shurukuang;
	/**
	 * Shared by the plate dialog and the log-off dialog, because both layouts use the same button
	 * ids; each time a dialog is shown, these fields point to that dialog's buttons.
	 */
	private Button btn_personal_addcardnum_sure, btn_personal_addcardnum_cancel;
	private RelativeLayout rel_personal_main_weizhangjilu,
			rel_personal_main_caozuoshuoming, rel_personal_main_checkupdate,
			rel_personal_main_outlinemap, rel_personal_main_warnset,
			rel_personal_main_aboutus;
	/**
	 * A new progress dialog is created for each request; the callbacks check for null before
	 * dismissing it.
	 */
	private MyProgressDialog myProgressDialog;
	/**
	 * Starts at "0" and becomes "1" when the server accepts a plate binding.
	 */
	private String hasCarnum = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_main_activity);
		// Adds this screen to MyApplication's activity list, which logOff walks to finish every
		// open screen.
		MyApplication.getInstance().addActivity(this);
		init();

	}

	/**
	 * Must run after setContentView, because every findViewById here depends on the inflated
	 * layout.
	 */
	private void init() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("我的账户");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		lel_personal_main_nologin = (LinearLayout) findViewById(R.id.lel_personal_main_nologin);
		lel_personal_main_nologin.setOnClickListener(this);
		lel_personal_main_islogin = (LinearLayout) findViewById(R.id.lel_personal_main_islogin);
		lel_personal_main_cardnum = (LinearLayout) findViewById(R.id.lel_personal_main_cardnum);
		lel_personal_main_cardnum.setOnClickListener(this);
		btn_personal_main_cancel = (Button) findViewById(R.id.btn_personal_main_cancel);
		btn_personal_main_cancel.setOnClickListener(this);
		tet_personal_main_phonenum = (TextView) findViewById(R.id.tet_personal_main_phonenum);
		tet_personal_main_cardnum = (TextView) findViewById(R.id.tet_personal_main_cardnum);

		rel_personal_main_weizhangjilu = (RelativeLayout) findViewById(R.id.rel_personal_main_weizhangjilu);
		rel_personal_main_weizhangjilu.setOnClickListener(this);
		rel_personal_main_caozuoshuoming = (RelativeLayout) findViewById(R.id.rel_personal_main_caozuoshuoming);
		rel_personal_main_caozuoshuoming.setOnClickListener(this);
		rel_personal_main_checkupdate = (RelativeLayout) findViewById(R.id.rel_personal_main_checkupdate);
		rel_personal_main_checkupdate.setOnClickListener(this);
		rel_personal_main_outlinemap = (RelativeLayout) findViewById(R.id.rel_personal_main_outlinemap);
		rel_personal_main_outlinemap.setOnClickListener(this);
		rel_personal_main_warnset = (RelativeLayout) findViewById(R.id.rel_personal_main_warnset);
		rel_personal_main_warnset.setOnClickListener(this);
		rel_personal_main_aboutus = (RelativeLayout) findViewById(R.id.rel_personal_main_aboutus);
		rel_personal_main_aboutus.setOnClickListener(this);

		// Only onResume assigns phonenum, so it is still null here; the phone text is filled in by
		// onResume, which the framework calls after onCreate.
		System.out.println("MyApplication.cardnum==" + MyApplication.cardnum);
		cardnum = MyApplication.cardnum;
		if (MyApplication.isLogin) {
			lel_personal_main_nologin.setVisibility(View.GONE);
			lel_personal_main_islogin.setVisibility(View.VISIBLE);
			btn_personal_main_cancel.setVisibility(View.VISIBLE);
			tet_personal_main_phonenum.setText(phonenum);
			tet_personal_main_cardnum.setText(cardnum);
		} else {
			lel_personal_main_nologin.setVisibility(View.VISIBLE);
			lel_personal_main_islogin.setVisibility(View.GONE);
			btn_personal_main_cancel.setVisibility(View.GONE);
		}

		ConnectivityManager mConnectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network; the screen only shows a "network
		// error" toast and still loads normally.
		if (info == null || !info.isAvailable()) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		// Chooses the action by the clicked view's id; ids without a case, including the dialog
		// buttons, do nothing here.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.lel_personal_main_nologin:
			// Finishing after starting the login screen removes this screen from the back stack,
			// so it is rebuilt from fresh state when opened again.
			startActivity(new Intent(Perconter_Main_Activity.this,
					Personal_Login_Activity.class));
			finish();
			break;
		case R.id.lel_personal_main_cardnum:
			dialogcardnum(v);
			break;
		case R.id.rel_personal_main_weizhangjilu:
			if (MyApplication.isLogin) {
				// The literal "车牌绑定" is the value MyApplication.cardnum holds when no plate is
				// bound; the violation query opens only for a logged-in user whose plate is bound.
				if (MyApplication.cardnum.equals("车牌绑定")) {
					Toast.makeText(this, "请先绑定车牌", Toast.LENGTH_SHORT).show();
				}

				else {
					intent = new Intent(this,
							Personal_WeizhangChaxun_Activity.class);
					startActivity(intent);
				}
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rel_personal_main_caozuoshuoming:
			startActivity(new Intent(this,
					Personal_CaozuoShuoming_Activity.class));
			break;
		case R.id.rel_personal_main_checkupdate:
			Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rel_personal_main_outlinemap:
			Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rel_personal_main_warnset:
			Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rel_personal_main_aboutus:
			startActivity(new Intent(this, PersonalCenter_About_Us_Activity.class));
			break;
		case R.id.btn_personal_main_cancel:
			// Builds the log-off confirmation with the same dialog styling as the plate dialog,
			// but with the personal_cancel_tuichu layout.
			final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
					this, R.style.dialog_untran);
			dialogBuilder
					.withTitle(
							getString(R.string.personal_main_activity_cancel_tuichu_title))
					.withTitleColor(
							getResources().getColor(R.color.font_color_black))
					.withMessage(null)
					.withMessageColor(
							getResources().getColor(R.color.font_color_black))
					.isCancelableOnTouchOutside(true).withDuration(200)
					.withEffect(Effectstype.Flipv)
					.setCustomView(R.layout.personal_cancel_tuichu, v.getContext())
					.show();
			btn_personal_addcardnum_sure = (Button) dialogBuilder
					.findViewById(R.id.btn_personal_addcardnum_sure);
			btn_personal_addcardnum_sure.setOnClickListener(this);
			// This anonymous listener replaces the one set on the line above, so the confirm
			// button calls logOff instead of reaching this activity's onClick.
			btn_personal_addcardnum_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					logOff();
				}
			});
			btn_personal_addcardnum_cancel = (Button) dialogBuilder
					.findViewById(R.id.btn_personal_addcardnum_cancel);
			btn_personal_addcardnum_cancel.setOnClickListener(this);
			btn_personal_addcardnum_cancel
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					});
			break;
		}

	}

	/**
	 * The back key finishes the screen and consumes the event; any other key returns false to
	 * report it as unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	// 添加车牌号对话框
	private void dialogcardnum(View v) {
		final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(this,
				R.style.dialog_untran);
		dialogBuilder
				.withTitle(
						getString(R.string.personal_main_activity_cardnumdialog_title))
				.withTitleColor(
						getResources().getColor(R.color.font_color_black))
				.withMessage(null)
				.withMessageColor(
						getResources().getColor(R.color.font_color_black))
				.isCancelableOnTouchOutside(true).withDuration(200)
				.withEffect(Effectstype.Flipv)
				.setCustomView(R.layout.personal_add_cardnum, v.getContext())
				.show();
		edt_personal_addcardnum_shurukuang = (EditText) dialogBuilder
				.findViewById(R.id.edt_personal_addcardnum_shurukuang);
		btn_personal_addcardnum_sure = (Button) dialogBuilder
				.findViewById(R.id.btn_personal_addcardnum_sure);
		btn_personal_addcardnum_sure.setOnClickListener(this);
		btn_personal_addcardnum_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addcardnum_shurukuang = edt_personal_addcardnum_shurukuang
						.getText().toString();
				int carnumsize = addcardnum_shurukuang.length();

				// Empty input gets "please enter a plate number"; input shorter than 5 characters
				// gets "please enter a correct plate number". For example, "AB12" (length 4) is
				// rejected and "AB123" (length 5) is sent.
				if (addcardnum_shurukuang != null
						&& !"".equals(addcardnum_shurukuang)) {
					if (carnumsize < 5

					) {
						Toast.makeText(Perconter_Main_Activity.this, "请输入正确的车牌号码",
								Toast.LENGTH_SHORT).show();
					} else {
						// The progress dialog stays up until one of the two callbacks dismisses
						// it.
						myProgressDialog = new MyProgressDialog(
								Perconter_Main_Activity.this);
						myProgressDialog.show();
						// Sends the session value and the typed plate, built by
						// ParamsUtils.getPersonalJson, as a POST; the result arrives later in
						// onSuccess or onFailure.
						HttpUtil.getInstance()
								.getHttpUtils()
								.send(HttpRequest.HttpMethod.POST,
										"http://203.0.113.10:7008/ego/api/stopweb",
										ParamsUtils.getPersonalJson(
												MyApplication.sessionValue,
												addcardnum_shurukuang),
										new RequestCallBack<String>() {
											@Override
											public void onFailure(
													HttpException exception,
													String msg) {
												System.out
														.println("getPersonalJson  HttpException=="
																+ exception);
												System.out
														.println("getPersonalJson  Failure result"
																+ msg);
												// On failure the plate dialog stays open, so the
												// user can retry; only the library's message is
												// shown.
												if (myProgressDialog != null)
													myProgressDialog.dismiss();
												Toast.makeText(
														Perconter_Main_Activity.this,
														msg, Toast.LENGTH_SHORT)
														.show();
											}

											@Override
											public void onSuccess(
													ResponseInfo<String> responseInfo) {
												System.out
														.println("Success result"
																+ responseInfo.result);
												if (myProgressDialog != null)
													myProgressDialog.dismiss();
												try {
													JSONObject jsonObject = new JSONObject(
															responseInfo.result);
													// If the response lacks returnCode or is not valid
													// JSON, the JSONException is caught and printed, and
													// the plate dialog stays open with no message.
													String returnCode = jsonObject
															.getString("returnCode");
													System.out
															.println("getPersonalJson  jsonObject =="
																	+ jsonObject);
													System.out
															.println("getPersonalJson  returnCode =="
																	+ returnCode);
													// "00" means the binding was accepted: close the
													// dialog, store the plate globally, then call
													// onResume so the panel shows the new plate. "29"
													// means another user already has this plate. Any
													// other code gives no feedback.
													if (returnCode
															.equals("00")) {
														System.out
																.println("xb getPersonalJson returnCode.equals00");
														dialogBuilder.dismiss();
														System.out
																.println("xb mei333");
														MyApplication.cardnum = addcardnum_shurukuang;
														hasCarnum = "1";
														onResume();
													} else if (returnCode
															.equals("29")) {
														Toast.makeText(
																Perconter_Main_Activity.this,
																"该车牌已被他人绑定",
																Toast.LENGTH_SHORT)
																.show();
													}

												} catch (JSONException e) {
													e.printStackTrace();
												}

											}
										});
					}
				} else
					Toast.makeText(Perconter_Main_Activity.this, "请输入车牌号码",
							Toast.LENGTH_SHORT).show();
				// This runs as soon as the request is sent, before any response, so it redraws
				// with the old values; on success onResume runs again with the new plate.
				System.out.println("xb mei111");
				onResume();
				System.out.println("xb mei222");

			}
		});
		btn_personal_addcardnum_cancel = (Button) dialogBuilder
				.findViewById(R.id.btn_personal_addcardnum_cancel);
		btn_personal_addcardnum_cancel.setOnClickListener(this);
		// Like the other dialog buttons, the listener set last wins, so cancel only closes the
		// dialog.
		btn_personal_addcardnum_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
			}
		});
	}

	// 注销请求
	private void logOff() {
		myProgressDialog = new MyProgressDialog(Perconter_Main_Activity.this);
		myProgressDialog.show();
		System.out.println("params=="
				+ ParamsUtils.getLoginJson("demo_user", "PASSWORD_PLACEHOLDER").toString());
		// Uses the same endpoint as the plate binding; the body comes from
		// ParamsUtils.getCancelJosn1.
		HttpUtil.getInstance()
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10:7008/ego/api/stopweb",
						ParamsUtils.getCancelJosn1(MyApplication.sessionValue),
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException exception,
									String msg) {
								System.out.println("HttpException=="
										+ exception);
								System.out.println("Failure result" + msg);
								if (myProgressDialog != null)
									myProgressDialog.dismiss();
								// On network failure the user stays logged in, and the library's
								// message is shown.
								Toast.makeText(Perconter_Main_Activity.this,
										msg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								System.out.println("Success result"
										+ responseInfo.result);
								if (myProgressDialog != null)
									myProgressDialog.dismiss();
								try {
									JSONObject jsonObject = new JSONObject(
											responseInfo.result);
									String returnCode = jsonObject
											.getString("returnCode");
									// On "00" the login flag is cleared, then every activity
									// registered through addActivity is finished. Other codes or
									// parse errors leave the user logged in with no message.
									if (returnCode.equals("00")) {
										System.out
												.println("xb  Perconter_Main_Activity  注销");
										MyApplication.isLogin = false;
										for (Activity ac : MyApplication
												.getInstance().activities) {
											ac.finish();
										}
										// Ends the whole app process after the activities are
										// finished, so any remaining in-memory state is discarded.
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * Called by the framework whenever the screen returns to the foreground, and called directly
	 * after a plate is bound; each call copies MyApplication's values and redraws the panels.
	 */
	protected void onResume() {
		super.onResume();
		System.out.println("Perconter_Main_Activity  onResume");

		phonenum = MyApplication.phonenum;

		cardnum = MyApplication.cardnum;
		if (MyApplication.isLogin) {
			lel_personal_main_nologin.setVisibility(View.GONE);
			lel_personal_main_islogin.setVisibility(View.VISIBLE);
			btn_personal_main_cancel.setVisibility(View.VISIBLE);
			tet_personal_main_phonenum.setText(phonenum);
			tet_personal_main_cardnum.setText(cardnum);
		} else {
			// A logged-out user sees the "please log in first" toast on every resume, not just the
			// first time.
			lel_personal_main_nologin.setVisibility(View.VISIBLE);
			lel_personal_main_islogin.setVisibility(View.GONE);
			btn_personal_main_cancel.setVisibility(View.GONE);
			Toast.makeText(Perconter_Main_Activity.this, "请先登录",
					Toast.LENGTH_SHORT).show();
		}
	}
}
