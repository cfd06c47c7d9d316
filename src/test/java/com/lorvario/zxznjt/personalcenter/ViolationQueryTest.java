/*
 * Drives the violation query screen end to end under Robolectric against the server started by
 * TestSupport.server. setUp reaches the form the way a user would. Each test then works only
 * through the form's views, its picker dialogs and its toasts. pick treats the engine and frame
 * number hints as the visible sign that the chosen city's rule has been applied. Wheel indexes
 * follow the server's lists: province 0 is 北京, 1 is 上海 and 8 is 江苏.
 */
package com.lorvario.zxznjt.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.TestSupport;
import com.lorvario.zxznjt.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Violation query from the personal centre against the stopweb stand-in's cities and violations. */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryTest {

	private Activity form;

	/** Logs in by SMS (plate 苏B12345) with no located city and opens the query from the personal centre. */
	@Before
	public void setUp() {
		TestSupport.server();
		// Both static fields are emptied so the form starts with no located province or city.
		MyApplication.province = MyApplication.city = "";
		TestSupport.login("13800000001");
		Activity centre = Robolectric.buildActivity(Perconter_Main_Activity.class).setup().get();
		centre.findViewById(R.id.rel_personal_main_weizhangjilu).performClick();
		// The click starts the query screen as a new activity, and TestSupport.next hands back
		// that activity.
		form = TestSupport.next(centre);
		assertEquals("苏B12345", text(R.id.edt_weizhangjilu_carID));
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private String hints() {
		return ((TextView) form.findViewById(R.id.edt_weizhangjilu_fadongjihao)).getHint() + " / "
				+ ((TextView) form.findViewById(R.id.edt_weizhangjilu_chejiahao)).getHint();
	}

	/** Taps a picker button and returns the wheel of the dialog it opens. */
	private WheelView open(int button, int wheel) {
		form.findViewById(button).performClick();
		WheelView w = (WheelView) ShadowDialog.getLatestDialog().findViewById(wheel);
		// Lets 50 ms of main looper work run before the wheel is used.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return w;
	}

	/** Swipes the wheel onto the item (one of three rows shows it) and waits for the hints that the choice brings. */
	private WheelView pick(WheelView w, int index, final String hints) {
		// A row is a third of the wheel's height, so on a 300 px wheel index 8 scrolls 800 px and
		// index 0 scrolls back to the top.
		w.scrollTo(0, index * w.getHeight() / 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Polls until both hints read as given, which covers hints that change only after the idle
		// above.
		TestSupport.waitFor(() -> hints.equals(hints()));
		return w;
	}

	/** Taps the picker's 确定. */
	private static void close(WheelView w) {
		w.getRootView().findViewById(R.id.button2).performClick();
	}

	private void query(String engine, String frame) {
		((TextView) form.findViewById(R.id.edt_weizhangjilu_fadongjihao)).setText(engine);
		((TextView) form.findViewById(R.id.edt_weizhangjilu_chejiahao)).setText(frame);
		form.findViewById(R.id.btn_weizhangjilu_chaxun).performClick();
	}

	private static void waitToast(final String text) {
		// Server replies come back after the tap, so the toast is polled instead of read at once.
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 江苏 -> its cities -> 无锡 -> query with the engine number's last 6 -> rows -> a row's details; back -> form. */
	@Test
	public void queryShowsViolationsAndDetails() {
		// Province 8 is 江苏, whose default city 南京 asks for the last 6 of the frame number.
		close(pick(open(R.id.btn_weizhangjilu_chooseshengfen, R.id.lsv_wzjl_province), 8, "请输入发动机号（可选） / 需要车架号后6位"));
		// City 1 of 江苏 is 无锡, whose rule switches to the last 6 of the engine number.
		close(pick(open(R.id.btn_weizhangjilu_choosecity, R.id.lsv_wzjl_city), 1, "需要发动机后6位 / 请输入车架号（可选）"));
		assertEquals("无锡", text(R.id.btn_weizhangjilu_choosecity));
		query("123456", "");
		final ListView list = (ListView) form.findViewById(R.id.lsv_personal_weizhangjilu);
		TestSupport.waitFor(() -> list.getChildCount() == 2);
		assertEquals("返回 | 违章记录 | 苏B12345 | 2014-05-12 08:20:00 | 未处理 | 中山路与人民路交叉口 | 罚款（元）： | 200 | 扣分： | 3"
				+ " | 2014-03-02 17:45:00 | 已处理 | 解放北路 | 罚款（元）： | 150 | 扣分： | 0 |", TestSupport.texts(form));
		// Row 1 is the second, already handled violation; clicking it opens its details as a new
		// activity.
		list.getChildAt(1).performClick();
		assertEquals("返回 | 违章详情 | 违章时间 | 2014-03-02 17:45:00 | 处理状态 | 已处理 | 违章地点 | 解放北路 | 违章行为 | 违反规定停放"
				+ " | 罚款（元） | 150 | 扣分 | 0 |", TestSupport.texts(TestSupport.next(form)));
		// The first back only hides the list and shows the form again in the same activity; the
		// second back finishes it.
		form.findViewById(R.id.ll_back).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.rel_weizhangjilu).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.lel_weizhangjilu_liebiao).getVisibility());
		assertFalse(form.isFinishing());
		form.findViewById(R.id.ll_back).performClick();
		assertTrue(form.isFinishing());
	}

	/** Each province asks for its own code's cities and defaults to its capital, whose rule gives the hints. */
	@Test
	public void provinceGivesItsCitiesCapitalAndHints() {
		// The province dialog stays open across picks, and each pick updates both buttons at once.
		WheelView w = open(R.id.btn_weizhangjilu_chooseshengfen, R.id.lsv_wzjl_province);
		pick(w, 1, "请输入发动机号（可选） / 需要输入全部车架号");
		assertEquals("上海 上海", text(R.id.btn_weizhangjilu_chooseshengfen) + " " + text(R.id.btn_weizhangjilu_choosecity));
		pick(w, 0, "需要输入全部发动机号 / 请输入车架号（可选）");
		assertEquals("北京 北京", text(R.id.btn_weizhangjilu_chooseshengfen) + " " + text(R.id.btn_weizhangjilu_choosecity));
		pick(w, 8, "请输入发动机号（可选） / 需要车架号后6位");
		assertEquals("江苏 南京", text(R.id.btn_weizhangjilu_chooseshengfen) + " " + text(R.id.btn_weizhangjilu_choosecity));
		open(R.id.btn_weizhangjilu_choosecity, R.id.lsv_wzjl_city);
		// The city dialog lists only 江苏's three cities.
		assertTrue(TestSupport.texts(form).endsWith("[dialog] 请选择 | 南京 | 无锡 | 苏州 | 确定 |"));
	}

	/** Plate empty or under 5 characters, then the number the city's rule requires, then numbers that don't match. */
	@Test
	public void queryChecksPlateAndRequiredNumbers() {
		form.findViewById(R.id.btn_weizhangjilu_choosecity).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		pick(open(R.id.btn_weizhangjilu_chooseshengfen, R.id.lsv_wzjl_province), 8, "请输入发动机号（可选） / 需要车架号后6位");
		((TextView) form.findViewById(R.id.edt_weizhangjilu_carID)).setText("");
		query("", "");
		assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.edt_weizhangjilu_carID)).setText("苏B12");
		// Four characters are under the 5 the plate needs.
		query("", "");
		assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.edt_weizhangjilu_carID)).setText("苏B12345");
		// With a valid plate, 南京's rule now requires the frame number.
		query("", "");
		assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
		// Six frame digits pass the local check, but the server finds no match, so its error toast
		// is awaited.
		query("", "000000");
		waitToast("请输入正确车牌号、发动机号或车架号");
		pick(open(R.id.btn_weizhangjilu_choosecity, R.id.lsv_wzjl_city), 1, "需要发动机后6位 / 请输入车架号（可选）");
		query("", "");
		assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
	}
}
