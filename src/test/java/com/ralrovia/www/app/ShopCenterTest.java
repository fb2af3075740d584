package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.activity.aganshop.ShopCenterActivity;
import com.ralrovia.www.app.activity.aganshop.ShopListActivity;
import com.ralrovia.www.app.storage.impl.CityCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;

import stubs.server.AppStart;

public class ShopCenterTest extends StandInCase {

	/** From the app's start, logged in, through the "我的店铺" row of the "我的" tab: the user's shop of the city (北京). */
	static ShopCenterActivity openShopCentre() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		main.findViewById(R.id.radio_button5).performClick();
		Activity my = AppStart.openCurrentTab(main);
		ListView menu = (ListView) my.findViewById(R.id.my_lv);
		menu.setSelection(menu.getCount() - 1);
		settle(100);
		ShareTest.find(menu, v -> v.getTag(R.layout.activity_my_recycle_item) instanceof UserMenuBean
				&& "6".equals(((UserMenuBean) v.getTag(R.layout.activity_my_recycle_item)).getType())).performClick();
		ShopCenterActivity shop = open(ShopCenterActivity.class, awaitStarted(my));
		settle(100);
		return shop;
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Runs the main looper's clock past the screens' animations. */
	static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Picks the other city in a shop list's city slider (北京 shown first, 上海 below it). */
	static void pickOtherCity(View list) {
		list.findViewById(R.id.shop_city_list_name).performClick();
		animate();
		list.findViewById(R.id.shop_city_list_name2).performClick();
		animate();
	}

	static View firstShop(View list) {
		RecyclerView shops = (RecyclerView) list.findViewById(R.id.shop_list_v);
		settle(100);
		return shops.findViewHolderForAdapterPosition(0).itemView;
	}

	/** My shop's dashboard (81201): name, state, withdrawable money, the menu and the ad, which open their pages. */
	@Test
	public void dashboard() {
		ShopCenterActivity shop = openShopCentre();
		assertEquals("望京小站", text(shop, R.id.shop_name));
		assertEquals("营业中", text(shop, R.id.shop_state));
		assertEquals("66.00", text(shop, R.id.shop_account_float));
		View orders = ShareTest.withText(shop.findViewById(R.id.menu_list), "本城订单");
		((View) orders.getParent()).performClick();
		assertTrue(started(shop).getStringExtra("url1").endsWith("/page/shop/502/orders"));
		shop.findViewById(R.id.ad_nav).performClick();
		assertTrue(started(shop).getStringExtra("url1").endsWith("/page/shop/502"));
	}

	/** Pause the shop from the second offered time (81209), then open it again (81210). */
	@Test
	public void pauseAndReopen() {
		ShopCenterActivity shop = openShopCentre();
		shop.findViewById(R.id.right_header).performClick();
		View pause = popup();
		pause.findViewById(R.id.pop1_date_text).performClick();
		ListView times = (ListView) popup().findViewById(R.id.popupwindow2_lv);
		times.performItemClick(times.getAdapter().getView(1, null, times), 1, 1);
		String day = LocalDate.now().plusDays(1).toString();
		assertTrue(((TextView) pause.findViewById(R.id.popupwindow_time)).getText().toString().endsWith(" 18:00起暂停营业"));
		pause.findViewById(R.id.popupwindow_pausesure).performClick();
		waitFor(() -> text(shop, R.id.shop_state).equals("暂停营业中"));
		assertTrue(server.userState(PHONE).contains("502 望京小站 paused from " + day + " 18:00"));

		shop.findViewById(R.id.right_header).performClick();
		assertEquals(day + " 18:00起暂停营业", ((TextView) popup().findViewById(R.id.restore_date_text)).getText().toString());
		popup().findViewById(R.id.restore_btn).performClick();
		waitFor(() -> text(shop, R.id.shop_state).equals("营业中"));
		assertTrue(server.userState(PHONE).contains("502 望京小站 open"));
	}

	/** Switch to my shop of the other city from the dashboard's shop list. */
	@Test
	public void switchShop() {
		ShopCenterActivity shop = openShopCentre();
		shop.findViewById(R.id.shop_change).performClick();
		View list = popup();
		assertEquals("望京小站", ((TextView) firstShop(list).findViewById(R.id.shop_name)).getText().toString());
		pickOtherCity(list);
		View other = firstShop(list);
		assertEquals("浦东小站", ((TextView) other.findViewById(R.id.shop_name)).getText().toString());
		other.performClick();
		waitFor(() -> text(shop, R.id.shop_name).equals("浦东小站"));
		assertEquals("128.50", text(shop, R.id.shop_account_float));
		CityCache city = CityCache.getInstance(shop);
		assertEquals("1 上海", city.cityId + " " + city.cityName);
	}

	/** The shops of a city (81211): the list screen shows the city's shops, and one opens in the shop centre under its city. */
	@Test
	public void shopsOfACity() {
		startApp();
		logIn(PHONE, PASSWORD);
		ShopListActivity list = open(ShopListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class));
		View screen = list.getWindow().getDecorView();
		waitFor(() -> ((RecyclerView) list.findViewById(R.id.shop_list_v)).getAdapter() != null);
		assertEquals("望京小站", ((TextView) firstShop(screen).findViewById(R.id.shop_name)).getText().toString());
		pickOtherCity(screen);
		firstShop(screen).performClick();
		Intent next = started(list);
		assertEquals("501", next.getStringExtra("shop_id"));
		assertEquals(1, CityCache.getInstance(list).cityId);
		ShopCenterActivity shop = open(ShopCenterActivity.class, next);
		waitFor(() -> text(shop, R.id.shop_name).equals("浦东小站"));
	}

	/** A shop of the list tapped when the connection is gone: the shop centre loads nothing, and its pause/reopen button then opens nothing. */
	@Test
	public void headerButtonOfAShopNotLoaded() {
		startApp();
		logIn(PHONE, PASSWORD);
		ShopListActivity list = open(ShopListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class));
		waitFor(() -> ((RecyclerView) list.findViewById(R.id.shop_list_v)).getAdapter() != null);
		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		firstShop(list.getWindow().getDecorView()).performClick();
		ShopCenterActivity shop = open(ShopCenterActivity.class, started(list));
		shop.findViewById(R.id.right_header).performClick();
		assertEquals("", text(shop, R.id.shop_name));
	}
}
