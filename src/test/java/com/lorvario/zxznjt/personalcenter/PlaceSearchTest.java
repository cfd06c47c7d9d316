/*
 * Tests place search from the home map, typed or spoken, and the stored search history. setUp
 * clears MyApplication's static history and search flag because they outlive each activity. It
 * then builds the home screen and waits for a known lot, so every check starts from a loaded map.
 * In the typed test the home screen is paused while the search screen is open and resumed after it
 * finishes; only then does it show the lots near the chosen place and centre the map on them.
 */
package com.lorvario.zxznjt.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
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
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Place search typed and spoken from the home map, and the search history's rules. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

	/**
	 * A controller rather than the activity, so tests can pause and resume the home screen around
	 * the search screen.
	 */
	private ActivityController<AppMainActivity> home;

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.position(31.5747, 120.2966);
		// Static state from earlier tests would otherwise show up as history rows.
		MyApplication.ccNameHistory.clear();
		MyApplication.isSearched = false;
		home = Robolectric.buildActivity(AppMainActivity.class).setup();
		TestSupport.waitFor(() -> TestSupport.texts(home.get()).contains("三阳广场地下停车场"));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListAdapter list(Activity a, int id) {
		return ((ListView) a.findViewById(id)).getAdapter();
	}

	private static View row(Activity a, int list, int i) {
		ListView l = (ListView) a.findViewById(list);
		return l.getAdapter().getView(i, null, l);
	}

	/**
	 * Types a name and presses search, then idles so the search's outcome is applied before
	 * returning.
	 */
	private static void search(Activity s, String name) {
		((TextView) s.findViewById(R.id.edv_appmain_search_yuyin)).setText(name);
		s.findViewById(R.id.img_appmain_search_sousuo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Search box -> "火车站" -> tips and the clear icon -> a tip's arrow fills the field -> search -> home map there. */
	@Test
	public void typedPlaceCentresHomeMapOnItsLots() {
		home.get().findViewById(R.id.lel_appmain_search).performClick();
		// Paused as it would be with the search screen on top; it is resumed once search finishes.
		home.pause();
		Activity s = TestSupport.next(home.get());
		((TextView) s.findViewById(R.id.edv_appmain_search_yuyin)).setText(" 火车站 ");
		assertEquals(View.VISIBLE, s.findViewById(R.id.img_appmain_search_shanchu).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.lsv_appmain_search_ccname).getVisibility());
		assertEquals(1, list(s, R.id.lsv_appmain_search_ccname).getCount());
		// The arrow on a tip copies its full name into the field instead of searching.
		row(s, R.id.lsv_appmain_search_ccname, 0).findViewById(R.id.lel_appmain_search_item_list_ccjiantou).performClick();
		assertEquals("无锡火车站", text(s, R.id.edv_appmain_search_yuyin));
		s.findViewById(R.id.img_appmain_search_sousuo).performClick();
		TestSupport.waitFor(() -> s.isFinishing());
		home.resume();
		// Waiting for one of the new lot names means the new list has arrived after resume.
		TestSupport.waitFor(() -> TestSupport.texts(home.get()).contains("无锡火车站南广场停车场"));
		// Half a second more lets the camera move finish before its target is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		String shown = TestSupport.texts(home.get());
		// The nearby lots replace the old ones, so a lot from the first list is gone.
		assertTrue(shown, shown.contains("无锡火车站北广场停车场") && !shown.contains("三阳广场地下停车场"));
		assertEquals("无锡火车站", text(home.get(), R.id.tev_appmain_search_neirong));
		LatLng at = ((MapView) home.get().findViewById(R.id.simple_route_map)).getMap().getCameraPosition().target;
		// The tolerance is 1e-9, so the camera must sit exactly on these coordinates, not merely
		// near them.
		assertEquals(31.5890, at.latitude, 1e-9);
		assertEquals(120.3025, at.longitude, 1e-9);
	}

	/** Microphone -> recognised "三阳广场" -> the search screen shows it with its tips. */
	@Test
	public void spokenPlaceReachesSearchScreen() {
		home.get().findViewById(R.id.lel_appmain_search_yuyin).performClick();
		// The voice screen starts a recognizer, and the latest instance is the one given the
		// result.
		Activity voice = TestSupport.next(home.get());
		Bundle b = new Bundle();
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("三阳广场")));
		// Feeds a single result list through the recognizer's callback, as a finished recognition
		// would.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(b);
		// A result finishes the voice screen at once and starts the search screen with the
		// recognised text.
		assertTrue(voice.isFinishing());
		Activity s = TestSupport.next(voice);
		assertEquals("三阳广场", text(s, R.id.edv_appmain_search_yuyin));
		assertEquals(View.VISIBLE, s.findViewById(R.id.lsv_appmain_search_ccname).getVisibility());
		// The recognised text is also the first tip.
		assertEquals("三阳广场", list(s, R.id.lsv_appmain_search_ccname).getItem(0));
	}

	/** Names not found keep the screen; history shows newest first, 10 rows, each name once; clearing asks, then empties it. */
	@Test
	public void historyRules() {
		Activity s = Robolectric.buildActivity(Personal_Main_Search_Activity.class).setup().get();
		// Eleven names, none of which match, so each search leaves the screen open and is added to
		// history.
		for (int i = 1; i <= 11; i++) {
			search(s, "地点" + i);
		}
		// Searching a name already in history keeps it once, at the top.
		search(s, "地点11");
		// The latest dialog is closed, so a failed search leaves no progress shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(s.isFinishing());
		// A new screen reads the history saved by the one above.
		s = Robolectric.buildActivity(Personal_Main_Search_Activity.class).setup().get();
		ListAdapter h = list(s, R.id.lsv_appmain_search_ccname_history);
		assertEquals(10, h.getCount());
		for (int i = 0; i < 10; i++) {
			// Newest first: 地点11 at row 0 down to 地点2 at row 9. 地点1, the oldest, was dropped by
			// the ten-row limit.
			assertEquals("地点" + (11 - i), h.getItem(i));
		}
		s.findViewById(R.id.tev_appmain_search_ccname_delete_history).performClick();
		// Clearing needs the confirmation click; only then are the list and its delete link
		// hidden.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_personal_addcardnum_sure).performClick();
		assertEquals(View.GONE, s.findViewById(R.id.lsv_appmain_search_ccname_history).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.tev_appmain_search_ccname_delete_history).getVisibility());
		// Rebuilt once more to show the clearing is kept, not only on the open screen.
		s = Robolectric.buildActivity(Personal_Main_Search_Activity.class).setup().get();
		assertEquals(View.GONE, s.findViewById(R.id.lsv_appmain_search_ccname_history).getVisibility());
	}
}
