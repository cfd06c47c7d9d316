/*
 * Drives the app by hand: start() resets the server and the device position, builds the first
 * activity and hands each step to run(), which acts on the top of stack. After every step,
 * settle() pumps the main looper so server replies land, builds any activity the top one started
 * and drops finished ones, keeping stack in back-stack order. show() then prints the top screen's
 * texts and any new toast. Views are looked up in a showing dialog first, then in the activity.
 */
package com.lorvario.zxznjt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvario.zxznjt.login.InstructionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stopweb.StopwebServer;

/**
 * The start (not a test; run only by name, see README): starts the stopweb stand-in, sets the device's position
 * (-Dlat, -Dlon), launches the launcher activity (or -Dstart=CLASS) and prints what each screen shows. -Dsteps runs a user's steps,
 * comma-separated: wait (2 s pass), click:ID, tap:TEXT (the view showing TEXT), type:ID:TEXT, sms:ID:PHONE (types the code the stand-in sent to PHONE),
 * wheel:ID:INDEX (turns a picker wheel to that item), back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	/**
	 * The last toast printed by show(), compared by identity so each toast prints once.
	 */
	private Toast toast;
	/**
	 * Controllers of the open screens, top first; settle() never pops the last entry, so peek()
	 * stays non-null.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();

	@Test
	public void start() throws Exception {
		TestSupport.server();
		TestSupport.position(Double.parseDouble(System.getProperty("lat", "31.5747")),
				Double.parseDouble(System.getProperty("lon", "120.2966")));
		String start = System.getProperty("start", InstructionActivity.class.getName());
		// setup() takes the activity through create, start and resume; a -Dstart class that isn't
		// an Activity fails in asSubclass.
		stack.push(Robolectric.buildActivity(Class.forName(start).asSubclass(Activity.class)).setup());
		show("start");
		// Without -Dsteps the run waits 2 s and then clicks view4; empty entries, such as one left
		// by a trailing comma, are skipped.
		for (String step : System.getProperty("steps", "wait,click:view4").split(",")) {
			if (step.trim().length() > 0) {
				run(step.trim());
				show(step.trim());
			}
		}
	}

	private void run(String step) throws Exception {
		// Limit 3 keeps colons inside the typed text: type:ID:a:b splits into type, ID and a:b.
		String[] p = step.split(":", 3);
		Activity top = stack.peek().get();
		if (p[0].equals("wait")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		} else if (p[0].equals("back")) {
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (p[0].equals("tap")) {
			View v = withText(top.getWindow().getDecorView(), p[1]);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A showing dialog that also holds the text wins over the screen beneath it.
			if (dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), p[1]) != null) {
				v = withText(dialog.getWindow().getDecorView(), p[1]);
			}
			// The match is often a label inside a clickable row or button, so the click goes to
			// the nearest clickable ancestor; with none, the climb ends at the decor view.
			while (v != null && !v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			if (v != null) {
				v.performClick();
			}
		} else {
			// The ID is resolved by name on R.id through reflection; an unknown name throws
			// NoSuchFieldException and ends the run, while a known ID missing from the screen only
			// prints a note.
			View v = find(top, R.id.class.getField(p[1]).getInt(null));
			if (v == null) {
				System.out.println("== no view " + p[1] + " on this screen");
			} else if (p[0].equals("click")) {
				v.performClick();
			} else if (p[0].equals("type")) {
				((TextView) v).setText(p[2]);
			} else if (p[0].equals("sms")) {
				((TextView) v).setText(StopwebServer.code(p[2]));
			} else if (p[0].equals("wheel")) {
				// Treats the wheel as three rows high, so item INDEX lies INDEX thirds of its
				// height down: a height of 300 and index 4 scroll to 400. Then 300 ms of looper
				// time let the posted work run.
				v.scrollTo(0, Integer.parseInt(p[2]) * v.getHeight() / 3);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			}
		}
		settle();
	}

	/**
	 * Depth-first search for the first visible view whose text matches exactly; a hidden parent
	 * hides its whole subtree.
	 */
	private View withText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private View find(Activity a, int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
			return dialog.findViewById(id);
		}
		return a.findViewById(id);
	}

	/** Lets replies arrive, opens what the screen started (pausing it), closes what finished (resuming the one below). */
	private void settle() throws Exception {
		// Fifteen rounds of idling plus 100 ms sleeps give background replies about 1.5 s to
		// arrive.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
			// getNextStartedActivity consumes the intent, so each start is built once, and the
			// intent carries its extras to the new screen.
			Intent intent = shadowOf(stack.peek().get()).getNextStartedActivity();
			if (intent != null) {
				stack.peek().pause().stop();
				stack.push(Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
			}
			// Iterates over a copy, because removing from the deque while walking it would throw
			// ConcurrentModificationException; finished screens below the top are dropped without
			// lifecycle calls.
			for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
				if (c != stack.peek() && c.get().isFinishing()) {
					stack.remove(c);
				}
			}
			// The uncovered screen is restarted and resumed; a finished bottom screen stays and is
			// reported by show() as closed.
			while (stack.size() > 1 && stack.peek().get().isFinishing()) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
			}
		}
	}

	private void show(String step) {
		Activity top = stack.peek().get();
		System.out.println("== after " + step + ": " + top.getClass().getSimpleName()
				+ (top.isFinishing() ? " (closed)" : ""));
		System.out.println(TestSupport.texts(top));
		// Identity check: only a toast newer than the last one printed is shown.
		if (ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
	}
}
