/*
 * Checks when the intro pager hands over to the home screen. intro() builds the activity and shows
 * that tapping view4 does nothing yet, then advances the main looper by two seconds. swipe() feeds
 * a right-to-left gesture as real MotionEvents, so the paging code sees down, four moves and up.
 * Three swipes leave no started activity; the fourth opens home and finishes the intro.
 */
package com.lorvario.zxznjt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvario.zxznjt.AppMainActivity;
import com.lorvario.zxznjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The intro pages: after 2 s, reaching page 4 or tapping view4 opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class InstructionTest {

	private static Activity intro() {
		Activity a = Robolectric.buildActivity(InstructionActivity.class).setup().get();
		a.findViewById(R.id.view4).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// Moves the main looper's clock forward two seconds, running whatever was posted with a
		// delay up to then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return a;
	}

	private static void assertOpensHome(Activity a) {
		assertEquals(AppMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** Drags a finger from right to left across the view. */
	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		int w = v.getWidth(), y = v.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Four moves spaced evenly from w-10 toward 10, 20 ms apart. For a width of 500 the x
			// values are 370, 250, 130 and 10.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 4f, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
		// Gives the view half a second of looper time to settle the page scroll before anything is
		// asserted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void pageFourOrView4OpensHome() {
		Activity a = intro();
		View pages = a.findViewById(R.id.ScrollLayout);
		for (int i = 1; i < 4; i++) {
			swipe(pages);
			assertNull(shadowOf(a).getNextStartedActivity());
		}
		swipe(pages);
		assertOpensHome(a);

		// A fresh intro is needed because the first one has already finished.
		Activity b = intro();
		b.findViewById(R.id.view4).performClick();
		assertOpensHome(b);
	}
}
