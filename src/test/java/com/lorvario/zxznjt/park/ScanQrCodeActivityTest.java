/*
 * Checks that the home screen's scan entry starts ScanQrCodeActivity. setUp calls
 * TestSupport.server() and fixes the device position before the test builds the home screen.
 */
package com.lorvario.zxznjt.park;

import static org.junit.Assert.assertTrue;

import com.lorvario.zxznjt.AppMainActivity;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The home screen's scan button.
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeActivityTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.position(31.5747, 120.2966);
	}

	@Test
	public void homeScanButtonOpensScanScreen() {
		AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		home.findViewById(R.id.lel_appmain_saomazhifu).performClick();
		assertTrue(TestSupport.next(home) instanceof ScanQrCodeActivity);
	}
}
