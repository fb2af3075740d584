package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.activity.AllOrderActivity;
import com.ralrovia.www.app.activity.HomePageActivity;
import com.ralrovia.www.app.activity.LeadActivity;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.MainBuyBagActivity;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.activity.SingleOrderActivity;
import com.ralrovia.www.app.activity.ThisPeriodCookbookActivity;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.dialog.CityChangePromtDialog;
import com.ralrovia.www.app.storage.impl.ButtonNavigationCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.NavigationCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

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

	/** The pages of 80524 show on one start (a tap goes on); the next start shows the two fallback pages and counts down. */
	@Test
	public void leadShowsThePreloadPagesOnceThenItsOwn() {
		Context app = RuntimeEnvironment.getApplication();
		waitFor(() -> NavigationCache.getInstance(app).getData().config != null);
		LeadActivity lead = lead(null, null);
		ViewPager pages = (ViewPager) lead.findViewById(R.id.leadvp);
		assertEquals(2, pages.getAdapter().getCount());
		assertNotNull(((ImageView) pages.getChildAt(0).findViewById(R.id.leadiv_common)).getDrawable());
		assertEquals(0, NavigationCache.getInstance(app).getData().config.getFlag());
		lead.findViewById(R.id.lead_progress).performClick();
		assertEquals(MainActivity.class.getName(), started(lead).getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(started(lead));

		LeadActivity again = lead(null, null);
		pages = (ViewPager) again.findViewById(R.id.leadvp);
		assertEquals(2, pages.getAdapter().getCount());
		assertNull(pages.getChildAt(0).findViewById(R.id.leadiv_common));
		assertNull(started(again));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
	}

	/** A push payload given to the launcher reaches MainActivity, whose openUrl opens its screen, through login where needed. */
	@Test
	public void pushTypesOpenTheirScreens() {
		startApp();
		Activity main = mainFrom(lead("6", "{\"goodsId\":\"1007\"}"));
		Intent next = started(main);
		assertEquals(SingleOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1007", next.getStringExtra("goodsId"));

		assertEquals(LoginActivity.class.getName(), started(mainFrom(lead("11", null))).getComponent().getClassName());
		logIn(PHONE, PASSWORD);
		assertEquals(AllOrderActivity.class.getName(), started(mainFrom(lead("11", null))).getComponent().getClassName());

		assertEquals("my_tab", ((TabActivity) mainFrom(lead("2", null))).getTabHost().getCurrentTabTag());
		assertEquals("market_tab", ((TabActivity) mainFrom(lead("13", null))).getTabHost().getCurrentTabTag());
	}

	/** The bar switches tabs; the home screen's menu line and a product page's cart button switch them too. */
	@Test
	public void tabsSwitchFromTheBarAndFromTheirScreens() {
		TabActivity main = (TabActivity) startApp();
		HomePageActivity home = (HomePageActivity) main.getCurrentActivity();
		waitFor(() -> home.findViewById(R.id.home_period).isShown());
		home.findViewById(R.id.home_period).performClick();
		assertEquals("issue_tab", main.getTabHost().getCurrentTabTag());
		assertTrue(AppStart.openCurrentTab(main) instanceof ThisPeriodCookbookActivity);

		main.findViewById(R.id.radio_button1).performClick();
		assertEquals("index_tab", main.getTabHost().getCurrentTabTag());
		tapped(home.listView, "single").performClick();
		Intent toGoods = started(home);
		// the bag button listens once the window has focus
		SingleOrderActivity goods = Robolectric.buildActivity(SingleOrderActivity.class, toGoods).setup().windowFocusChanged(true).get();
		goods.findViewById(R.id.more_single_buy_bag_image).performClick();
		shadowOf(home).receiveResult(toGoods, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
		assertEquals("buy_bag_tab", main.getTabHost().getCurrentTabTag());
		assertTrue(AppStart.openCurrentTab(main) instanceof MainBuyBagActivity);
	}

	/**
	 * Without the tab list of 80201 MainActivity builds four default tabs, one of them the market web page; a push
	 * for a tab they lack opens on the first.
	 */
	@Test
	public void withoutTheServersTabsTheDefaultsShow() {
		Context app = RuntimeEnvironment.getApplication();
		startApp();
		ButtonNavigationCache.getButtonNavigationCache(app).del();
		TabActivity main = open(MainActivity.class, new Intent());
		assertNull(main.findViewById(R.id.radio_button5));
		assertEquals("每日市集", text(main, R.id.radio_button2));
		main.findViewById(R.id.radio_button2).performClick();
		assertEquals("free_tab", main.getTabHost().getCurrentTabTag());
		Activity web = AppStart.openCurrentTab(main);
		assertTrue(web instanceof SimpleWebView);
		assertEquals(server.url() + "/market.php", web.getIntent().getStringExtra("url1"));

		TabActivity pushed = (TabActivity) mainFrom(lead("13", null));
		assertEquals("index_tab", pushed.getTabHost().getCurrentTabTag());
	}

	/** The home tab's city switch saves the city and shows that city's page of 80202. */
	@Test
	public void homeSwitchesCity() {
		TabActivity main = (TabActivity) startApp();
		HomePageActivity home = (HomePageActivity) main.getCurrentActivity();
		home.findViewById(R.id.home_city).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.back_group_button3).performClick();
		waitFor(() -> AppStart.describe(main).contains("上海专享"));
		assertFalse(AppStart.describe(main).contains("北京专享"));
		assertEquals("上海", text(home, R.id.home_city));
		assertEquals(1, CityCache.getInstance(home).cityId);
	}

	/** CityChangePromtDialog, which nothing opens: its title and content show; with cancel hidden its one button confirms. */
	@Test
	public void cityChangePromptShowsItsTitleAndConfirms() {
		Activity main = startApp();
		CityChangePromtDialog prompt = new CityChangePromtDialog(main, "切换城市", "是否切换到上海？");
		boolean[] confirmed = {false};
		prompt.setSureListener(v -> confirmed[0] = true);
		prompt.setCancelVisible(false);
		prompt.show();
		assertEquals("切换城市", ((TextView) prompt.findViewById(R.id.pm_title)).getText().toString());
		assertEquals("是否切换到上海？", ((TextView) prompt.findViewById(R.id.pm_context)).getText().toString());
		prompt.findViewById(R.id.pm_btn).performClick();
		assertTrue(confirmed[0]);
	}

	/** The launcher as a notification or link starts it, with the push payload's type and jsonStr. */
	private static LeadActivity lead(String type, String jsonStr) {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (type != null) {
			launch.putExtra("type", type).putExtra("jsonStr", jsonStr);
		}
		return Robolectric.buildActivity(LeadActivity.class, launch).setup().get();
	}

	/** The picture of the home page whose link is of the given type. */
	private static View tapped(View view, String type) {
		if (view.getTag() instanceof HomePageBean && type.equals(((HomePageBean) view.getTag()).getType())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = tapped(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Activity mainFrom(LeadActivity lead) {
		lead.findViewById(R.id.lead_progress).performClick();
		return open(MainActivity.class, started(lead));
	}
}
