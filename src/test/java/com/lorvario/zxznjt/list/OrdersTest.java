/*
 * Drives the orders screen from the home screen. Each test logs in through TestSupport, builds
 * AppMainActivity, clicks its orders entry and works on the activity that click starts. The
 * current order's fields arrive asynchronously, so they are polled with waitText. History rows are
 * read by asking the list's adapter for row views directly. The rating test depends on call order:
 * stars, then confirm, then the rating screen must be finishing before history is read again.
 */
package com.lorvario.zxznjt.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

/** Orders, payment and rating against the stopweb stand-in's orders, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Runs before every test, so each login and orders request below goes through
	 * TestSupport.server().
	 */
	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Logs in (the plate may be replaced) and opens the orders screen from the home screen's orders button. */
	private Activity orders(String phone, String plate) {
		TestSupport.login(phone);
		// A null plate keeps whatever plate the login set. Any other value overwrites
		// MyApplication.cardnum before the home screen is built, so everything opened from it sees
		// that plate.
		if (plate != null) {
			MyApplication.cardnum = plate;
		}
		// setup() takes the activity through create, start and resume, so the orders button exists
		// and its click can start the next activity at once.
		Activity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		home.findViewById(R.id.lel_appmain_orderlists).performClick();
		return TestSupport.next(home);
	}

	/**
	 * Reads a TextView's current text as a String. A ClassCastException here means the id is not a
	 * TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until the text equals the expected string exactly, so formatting such as the two
	 * decimal places must match too.
	 */
	private static void waitText(Activity a, int id, String text) {
		TestSupport.waitFor(() -> text.equals(text(a, id)));
	}

	/**
	 * Compares against the newest toast only. An earlier toast with the same text does not satisfy
	 * it.
	 */
	private static void waitToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the history tab and waits for its rows. */
	private static ListAdapter history(Activity a, int rows) {
		a.findViewById(R.id.tev_orderlists_historylist).performClick();
		ListView list = (ListView) a.findViewById(R.id.lsv_orderlists_historylist);
		// The adapter is null until the history reply is bound. The count is checked for equality,
		// so a partly filled list keeps the wait going.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list.getAdapter();
	}

	private static View rateButton(ListAdapter rows, int i) {
		// Inflates a fresh row with no convertView and no parent, so visibility shows only how the
		// adapter binds position i.
		return rows.getView(i, null, null).findViewById(R.id.btn_orderlists_historylist_pingjia);
	}

	@Test
	public void currentOrderAndHistory() {
		Activity a = orders("13800000001", null);
		waitText(a, R.id.tev_orderlists_money, "12.34");
		String s = TestSupport.texts(a);
		for (String t : new String[] { "三阳广场地下停车场", "2014-06-01 08:30:00", "B002号车位", "00:00-24:00", "王师傅", "中山路333号" }) {
			assertTrue(s, s.contains(t));
		}
		// The monitor button only shows a toast and starts no screen.
		a.findViewById(R.id.btn_orderlists_jiankongcar).performClick();
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		// This account has exactly two history rows.
		ListAdapter rows = history(a, 2);
		// order 1002 is not rated yet (orderTag "1"), 1003 is
		assertEquals("崇安寺停车场", ((TextView) rows.getView(0, null, null).findViewById(R.id.tev_orderlists_historylist_stopcarname)).getText());
		assertEquals(View.VISIBLE, rateButton(rows, 0).getVisibility());
		assertEquals(View.GONE, rateButton(rows, 1).getVisibility());
	}

	@Test
	public void payShowsAmount() {
		Activity a = orders("13800000001", null);
		waitText(a, R.id.tev_orderlists_money, "12.34");
		// Waiting for the amount first ensures the pay screen is opened after the order has
		// loaded, since it receives the amount shown here.
		a.findViewById(R.id.btn_orderlists_pay).performClick();
		Activity pay = TestSupport.next(a);
		assertEquals("12.34", text(pay, R.id.tev_orderlists_pay_money));
	}

	@Test
	public void rateThenNoMoreRating() {
		Activity a = orders("13800000001", null);
		// Row 0 is the unrated order, so its rate button is visible and can be clicked.
		rateButton(history(a, 2), 0).performClick();
		Activity rate = TestSupport.next(a);
		// One star per category, each from a different row: three, five and four.
		rate.findViewById(R.id.img_orderlists_chechangpingjia_environment_star3).performClick();
		rate.findViewById(R.id.img_orderlists_chechangpingjia_safe_star5).performClick();
		rate.findViewById(R.id.img_orderlists_chechangpingjia_service_star4).performClick();
		rate.findViewById(R.id.btn_orderlists_chechangpingjia_sure).performClick();
		// The rating screen finishing is the signal that the submission has been handled. Reading
		// history earlier could still show the old rate button.
		TestSupport.waitFor(() -> rate.isFinishing());
		// History is fetched again on the activity the rating screen starts, and row 0 now hides
		// its rate button.
		ListAdapter rows = history(TestSupport.next(rate), 2);
		assertEquals(View.GONE, rateButton(rows, 0).getVisibility());
	}

	@Test
	public void amountInYuan() {
		// The amounts are shown in yuan with two decimals. Values below one yuan keep a leading
		// zero, e.g. 0.50 and 0.05 for these two accounts.
		waitText(orders("13900000002", null), R.id.tev_orderlists_money, "0.50");
		waitText(orders("13700000003", null), R.id.tev_orderlists_money, "0.05");
	}

	@Test
	public void noOrder() {
		orders("13600000004", "苏B00000"); // a plate with no orders
		waitToast("当前无停车信息");
	}

	@Test
	public void noHistory() {
		Activity a = orders("13900000002", null);
		// This account has a current order (see amountInYuan) but no history, so the history tab
		// shows a toast instead of a list.
		a.findViewById(R.id.tev_orderlists_historylist).performClick();
		waitToast("暂无历史信息");
	}

	@Test
	public void starRowTexts() throws Exception {
		// Started directly with an orderId extra, without going through the orders screen, because
		// only the star labels are checked.
		Activity rate = Robolectric.buildActivity(Orderlists_Chechangpingjia_Activity.class,
				new Intent().putExtra("orderId", "1002")).setup().get();
		String[][] rows = { { "environment", "车场环境" }, { "safe", "安全保障" }, { "service", "服务态度" } };
		String[] words = { "非常差", "较差", "一般", "好", "非常好" };
		for (String[] row : rows) {
			for (int i = 0; i < 5; i++) {
				// The id names are built by pattern and resolved by reflection on R.id, so a
				// renamed id fails with NoSuchFieldException rather than a wrong assertion.
				String star = "img_orderlists_chechangpingjia_" + row[0] + "_star" + (i + 1);
				rate.findViewById(R.id.class.getField(star).getInt(null)).performClick();
				// Clicking star i+1 sets the row's label to its title followed by words[i]. For
				// example, the third star gives the title plus the middle word.
				assertEquals(row[1] + words[i], text(rate, R.id.class.getField("tev_orderlists_chechangpingjia_" + row[0]).getInt(null)));
			}
		}
	}
}
