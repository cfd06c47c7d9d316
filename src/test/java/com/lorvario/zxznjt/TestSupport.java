/*
 * Static helpers shared by the tests and AppStart. server() comes first, because it resets the
 * server's data and MyApplication's static login fields; position() then feeds a fix through the
 * shadowed LocationManager. waitFor() lets replies from the server's background thread reach the
 * main thread, and login() drives the login screen with it. next() builds whatever activity the
 * last one started, and texts() flattens a screen into one line.
 */
package com.lorvario.zxznjt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.zxznjt.personalcenter.Personal_Login_Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stopweb.StopwebServer;

/** Shared by the tests and the start: the stopweb stand-in, the device's position, waiting and reading the screen. */
public class TestSupport {

	/** Starts the stopweb stand-in (the proxy setting points the app at it) with fresh data and no app state. */
	public static void server() {
		StopwebServer.startForApp();
		StopwebServer.reset();
		// These statics survive from test to test in one process, so they are set back to the same
		// starting values every time.
		MyApplication.isLogin = false;
		MyApplication.sessionValue = "";
		MyApplication.cardnum = "1";
		MyApplication.phonenum = "1";
	}

	/** Logs in by SMS code through the login screen, as a user does; leaves the session and plate set. */
	public static void login(final String phone) {
		ActivityController<Personal_Login_Activity> c = Robolectric.buildActivity(Personal_Login_Activity.class).setup();
		final Activity a = c.get();
		((TextView) a.findViewById(R.id.edt_personal_login_phonenum)).setText(phone);
		a.findViewById(R.id.btn_personal_login_getyzm).performClick();
		// Both the login flag and the server's code for this phone must be set before the code is
		// typed.
		waitFor(() -> MyApplication.isLogin && StopwebServer.code(phone) != null);
		((TextView) a.findViewById(R.id.edt_personal_login_yzm)).setText(StopwebServer.code(phone));
		// The screen is expected to finish on its own once the code is in; if it doesn't, waitFor
		// fails after 8 s.
		waitFor(() -> a.isFinishing());
		c.pause(); // as the system does for a finished screen: its resend countdown's Timer stops
	}

	/** Sets the device's position, as the platform's location device reports it. */
	public static void position(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// The fix gets the current wall-clock time and elapsed-realtime stamp, so it reads as a
		// new fix.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(location);
	}

	/** Runs the main looper until the condition holds (server replies come from a background thread). */
	public static void waitFor(Callable<Boolean> condition) {
		// An 8 s wall-clock deadline. The looper is idled before each check so work already posted
		// runs first, and the 20 ms sleep gives the background thread time to post more.
		long deadline = System.currentTimeMillis() + 8000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > deadline) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static Activity next(Activity from) {
		if (from.isFinishing()) {
			new Instrumentation().callActivityOnPause(from); // as the system does: timers such as the login countdown stop
		}
		// The recorded intent is consumed; null means the activity started nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts the screen shows: visible TextViews (buttons and fields included) of the activity and an open dialog. */
	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("[dialog] ");
			collect(dialog.getWindow().getDecorView(), sb);
		}
		// trim() drops the trailing space of the last separator.
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that isn't VISIBLE hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// An empty field falls back to its hint; a view with neither adds nothing.
			if (t.length() == 0) {
				t = ((TextView) v).getHint();
			}
			if (t != null && t.length() > 0) {
				// Line breaks are flattened so that a screen prints as one line, with entries
				// split by bars.
				sb.append(t.toString().replace('\n', ' ')).append(" | ");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
