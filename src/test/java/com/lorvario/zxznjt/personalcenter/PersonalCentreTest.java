/*
 * Covers the personal centre and the login, code countdown, plate binding and log-out flows behind
 * it. centreFromHome() builds a new home screen each call, stores it in home and follows the click
 * on its centre entry, so the centre always reflects MyApplication's current login state. click()
 * and plate() reset the toast shadow first, so an expected toast cannot be left over. The
 * countdown tests reach the private timerHandler by reflection and dispatch its tick by hand,
 * which keeps sixty seconds of ticks out of the run.
 */
package com.lorvario.zxznjt.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.lorvario.zxznjt.AppMainActivity;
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
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stopweb.StopwebServer;

/** Personal centre (from the home screen's "我的"), and the login and plate rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
	static final String FREE = "13600000004"; // an account with no plate in stubs/stopweb/data.json

	/**
	 * Overwritten by every centreFromHome call, so it always holds the latest home screen; logOut
	 * checks it.
	 */
	Activity home;

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Logged out, the centre's rows and the two screens it opens; logged in, phone and plate. */
	@Test
	public void centre() {
		Activity c = centreFromHome();
		// Opening the centre while logged out shows a login prompt toast straight away.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, c.findViewById(R.id.lel_personal_main_nologin).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.lel_personal_main_islogin).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.btn_personal_main_cancel).getVisibility());
		click(c, R.id.rel_personal_main_checkupdate, "已是最新版本");
		click(c, R.id.rel_personal_main_outlinemap, "敬请期待");
		click(c, R.id.rel_personal_main_warnset, "敬请期待");
		// A null toast means the click is checked only by the screen it starts, not by a toast.
		click(c, R.id.rel_personal_main_caozuoshuoming, null);
		assertTrue(TestSupport.next(c) instanceof Personal_CaozuoShuoming_Activity);
		click(c, R.id.rel_personal_main_aboutus, null);
		assertTrue(TestSupport.next(c) instanceof PersonalCenter_About_Us_Activity);

		// Logging in changes static state only, so a new centre must be opened to see it.
		TestSupport.login("13800000001");
		c = centreFromHome();
		assertEquals(View.GONE, c.findViewById(R.id.lel_personal_main_nologin).getVisibility());
		assertEquals("13800000001", text(c, R.id.tet_personal_main_phonenum));
		assertEquals("苏B12345", text(c, R.id.tet_personal_main_cardnum));
	}

	/** The login row, a code by SMS, the code typed -> session, and the centre shows the phone, no plate yet. */
	@Test
	public void smsLogin() {
		Activity c = centreFromHome();
		click(c, R.id.lel_personal_main_nologin, null);
		final Activity login = TestSupport.next(c);
		// The code is requested first. Typing the code then completes the login without any button
		// click.
		requestCode(login, FREE);
		((TextView) login.findViewById(R.id.edt_personal_login_yzm)).setText(StopwebServer.code(FREE));
		TestSupport.waitFor(login::isFinishing);
		c = TestSupport.next(login);
		assertEquals(FREE, text(c, R.id.tet_personal_main_phonenum));
		// This account has no plate, so the plate row keeps its bind prompt.
		assertEquals("车牌绑定", text(c, R.id.tet_personal_main_cardnum));
		assertTrue(MyApplication.sessionValue.length() > 0);
	}

	@Test
	public void phoneChecks() {
		Activity a = Robolectric.buildActivity(Personal_Login_Activity.class).setup().get();
		// An empty phone is checked before the format; an 11-digit number starting with 2 is
		// rejected by the format check.
		click(a, R.id.btn_personal_login_getyzm, "手机号码不得为空");
		((TextView) a.findViewById(R.id.edt_personal_login_phonenum)).setText("23800000001");
		click(a, R.id.btn_personal_login_getyzm, "请输入正确的手机号码");
	}

	/** The resend button counts down from 60 once a second and ends re-enabled with "重新获取验证码". */
	@Test
	public void countdown() throws Exception {
		Activity a = Robolectric.buildActivity(Personal_Login_Activity.class).setup().get();
		requestCode(a, FREE);
		TextView b = (TextView) a.findViewById(R.id.btn_personal_login_getyzm);
		Field f = Personal_Login_Activity.class.getDeclaredField("timerHandler");
		f.setAccessible(true);
		Handler timer = (Handler) f.get(a);
		String last = null;
		// At most 61 ticks: the label starts at 60 and each tick lowers it by one. After the tick
		// that shows 1, the next one restores the button, and last holds the label from just
		// before.
		for (int i = 0; i < 61 && !"重新获取验证码".equals(b.getText().toString()); i++) {
			last = b.getText().toString();
			// Dispatching directly runs the handler's tick now, with no looper or Timer involved.
			timer.dispatchMessage(timer.obtainMessage(0)); // one tick of the Timer
		}
		assertEquals("1秒后重新获取", last);
		assertEquals("重新获取验证码", b.getText().toString());
		assertTrue(b.isEnabled());
	}

	/** Leaving the screen and coming back: a running countdown goes on; a finished one stays finished. */
	@Test
	public void countdownAfterLeaving() throws Exception {
		ActivityController<Personal_Login_Activity> ctl = Robolectric.buildActivity(Personal_Login_Activity.class).setup();
		requestCode(ctl.get(), FREE);
		TextView b = (TextView) ctl.get().findViewById(R.id.btn_personal_login_getyzm);
		// Leaves the screen and comes back while the countdown is running.
		ctl.pause().stop().restart().resume();
		String shown = b.getText().toString();
		// The label is captured before waiting, so any later change counts as a tick.
		TestSupport.waitFor(() -> !shown.equals(b.getText().toString())); // the Timer ticks again
		Field f = Personal_Login_Activity.class.getDeclaredField("timerHandler");
		f.setAccessible(true);
		Handler timer = (Handler) f.get(ctl.get());
		// Drives the countdown to its end by hand, idling after each tick so the label and enabled
		// state are applied.
		while (!b.isEnabled()) {
			timer.dispatchMessage(timer.obtainMessage(0)); // one tick of the Timer
			shadowOf(Looper.getMainLooper()).idle();
		}
		ctl.pause().stop().restart();
		Thread.sleep(200); // a restarted Timer would tick before onResume
		ctl.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The finished state survived the restart: no tick turned the label back into a count.
		assertEquals("重新获取验证码", b.getText().toString());
		assertTrue(b.isEnabled());
		// Pausing at the end leaves no countdown Timer running into the next test.
		ctl.pause();
	}

	@Test
	public void wrongCode() {
		ActivityController<Personal_Login_Activity> ctl = Robolectric.buildActivity(Personal_Login_Activity.class).setup();
		Activity a = ctl.get();
		requestCode(a, FREE);
		((TextView) a.findViewById(R.id.edt_personal_login_yzm)).setText(StopwebServer.code(FREE).equals("123456") ? "654321" : "123456");
		TestSupport.waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		// An empty session shows that the wrong code did not log in.
		assertEquals("", MyApplication.sessionValue);
		a.onBackPressed(); // gives up: still logged out
		ctl.pause(); // stops the countdown's Timer
		assertFalse(MyApplication.isLogin);
		assertEquals(View.VISIBLE, centreFromHome().findViewById(R.id.lel_personal_main_nologin).getVisibility());
	}

	/** A login reply whose plate is JSON null (read back as the text "null"): no plate, not "null". */
	@Test
	public void nullPlate() throws Exception {
		File data = File.createTempFile("stopweb", ".json");
		// A single plate entry for FREE whose carNum is JSON null.
		Files.write(data.toPath(), ("{\"plates\": [{\"phone\": \"" + FREE + "\", \"carNum\": null}]}").getBytes());
		System.setProperty("stopweb.data", data.getPath());
		try {
			// Reset after the property is set, so the login below is answered from this data.
			StopwebServer.reset();
			TestSupport.login(FREE);
			assertEquals("车牌绑定", text(centreFromHome(), R.id.tet_personal_main_cardnum));
		} finally {
			System.clearProperty("stopweb.data");
			data.delete();
		}
	}

	/** The plate typed in the dialog is bound (1007) and shows. */
	@Test
	public void bindPlate() {
		TestSupport.login(FREE);
		Activity c = centreFromHome();
		Dialog d = plateDialog(c, "苏B55555");
		// The dialog closes only after the bind reply, so waiting on it puts the next two checks
		// after the update.
		TestSupport.waitFor(() -> !d.isShowing());
		assertEquals("苏B55555", text(c, R.id.tet_personal_main_cardnum));
		// The bound plate is stored in MyApplication.cardnum as well as shown.
		assertEquals("苏B55555", MyApplication.cardnum);
	}

	@Test
	public void plateChecks() {
		TestSupport.login(FREE);
		Activity c = centreFromHome();
		// An empty plate is rejected on the first click, before any request is made.
		Dialog d = plateDialog(c, "");
		assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
		// Too short a plate fails the format check; the same dialog is reused between attempts.
		plate(d, "苏B12");
		assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
		plate(d, "苏B12345"); // held by 13800000001: code 29
		TestSupport.waitFor(() -> "该车牌已被他人绑定".equals(ShadowToast.getTextOfLatestToast()));
		// A refused bind keeps the dialog open and the row unchanged, so another plate can be
		// tried.
		assertTrue(d.isShowing());
		assertEquals("车牌绑定", text(c, R.id.tet_personal_main_cardnum));
	}

	/** Log out (1002) finishes the activities and ends the process. */
	@Test
	public void logOut() {
		TestSupport.login("13800000001");
		Activity c = centreFromHome();
		click(c, R.id.btn_personal_main_cancel, null);
		// The confirmation dialog uses the same sure button id as the plate dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_personal_addcardnum_sure).performClick();
		// Ending the process is the last step of log-out, so waiting on it puts the checks below
		// after it.
		TestSupport.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(MyApplication.isLogin);
		assertTrue(c.isFinishing());
		// home is the screen centreFromHome built, so log-out also finishes the activity below the
		// centre.
		assertTrue(home.isFinishing());
	}

	Activity centreFromHome() {
		home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		click(home, R.id.lel_appmain_mycenter, null);
		return TestSupport.next(home);
	}

	static void click(Activity a, int id, String toast) {
		// Reset first so getTextOfLatestToast reflects only this click, and is null if the click
		// shows none.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		if (toast != null) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void requestCode(Activity login, String phone) {
		((TextView) login.findViewById(R.id.edt_personal_login_phonenum)).setText(phone);
		click(login, R.id.btn_personal_login_getyzm, null);
		// Both must hold: the sent toast for this phone, and the button disabled while the
		// countdown runs.
		TestSupport.waitFor(() -> ("验证码已发送至：" + phone).equals(ShadowToast.getTextOfLatestToast())
				&& !login.findViewById(R.id.btn_personal_login_getyzm).isEnabled());
	}

	static Dialog plateDialog(Activity c, String plate) {
		// Opens the plate dialog from the centre's plate row and submits the given text once.
		click(c, R.id.lel_personal_main_cardnum, null);
		Dialog d = ShadowDialog.getLatestDialog();
		plate(d, plate);
		return d;
	}

	static void plate(Dialog d, String plate) {
		// Each submit starts with no toast, so checks see only its own result.
		ShadowToast.reset();
		((TextView) d.findViewById(R.id.edt_personal_addcardnum_shurukuang)).setText(plate);
		d.findViewById(R.id.btn_personal_addcardnum_sure).performClick();
	}
}
