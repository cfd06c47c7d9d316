/*
 * Reaches a lot's screens the way a user does. card() fixes the device position, builds the home
 * screen, waits for the cards' arrow views, then pages the ViewPager item by item and searches its
 * attached children for the card with the matching name. details() and navi() take the activity
 * that the click starts; navi() waits because the route is calculated first. noReviews swaps the
 * server data for an empty JSON file through the stopweb.data property and reset(), then clears
 * the property.
 */
package com.lorvario.zxznjt.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.zxznjt.AppMainActivity;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.TestSupport;
import com.lorvario.zxznjt.list.Orderlists_Chechangpingjia_Activity;
import com.lorvario.zxznjt.navi.SimpleNaviActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Lot details, lot reviews and navigation, started from a home card with the device at 三阳广场. */
@RunWith(RobolectricTestRunner.class)
public class LotDetailsTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Opens the home screen and clicks the view id on the card of the named lot. */
	private static AppMainActivity card(String name, int id) {
		// Must be set before the home screen is built; the distance and route length asserted
		// below depend on this fix.
		TestSupport.position(31.5747, 120.2966);
		AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		// The arrow view appears only once lots are bound into cards, so waiting on it avoids
		// reading an empty pager.
		TestSupport.waitFor(() -> home.findViewById(R.id.lel_appmain_carmsg_jiantou) != null);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// With no smooth scroll, idling the looper is enough for the page's views to be
			// attached as children.
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			// The pager keeps neighbouring pages as children too, so a match can be found before
			// the loop reaches that lot's own index.
			for (int j = 0; j < pager.getChildCount(); j++) {
				View c = pager.getChildAt(j);
				if (name.equals(text(c, R.id.tev_appmain_carmsg_tingchechangname))) {
					c.findViewById(id).performClick();
					return home;
				}
			}
		}
		// Thrown only after every page has been checked, and names the lot in the failure.
		throw new AssertionError("no card " + name);
	}

	private static Activity details(String name) {
		return TestSupport.next(card(name, R.id.lel_appmain_carmsg_jiantou));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Looks the id up from the decor view, so one helper serves both activities and row views.
		return text(a.getWindow().getDecorView(), id);
	}

	/** Waits for the activity that a route success starts. */
	private static Activity navi(Activity from) {
		// peek leaves the intent in place for TestSupport.next. The wait is needed because the
		// route result comes back after the click.
		TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return TestSupport.next(from);
	}

	@Test
	public void cardNavigatesWithSpokenStart() {
		// the lot's details opened and closed first: closing them must not mute the home screen's guidance
		AppMainActivity home = card("三阳广场地下停车场", R.id.lel_appmain_carmsg_jiantou);
		// The details screen is built from the intent the home card started, closed with back,
		// then taken through the rest of its lifecycle.
		ActivityController<Park_Car_Xiangqing_Activity> details = Robolectric.buildActivity(
				Park_Car_Xiangqing_Activity.class, shadowOf(home).getNextStartedActivity()).setup();
		details.get().onBackPressed();
		details.pause().stop().destroy();
		home.findViewById(R.id.lel_appmain_carmsg_daohang).performClick();
		Activity navi = navi(home);
		assertTrue(navi instanceof SimpleNaviActivity);
		Intent i = navi.getIntent();
		// getBooleanExtra defaults to true, so a missing isemulator extra fails the next assertion
		// instead of passing.
		assertEquals(2, i.getIntExtra("activityindex", 0));
		assertFalse(i.getBooleanExtra("isemulator", true));
		// the route from the fix to the lot, 79 m, announced by TTSController
		assertEquals("开始导航，全程约79米",
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void routeFailureOnlyClosesDialog() {
		AppMainActivity home = card("三阳广场地下停车场", R.id.lel_appmain_carmsg_daohang);
		// The card's navigate click shows this progress dialog while the route is calculated.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		home.onCalculateRouteFailure(1); // the engine reports no route before its answer arrives
		assertFalse(progress.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void lotFields() {
		Activity a = details("三阳广场地下停车场");
		assertEquals("三阳广场地下停车场", text(a, R.id.title_name));
		assertEquals("120/300", text(a, R.id.tev_parking_details_inf_kcw));
		// The distance is shown in kilometres, so the 79 m route appears as 0.08.
		assertEquals("距离约0.08千米", text(a, R.id.tev_parking_details_inf_distance));
		assertEquals("中山路333号", text(a, R.id.tev_parking_details_inf_address));
		assertEquals("2元/30分钟", text(a, R.id.tev_parking_details_inf_baitian_price));
		assertEquals("1元/1小时", text(a, R.id.tev_parking_details_inf_yejian_price));
		assertEquals("车场类型:地下停车场", text(a, R.id.tev_parking_details_inf_ccfl));
		a.findViewById(R.id.lel_parking_details_inf_dianhua).performClick();
		assertEquals("暂不提供电话服务", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_parking_details_inf_daohang).performClick();
		assertTrue(navi(a) instanceof SimpleNaviActivity);
	}

	@Test
	public void longNameEmptyPricesAndCategory() {
		// 14 characters cut to 10, no night price, no category at all
		Activity a = details("无锡市第二人民医院内部停车场");
		assertEquals("无锡市第二人民医院内...", text(a, R.id.title_name));
		// An absent price shows the fixed fallback text rather than an empty field.
		assertEquals("暂不提供", text(a, R.id.tev_parking_details_inf_yejian_price));
		// A missing category shows the same default type as the empty one checked below.
		assertEquals("车场类型:封闭停车场", text(a, R.id.tev_parking_details_inf_ccfl));
		assertEquals("暂不提供", text(details("崇安区政府停车场"), R.id.tev_parking_details_inf_baitian_price));
		// an empty category
		assertEquals("车场类型:封闭停车场", text(details("崇安寺停车场"), R.id.tev_parking_details_inf_ccfl));
	}

	/** The reviews of 三阳广场 (lot 11), from its card: order 1006 to rate, 1007 rated. */
	@Test
	public void reviewRows() {
		Activity a = details("三阳广场地下停车场");
		// The review list belongs to the lot whose details were opened.
		a.findViewById(R.id.btn_parking_details_inf_pingjia).performClick();
		Activity reviews = TestSupport.next(a);
		ListView list = (ListView) reviews.findViewById(R.id.lsv_parking_details_pingjia);
		// The adapter is set only once the review reply arrives.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		View row = rows.getView(0, null, list);
		assertEquals("2014-05-25 10:00:00", text(row, R.id.tev_orderlists_historylist_stopcartime));
		assertEquals("三阳广场地下停车场", text(row, R.id.tev_orderlists_historylist_stopcarname));
		assertEquals("中山路333号", text(row, R.id.tev_orderlists_historylist_tingchechangadress));
		// Rating from a review row starts the same rating screen as the orders history, carrying
		// the order id as an extra.
		row.findViewById(R.id.btn_orderlists_historylist_pingjia).performClick();
		Intent rate = shadowOf(reviews).getNextStartedActivity();
		assertEquals(Orderlists_Chechangpingjia_Activity.class.getName(), rate.getComponent().getClassName());
		assertEquals("1006", rate.getStringExtra("orderId"));
		row = rows.getView(1, null, list);
		assertEquals("2014-05-18 19:30:00", text(row, R.id.tev_orderlists_historylist_stopcartime));
		// The second review is already rated, so its button is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.btn_orderlists_historylist_pingjia).getVisibility());
	}

	@Test
	public void noReviews() throws Exception {
		// An empty JSON object gives the server no data, so the review list has nothing to show.
		File empty = File.createTempFile("stopweb", ".json");
		Files.write(empty.toPath(), "{}".getBytes());
		// The property is set before reset() is called, which is the order the reload relies on.
		System.setProperty("stopweb.data", empty.getPath());
		try {
			stopweb.StopwebServer.reset();
			// Started with no intent extras, the reviews screen still asks the server and ends in
			// the empty-list toast.
			Activity a = Robolectric.buildActivity(Park_Car_Xiangqing_Pingjia_Activity.class).setup().get();
			TestSupport.waitFor(() -> "暂无评价".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, a.findViewById(R.id.lsv_parking_details_pingjia).getVisibility());
		} finally {
			// Cleared in finally, so a failure here does not leave the property set for later
			// tests.
			System.clearProperty("stopweb.data");
			empty.delete();
		}
	}
}
