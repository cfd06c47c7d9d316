/*
 * Exercises one SignInActivity across its screens and tells them apart by the title TextView.
 * click() idles the main looper after each click, so view swaps posted from it are done before the
 * next check; toastAfter compares only the newest toast. The register tests fill one field at a
 * time, so the order of the toasts is the rule under test. fillRegister must request a code and
 * wait for its toast before the code field is filled from StopwebServer.code.
 */
package com.lorvario.zxznjt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lorvario.zxznjt.MainActivity;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stopweb.StopwebServer;

// The sign-in screens (guide, login, forgot password, register) against the stopweb stand-in.
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
	/**
	 * Kept so recreatedGuideOpensLogin can recreate the same activity. a is replaced with the new
	 * instance at that point.
	 */
	private ActivityController<SignInActivity> c;
	private SignInActivity a;

	@Before
	public void setUp() {
		TestSupport.server();
		c = Robolectric.buildActivity(SignInActivity.class).setup();
		a = c.get();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		// Runs pending main-looper work, so screen switches and toasts posted by the click are
		// visible to the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private String title() {
		return ((TextView) a.findViewById(R.id.title_name)).getText().toString();
	}

	private void toastAfter(int id, String toast) {
		click(id);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guideOpensLoginAndForgotPassword() {
		click(R.id.btn_login);
		assertEquals("登录", title());
		click(R.id.tv_forget_pwd);
		assertEquals("忘记密码", title());
		click(R.id.ll_back);
		assertEquals("登录", title());
	}

	// after a recreation (rotation) the guide's buttons still open their screens
	@Test
	public void recreatedGuideOpensLogin() {
		a = c.recreate().get();
		click(R.id.btn_login);
		assertEquals("登录", title());
	}

	// the login button runs login(): its checks, then the expiry check as today's date gives it, else 1001
	@Test
	public void loginButtonChecksAndLogsIn() {
		click(R.id.btn_login);
		// The first click only switches to the login screen; this second click runs login() with
		// empty fields.
		toastAfter(R.id.btn_login, "请输入电话号码");
		type(R.id.et_uname, "13800000001");
		toastAfter(R.id.btn_login, "请输入密码");
		type(R.id.et_pwd, "123456");
		Calendar now = Calendar.getInstance();
		// Mirrors the activity's expiry rule: year and month are tested separately, so the
		// expected branch depends on the date the test runs.
		if (now.get(Calendar.YEAR) > 2014 && now.get(Calendar.MONTH) + 1 > 6) {
			toastAfter(R.id.btn_login, "软件已过期，请联系软件供应商");
			assertNull(shadowOf(a).getNextStartedActivity());
		} else {
			click(R.id.btn_login);
			TestSupport.waitFor(() -> a.isFinishing());
			assertEquals(MainActivity.class, TestSupport.next(a).getClass());
			// A non-empty session value shows that the login reply was stored.
			assertTrue(MyApplication.sessionValue.length() > 0);
		}
	}

	@Test
	public void registerChecksInOrder() {
		click(R.id.btn_register);
		assertEquals("注册", title());
		// Each toast appears only once the previous field is valid, so filling fields one by one
		// walks the checks in order.
		toastAfter(R.id.btn_register, "请输入手机号码");
		type(R.id.et_uname, "13500000009");
		toastAfter(R.id.btn_register, "请输入密码");
		type(R.id.et_pwd, "abc123");
		toastAfter(R.id.btn_register, "请再次输入密码");
		type(R.id.et_confirm_pwd, "abc124");
		toastAfter(R.id.btn_register, "两次输入的密码不一致");
		type(R.id.et_confirm_pwd, "abc123");
		toastAfter(R.id.btn_register, "请输入验证码");
		type(R.id.et_code, "123456");
		toastAfter(R.id.btn_register, "请先阅读服务条款");
	}

	private void fillRegister() {
		click(R.id.btn_register);
		type(R.id.et_uname, "13500000009");
		click(R.id.tv_get_code);
		// Waiting for the sent toast ensures the server holds a code for this number before
		// StopwebServer.code reads it.
		TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(R.id.et_pwd, "abc123");
		type(R.id.et_confirm_pwd, "abc123");
		type(R.id.et_code, StopwebServer.code("13500000009"));
		// Ticking the terms box clears the last check that registerChecksInOrder stops at.
		click(R.id.cb_terms);
	}

	@Test
	public void getCodeThenRegister() {
		fillRegister();
		TextView phone = (TextView) a.findViewById(R.id.et_uname);
		click(R.id.btn_register);
		TestSupport.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idle();
		// After success the phone field is emptied and the layout has the register button but no
		// title view.
		assertEquals("", phone.getText().toString());
		assertTrue(a.findViewById(R.id.btn_register).isShown() && a.findViewById(R.id.title_name) == null);
	}

	// the user goes back before the register reply arrives: the reply is taken without a crash
	@Test
	public void registerReplyAfterLeaving() {
		fillRegister();
		final Dialog progress;
		synchronized (StopwebServer.class) { // the stand-in answers only after this block
			click(R.id.btn_register);
			progress = ShadowDialog.getLatestDialog();
			// Back is pressed while the register request is held, so the reply arrives after the
			// screen has changed.
			a.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The progress dialog closing shows that the late reply was handled.
		TestSupport.waitFor(() -> !progress.isShowing());
		assertTrue(a.findViewById(R.id.btn_register).isShown() && a.findViewById(R.id.title_name) == null);
	}
}
