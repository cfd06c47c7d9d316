/*
 * Tests the home map screen against the stopweb server. Each test sets the position, opens
 * AppMainActivity through home() and waits for either lots or the empty panel, then drives the
 * screen with synthetic touches and clicks. Helpers read what a user would see: card() reads one
 * page of the card pager, badge() rebuilds a marker icon and compares pixels, and traffic() and
 * background() inspect rendered bitmaps. Native graphics mode gives these drawings real pixels.
 * The fields c and a are set by home() and released in tearDown().
 */
package com.lorvario.zxznjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.lorvario.zxznjt.list.Orderlists_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home map against the stopweb stand-in, and the rules its cards and markers rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMapTest {
	private ActivityController<AppMainActivity> c;
	private AppMainActivity a;

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@After
	public void tearDown() {
		c.pause().stop().destroy(); // unregisters it from the shared AMapNavi
	}

	/** Opens the home screen with the device at the given position; waits for the lots or the empty panel. */
	private void home(double lat, double lon) {
		TestSupport.position(lat, lon);
		c = Robolectric.buildActivity(AppMainActivity.class).setup();
		a = c.get();
		// markerlst is read straight off the activity; either condition ends the wait, and after 8
		// s with neither the test fails.
		TestSupport.waitFor(() -> a.markerlst.size() > 0 || a.findViewById(R.id.ll_none_park).isShown());
	}

	private MapView map() {
		return (MapView) a.findViewById(R.id.simple_route_map);
	}

	private ViewPager cards() {
		return (ViewPager) a.findViewById(R.id.viewPager);
	}

	private void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A finger put down at (x, y), moved by (dx, dy) and lifted. */
	private void drag(View v, float x, float y, float dx, float dy) {
		// All events share the down time t. Four moves 20 ms apart split the distance evenly, so
		// dx 100 moves by 25, 50, 75 and 100, and the lift comes at 100 ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle(100);
	}

	/** Drags the map so that its centre moves by the given degrees (0, 0: a tap at that point). */
	private void dragMap(LatLng at, double dLat, double dLon) {
		CameraPosition cp = map().getMap().getCameraPosition();
		// Pixels per degree of longitude at this zoom: a 256 dp world tile that doubles with each
		// zoom level, spread over 360 degrees. With density 1 and zoom 17, 256 × 131072 / 360 ≈
		// 93207, so 0.0059 degrees is about 550 px; the same factor is used for latitude.
		float s = (float) (256 * a.getResources().getDisplayMetrics().density * Math.pow(2, cp.zoom) / 360);
		// The finger starts where at lies on screen, measured from the centre with y flipped
		// because screen y grows downward. It then moves opposite to the wanted shift: dragging
		// the content left moves the view east, and dragging it down moves the view north.
		drag(map(), map().getWidth() / 2f + (float) (at.longitude - cp.target.longitude) * s,
				map().getHeight() / 2f - (float) (at.latitude - cp.target.latitude) * s, (float) -dLon * s, (float) dLat * s);
	}

	/** Card i as name|free|distance|price (with its unit when shown). */
	private String card(int i) {
		cards().setCurrentItem(i);
		idle(100);
		for (int k = 0; k < cards().getChildCount(); k++) {
			View v = cards().getChildAt(k);
			// The pager keeps only pages near the current one as children, laid out one width
			// apart, so page i is the child whose left edge is at i × width; if no child matches,
			// the method returns null.
			if (v.getLeft() == i * cards().getWidth()) {
				String s = "";
				for (int id : new int[] { R.id.tev_appmain_carmsg_tingchechangname, R.id.tev_appmain_carmsg_tingchechangnumber,
						R.id.tev_appmain_carmsg_tingchechangdistance, R.id.tev_appmain_carmsg_tingchechangprice }) {
					s += "|" + ((TextView) v.findViewById(id)).getText();
				}
				// Drops the leading bar and adds the unit only when its view is shown: 4.0 becomes
				// 4.0元/小时, while 无价格 stays bare.
				return s.substring(1) + (v.findViewById(R.id.tev_appmain_carmsg_tingchechangprice_yuan).isShown() ? "元/小时" : "");
			}
		}
		return null;
	}

	/** Whether marker i shows the badge of that colour with that number. */
	private boolean badge(int i, String colour, String number) {
		// The layout and the drawable share a name, e.g. purple gives map_purple_coordinate; the
		// layout's first child holds the pin and its second the count.
		String name = "map_" + colour + "_coordinate";
		ViewGroup v = (ViewGroup) LayoutInflater.from(a).inflate(a.getResources().getIdentifier(name, "layout", a.getPackageName()), null);
		((ImageView) v.getChildAt(0)).setImageResource(a.getResources().getIdentifier(name, "drawable", a.getPackageName()));
		((TextView) v.getChildAt(1)).setText(number);
		// Both icons are rendered to bitmaps and compared pixel by pixel, so a wrong colour or
		// number fails.
		return BitmapDescriptorFactory.fromView(v).getBitmap(null).sameAs(a.markerlst.get(i).getIcon().getBitmap(null));
	}

	/** Whether the map shows its traffic layer (the stand-in writes its name at the top left). */
	private boolean traffic() {
		Bitmap b = Bitmap.createBitmap(map().getWidth(), map().getHeight(), Bitmap.Config.ARGB_8888);
		map().draw(new Canvas(b));
		// Only the top-left 80 × 30 pixels are scanned, and a single pixel of that exact opaque
		// colour is enough.
		for (int x = 0; x < 80; x++) {
			for (int y = 0; y < 30; y++) {
				if (b.getPixel(x, y) == 0xff333333) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean background(int view, int drawable) {
		// Assumes the background is a BitmapDrawable; it must match the decoded resource pixel for
		// pixel.
		Bitmap shown = ((BitmapDrawable) a.findViewById(view).getBackground()).getBitmap();
		return shown.sameAs(BitmapFactory.decodeResource(a.getResources(), drawable));
	}

	@Test
	public void fixListsLotsAsMarkersAndCards() {
		home(31.5747, 120.2966);
		assertEquals(6, a.markerlst.size());
		assertEquals(6, cards().getAdapter().getCount());
		assertTrue(cards().isShown());
		assertFalse(a.findViewById(R.id.ll_none_park).isShown());
		// The fields are name, free spaces, distance and hourly price.
		assertEquals("三阳广场地下停车场|99|0.08|4.0元/小时", card(0));
		assertEquals(31.5752, a.markerlst.get(0).getPosition().latitude, 1e-9);
	}

	@Test
	public void trafficButtonTogglesLayerAndIcon() {
		home(31.5747, 120.2966);
		assertFalse(traffic());
		a.findViewById(R.id.img_appmain_daolu).performClick();
		assertTrue(traffic());
		assertTrue(background(R.id.img_appmain_daolu, R.drawable.appmain_lukuang_open));
		a.findViewById(R.id.img_appmain_daolu).performClick();
		assertFalse(traffic());
		assertTrue(background(R.id.img_appmain_daolu, R.drawable.appmain_lukuang_close));
	}

	@Test
	public void locateClearsSearchAndRecentres() {
		home(31.5747, 120.2966);
		TextView search = (TextView) a.findViewById(R.id.tev_appmain_search_neirong);
		search.setText("蠡湖公园"); // left by an earlier search
		// Moves the camera away first, so the recentring can be seen.
		map().getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.5230, 120.2700), 12));
		a.findViewById(R.id.img_appmain_dingwei).performClick();
		assertEquals("", search.getText().toString());
		CameraPosition cp = map().getMap().getCameraPosition();
		assertEquals(31.5747, cp.target.latitude, 1e-9);
		assertEquals(120.2966, cp.target.longitude, 1e-9);
		assertEquals(17, cp.zoom, 0);
	}

	@Test
	public void draggingMapRequeriesAroundNewCentre() {
		home(31.5747, 120.2966);
		// A drag starting at the current centre shifts the map by the station's offset from it.
		dragMap(new LatLng(31.5747, 120.2966), 31.5890 - 31.5747, 120.3025 - 120.2966); // to the railway station
		// The drag alone keeps the old markers; the new query's result shows only after 500 ms of
		// looper time and the server's reply.
		assertEquals(6, a.markerlst.size());
		idle(500);
		TestSupport.waitFor(() -> a.markerlst.size() == 2);
		assertEquals("无锡火车站南广场停车场|60|1.56|5.0元/小时", card(0));
		dragMap(new LatLng(31.5890, 120.3025), 31.5230 - 31.5890, 120.2700 - 120.3025); // on to 蠡湖公园: no lots there
		idle(500);
		TestSupport.waitFor(() -> a.findViewById(R.id.ll_none_park).isShown());
		assertEquals(0, a.markerlst.size());
	}

	@Test
	public void markerTapShowsItsCardAndSwipingRecolours() {
		home(31.5747, 120.2966);
		// A zero-length drag at marker 3's screen point acts as a tap on that marker.
		dragMap(a.markerlst.get(3).getPosition(), 0, 0);
		assertEquals(3, cards().getCurrentItem());
		// The selected lot's marker is purple; the others keep the colour their free spaces give
		// them.
		assertTrue(badge(3, "purple", "0"));
		assertTrue(badge(0, "green", "99"));
		// A swipe from 10 px short of the right edge to x = 20 moves forward one card.
		drag(cards(), cards().getWidth() - 10, 20, 20 - cards().getWidth(), 0);
		assertEquals(4, cards().getCurrentItem());
		assertTrue(badge(4, "purple", "5"));
		// Leaving card 3 gives its marker back its red badge.
		assertTrue(badge(3, "red", "0"));
	}

	@Test
	public void ordersButtonNeedsLoginAndPlate() {
		home(31.5747, 120.2966);
		View orders = a.findViewById(R.id.lel_appmain_orderlists);
		orders.performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// This phone's account logs in but has no plate; the next phone's account has both.
		TestSupport.login("13600000004");
		orders.performClick();
		assertEquals("请先绑定车牌", ShadowToast.getTextOfLatestToast());
		TestSupport.login("13800000001");
		orders.performClick();
		assertEquals(Orderlists_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceLeaves() {
		home(31.5747, 120.2966);
		// Only key-down events are sent; the second press finishes the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void cardsSortedWithHourlyPrices() {
		home(31.5747, 120.2966);
		String[] want = { "三阳广场地下停车场|99|0.08|4.0元/小时", "崇安寺停车场|25|0.34|6.0元/小时", "八佰伴停车场|35|0.44|5.0元/小时",
				"崇安区政府停车场|0|0.35|无价格", "人民中路路边停车位|5|0.33|4.0元/小时", "无锡市第二人民医院内部停车场|15|0.30|内部车场" };
		for (int i = 0; i < want.length; i++) {
			assertEquals(want[i], card(i));
		}
	}

	@Test
	public void markerColoursByFreeSpaces() {
		home(31.5747, 120.2966);
		assertTrue(badge(0, "purple", "99")); // the shown card's lot; 120 free shown as 99
		assertTrue(badge(1, "green", "25"));
		assertTrue(badge(3, "red", "0"));
		assertTrue(badge(4, "yellow", "5"));
	}

	@Test
	public void noLotsShowsPanel() {
		// A position near 蠡湖公园, where the server lists no lots.
		home(31.5230, 120.2700);
		assertTrue(a.findViewById(R.id.ll_none_park).isShown());
		assertFalse(cards().isShown());
		assertEquals(0, a.markerlst.size());
	}
}
