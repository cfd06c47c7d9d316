package com.lorvario.zxznjt.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.zxznjt.AppMainActivity;
import com.lorvario.zxznjt.MyApplication;
import com.lorvario.zxznjt.R;
import com.lorvario.zxznjt.TestSupport;
import com.lorvario.zxznjt.bean.ParkingDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// J28: a lot's details and berth rows; J14: the home screen's scan button.
@RunWith(RobolectricTestRunner.class)
public class ParkingInfoActivityTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.position(31.5747, 120.2966);
	}

	private static String row(View r) {
		int[] ids = { R.id.tv_id, R.id.tv_state, R.id.tv_number };
		String s = "";
		for (int id : ids) {
			s += ((TextView) r.findViewById(id)).getText() + ";";
		}
		return s + shadowOf(((ImageView) r.findViewById(R.id.img_car)).getDrawable()).getCreatedFromResId() + ";"
				+ r.findViewById(R.id.btn_book).isClickable() + ";" + r.findViewById(R.id.btn_leave).isClickable();
	}

	// lot 11's berths B001-B004: B002 and B004 hold open orders
	@Test
	public void berthRowsShowFreeAndTaken() {
		MyApplication.Latitude = 31.5747;
		MyApplication.Longitude = 120.2966;
		ParkingDetails park = new ParkingDetails();
		park.setParkID("11");
		park.setParkName("三阳广场地下停车场");
		park.setLocation("中山路333号");
		park.setLat("31.5752");
		park.setLon("120.2972");
		park.setLeaveBerths("120");
		park.setTotalBerths("300");
		ParkingInfoActivity a = Robolectric.buildActivity(ParkingInfoActivity.class,
				new Intent().putExtra("park", park)).setup().get();
		assertEquals("空余泊位 : 120/300", ((TextView) a.findViewById(R.id.tv_park)).getText().toString());
		final ListView list = (ListView) a.findViewById(R.id.lv_parking_info);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("B001;泊位状态 : 空闲;车牌号码 : ;" + R.drawable.car_unuser + ";true;false",
				row(list.getAdapter().getView(0, null, list)));
		assertEquals("B002;泊位状态 : 占用;车牌号码 : 苏B12345;" + R.drawable.car_used + ";false;false",
				row(list.getAdapter().getView(1, null, list)));
	}

	@Test
	public void homeScanButtonOpensScanScreen() {
		AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		home.findViewById(R.id.lel_appmain_saomazhifu).performClick();
		assertTrue(TestSupport.next(home) instanceof ScanQrCodeActivity);
	}
}
