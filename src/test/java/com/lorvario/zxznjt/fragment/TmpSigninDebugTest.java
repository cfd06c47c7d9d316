package com.lorvario.zxznjt.fragment;
import android.widget.TabHost;
import com.lorvario.zxznjt.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class TmpSigninDebugTest {
	@Test public void t() {
		org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity a = c.get();
		System.out.println("DBG0 " + ((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
		c.start(); System.out.println("DBG1 " + ((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
		c.postCreate(null).resume(); System.out.println("DBG2 " + ((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
		c.visible(); 
		TabHost h = (TabHost) a.findViewById(android.R.id.tabhost);
		System.out.println("DBG " + h + " count=" + h.getTabWidget().getTabCount() + " children=" + h.getTabWidget().getChildCount() + " " + h.getTabWidget().getChildAt(0) + " cur=" + h.getCurrentTab());
	}
}
