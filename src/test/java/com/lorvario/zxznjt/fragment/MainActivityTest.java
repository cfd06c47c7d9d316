/*
 * Tests MainActivity's bottom tabs and the screens they lead to against the stopweb server, each
 * test starting from the same reset state and device fix. Helpers act as a user would: tab()
 * clicks a tab label's container and reports the fragment shown along with the title, opened()
 * clicks a button and builds the activity it started through TestSupport.next(), and row()
 * flattens one berth row. Clicks and touches idle the main looper so their effects are visible on
 * return, while server replies need TestSupport.waitFor.
 */
package com.lorvario.zxznjt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lorvario.zxznjt.MainActivity;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.TestSupport;
import com.lorvario.zxznjt.login.SignInActivity;
import com.lorvario.zxznjt.navi.SimpleNaviActivity;
import com.lorvario.zxznjt.park.ManualParkingActivity;
import com.lorvario.zxznjt.park.ParkingInfoActivity;
import com.lorvario.zxznjt.park.ScanQrCodeActivity;
import com.lorvario.zxznjt.park.SearchParkActivity;
import com.lorvario.zxznjt.recharge.RechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import stopweb.StopwebServer;

// The tabbed main screen and its tabs; the parking tab's recharge screen.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> c;
	private MainActivity a;

	@Before
	public void setUp() {
		// The server reset comes first, then the fix used by the map and the lot queries.
		TestSupport.server();
		TestSupport.position(31.5747, 120.2966);
		c = Robolectric.buildActivity(MainActivity.class).setup();
		a = c.get();
	}

	private static void click(Activity on, int id) {
		on.findViewById(id).performClick();
		// Idling runs whatever the click posted before the test checks the state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// a tap on the bottom tab named so
	private String tab(String name) {
		ArrayList<View> found = new ArrayList<View>();
		// The tab label and the screen title can share a text, so only views with the tab label's
		// ID count, and the click goes to their parent.
		a.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.getId() == R.id.tv_maintab_text) {
				((View) v.getParent()).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Yields the fragment's simple class name and the title, e.g. ParkingFragment 我要停车.
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getClass().getSimpleName()
				+ " " + ((TextView) a.findViewById(R.id.title_name)).getText();
	}

	private Activity opened(int id) {
		click(a, id);
		// Returns null if the click started nothing.
		return TestSupport.next(a);
	}

	@Test
	public void fourTabsSwitchFragments() {
		assertEquals("ParkingFragment 我要停车", tab("我要停车"));
		assertEquals("InquiryFragment 周边查询", tab("周边查询"));
		assertEquals("GoAwayFragment 我要离开", tab("我要离开"));
		assertEquals("MyInfoFragment 个人中心", tab("个人中心"));
		assertEquals("ParkingFragment 我要停车", tab("我要停车"));
	}

	@Test
	public void parkingTabButtonsOpenTheirScreens() {
		assertTrue(opened(R.id.ll_parking) instanceof ManualParkingActivity);
		assertTrue(opened(R.id.ll_scan_code) instanceof ScanQrCodeActivity);
		Activity search = opened(R.id.ll_parking_search);
		assertTrue(search instanceof SearchParkActivity);
		GridView grid = (GridView) search.findViewById(R.id.mGridView);
		// Seven entries in seven columns make a single row.
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(7, grid.getNumColumns());
		ListView list = (ListView) search.findViewById(R.id.lv_search_info);
		assertEquals(6, list.getAdapter().getCount());
		View row = list.getAdapter().getView(5, null, list);
		// Row 5 shows the name and the number side by side; joined, they read 蠡湖大道06.
		assertEquals("蠡湖大道06", ((TextView) row.findViewById(R.id.tv_name)).getText() + ""
				+ ((TextView) row.findViewById(R.id.tv_number)).getText());
		assertTrue(opened(R.id.ll_fast_charge) instanceof RechargeActivity);
	}

	// only the unchecked side switches the panels
	@Test
	public void rechargeTogglesBankAndThirdParty() {
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// Each entry names the side clicked and the side expected afterwards; clicking the side
		// already checked, as in the third entry, changes nothing.
		String[] expect = { "ct_bank:bank", "ct_third:third", "ct_third:third", "ct_bank:bank" };
		for (String step : expect) {
			click(r, step.startsWith("ct_bank") ? R.id.ct_bank : R.id.ct_third);
			boolean bank = step.endsWith("bank");
			assertEquals(bank, ((CheckedTextView) r.findViewById(R.id.ct_bank)).isChecked());
			assertEquals(!bank, ((CheckedTextView) r.findViewById(R.id.ct_third)).isChecked());
			assertEquals(bank, r.findViewById(R.id.ll_bank).getVisibility() == View.VISIBLE);
			assertEquals(!bank, r.findViewById(R.id.ll_third).getVisibility() == View.VISIBLE);
		}
	}

	// Inquiry tab: a tap on the map's centre shows a lot's info window; a tap on the window opens that lot with its berths
	// (lot 11: B002 holds an open order); its route opens navigation, its start spoken
	@Test
	public void inquiryTabMarkersOpenParkingInfo() {
		tab("周边查询");
		final InquiryFragment f = (InquiryFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		TestSupport.waitFor(() -> f.markerlst != null);
		View map = a.findViewById(R.id.map);
		// The tap at the map's centre is expected to hit the 崇安区政府停车场 marker.
		touch(map, map.getWidth() / 2, map.getHeight() / 2);
		Marker shown = null;
		for (Marker m : f.markerlst) {
			// Keeps the last marker whose info window shows; if none shows, shown stays null and
			// the next line throws.
			shown = m.isInfoWindowShown() ? m : shown;
		}
		assertEquals("崇安区政府停车场", shown.getTitle());
		assertEquals("总车位 : 50\n空余位 : 0\n收费详情 : 123", shown.getSnippet());
		// A tap 30 px above the marker lands on its info window, which opens the lot's screen.
		touch(map, map.getWidth() / 2, map.getHeight() / 2 - 30);
		final ParkingInfoActivity info = (ParkingInfoActivity) TestSupport.next(a);
		assertEquals("崇安区政府停车场", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("空余泊位 : 0/50", ((TextView) info.findViewById(R.id.tv_park)).getText().toString());
		final ListView list = (ListView) info.findViewById(R.id.lv_parking_info);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
		// Row format: berth ID, state, plate, image resource ID, then whether booking and leaving
		// are clickable.
		assertEquals("B001;泊位状态 : 空闲;车牌号码 : ;" + R.drawable.car_unuser + ";true;false", row(list, 0));
		assertEquals("B002;泊位状态 : 占用;车牌号码 : 苏B12345;" + R.drawable.car_used + ";false;false", row(list, 1));
		click(info, R.id.tv_route);
		// The navigation screen is started later than the click, so the test waits for its intent.
		TestSupport.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		assertTrue(TestSupport.next(info) instanceof SimpleNaviActivity);
		// the route from the fix to the lot, 349 m, announced by TTSController
		assertEquals("开始导航，全程约349米",
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	// Inquiry tab after a pause (another screen on top): fixes list the lots around them again, each lot once
	@Test
	public void inquiryTabRelistsLotsAfterPause() {
		tab("周边查询");
		final InquiryFragment f = (InquiryFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		TestSupport.waitFor(() -> f.markerlst != null);
		// Each new fix replaces the list object, so an identity check shows that a fresh listing
		// arrived.
		final List<Marker> first = f.markerlst;
		c.pause().resume();
		TestSupport.waitFor(() -> f.markerlst != first); // the fix given again on resume
		assertEquals(7, f.markerlst.size()); // six lots and the hidden own-position marker
		Marker old = f.markerlst.get(0);
		TestSupport.position(31.5890, 120.3025); // the railway station, with two lots
		// The two station lots plus the own-position marker.
		TestSupport.waitFor(() -> f.markerlst.size() == 3);
		MapView map = (MapView) a.findViewById(R.id.map);
		// The camera returns to where the old marker stood, so a tap at the centre would hit that
		// marker if it were still on the map.
		map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(old.getPosition(), 17));
		touch(map, map.getWidth() / 2, map.getHeight() / 2);
		assertFalse(old.isInfoWindowShown()); // the lot's old marker is gone from the map
	}

	private static String row(ListView list, int position) {
		View r = list.getAdapter().getView(position, null, list);
		String s = "";
		for (int id : new int[] { R.id.tv_id, R.id.tv_state, R.id.tv_number }) {
			s += ((TextView) r.findViewById(id)).getText() + ";";
		}
		// getCreatedFromResId tells which drawable the car image was made from.
		return s + shadowOf(((ImageView) r.findViewById(R.id.img_car)).getDrawable()).getCreatedFromResId() + ";"
				+ r.findViewById(R.id.btn_book).isClickable() + ";" + r.findViewById(R.id.btn_leave).isClickable();
	}

	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up 50 ms apart at the same point read as a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void logOutConfirmedOpensSignIn() {
		tab("个人中心");
		click(a, R.id.btn_cancel);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要退出程序吗？", shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// the log-out reply comes after another tab was chosen: it is taken without a crash
	@Test
	public void logOutReplyAfterTabChange() {
		tab("个人中心");
		click(a, R.id.btn_cancel);
		final Dialog progress;
		synchronized (StopwebServer.class) { // the stand-in answers only after this block
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The dialog shown by the confirm click is captured as the progress dialog before the
			// reply.
			progress = ShadowDialog.getLatestDialog();
			// The tab changes while the reply is still held back.
			tab("我要停车");
		}
		// The dialog closing marks the reply as handled.
		TestSupport.waitFor(() -> !progress.isShowing());
		// Handled after the tab change, the reply opens no sign-in screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
