package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;

import com.ralrovia.www.app.activity.HomePageActivity;
import com.ralrovia.www.app.activity.MainActivity;

import org.junit.Test;

import stubs.server.AppStart;

public class StartTest extends StandInCase {

	/** Palmapplication, then the launcher, into MainActivity with the server's five tabs and the home tab. */
	@Test
	public void firstStartReachesTheServersTabs() {
		Activity main = AppStart.startApp();
		assertTrue(main instanceof MainActivity);
		assertEquals("首页", text(main, R.id.radio_button1));
		assertEquals("本期配菜", text(main, R.id.radio_button2));
		assertEquals("我的", text(main, R.id.radio_button5));
		assertEquals("index_tab", ((TabActivity) main).getTabHost().getCurrentTabTag());
		Activity home = ((TabActivity) main).getCurrentActivity();
		assertTrue(home instanceof HomePageActivity);
		assertTrue(AppStart.describe(main).contains("北京专享"));
	}
}
