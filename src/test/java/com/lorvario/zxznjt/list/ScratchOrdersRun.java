package com.lorvario.zxznjt.list;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import com.lorvario.zxznjt.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchOrdersRun {
	void settle() throws Exception { for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); } }
	void show(String s, Activity a) { shot(s, a); System.out.println("== " + s + ": " + a.getClass().getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast() + "\n" + TestSupport.texts(a)); }
	void shot(String n, Activity a) { try { View d = a.getWindow().getDecorView(); d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)); d.layout(0,0,720,1280);
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
		d.draw(new android.graphics.Canvas(b)); java.io.FileOutputStream f = new java.io.FileOutputStream("/tmp/orders-scratch/" + n.replace(' ', '_') + ".png"); b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, f); f.close(); } catch (Exception e) { throw new RuntimeException(e); } }
	@Test public void run() throws Exception {
		TestSupport.server();
		OrdersTest.tmpLogin("13800000001");
		Activity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		settle();
		home.findViewById(R.id.lel_appmain_orderlists).performClick();
		Activity o = TestSupport.next(home); settle(); show("orders", o);
		o.findViewById(R.id.btn_orderlists_jiankongcar).performClick(); show("monitor", o);
		o.findViewById(R.id.btn_orderlists_pay).performClick();
		Activity p = TestSupport.next(o); settle(); show("pay", p);
		o.findViewById(R.id.tev_orderlists_historylist).performClick(); settle();
		ListView lv = (ListView) o.findViewById(R.id.lsv_orderlists_historylist);
		lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)); lv.layout(0,0,720,1000);
		show("history", o);
		lv.getChildAt(0).findViewById(R.id.btn_orderlists_historylist_pingjia).performClick();
		Activity r = TestSupport.next(o); settle(); show("rate", r);
		r.findViewById(R.id.img_orderlists_chechangpingjia_environment_star3).performClick();
		r.findViewById(R.id.img_orderlists_chechangpingjia_safe_star1).performClick();
		r.findViewById(R.id.img_orderlists_chechangpingjia_service_star5).performClick();
		show("stars", r);
		r.findViewById(R.id.btn_orderlists_chechangpingjia_sure).performClick(); settle();
		Activity o2 = TestSupport.next(r); settle(); show("back to orders", o2);
		o2.findViewById(R.id.tev_orderlists_historylist).performClick(); settle();
		lv = (ListView) o2.findViewById(R.id.lsv_orderlists_historylist);
		lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)); lv.layout(0,0,720,1000);
		show("history after rating", o2);
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
		r.getWindow().getDecorView().draw(new android.graphics.Canvas(b));
	}
}
