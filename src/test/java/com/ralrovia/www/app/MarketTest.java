/*
 * Robolectric tests of the market tab: browsing a city's market, adding and removing goods,
 * switching cities, sold-out and limit refusals, goods detail and sharing, and checkout for
 * logged-in users, guests and expired sessions. It also holds view helpers that other tests share:
 * openTab, shows, openFromHome, tile, bottomCart and text. The tests compare three sources: the
 * server's per-user state text (cart()), the market's bottom cart list (bottomCart()), and the
 * price total and count views on screen.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.AppStart;

public class MarketTest extends StandInCase {

	/**
	 * Taps the tab's radio button, then returns the activity the tab host now shows.
	 */
	static Activity openTab(Activity main, int radio) {
		main.findViewById(radio).performClick();
		return AppStart.openCurrentTab(main);
	}

	/** The first view under v (itself included) that the test picks. */
	static boolean shows(View root, String text) {
		// Despite the comment above, this returns whether any TextView under root, root included,
		// shows exactly the given text.
		return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null;
	}

	/** Opens what the home page's picture of the given type opens (HomePageBean types). */
	@SuppressWarnings("unchecked")
	static Activity openFromHome(Activity main, String type) throws Exception {
		// The home tab is an activity hosted inside the TabActivity, so it is reached through
		// getCurrentActivity.
		Activity home = ((TabActivity) main).getCurrentActivity();
		ListView list = (ListView) find(home.getWindow().getDecorView(), v -> v instanceof ListView);
		View page = null;
		// The home list only builds the rows near the selection, so each position is selected in
		// turn and laid out before the search. The loop stops at the first row tagged with a
		// HomePageBean of the wanted type. If none matches, page stays null and the click below
		// throws.
		for (int i = 0; i < list.getCount() && page == null; i++) {
			list.setSelection(i);
			settle(50);
			page = find(list, v -> v.getTag() instanceof HomePageBean && type.equals(((HomePageBean) v.getTag()).getType()));
		}
		page.performClick();
		Intent intent = started(home);
		// The activity class is resolved by reflection from the component of the intent the home
		// screen started.
		return open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The goods tile of the given name in the market list, scrolled into view. */
	static View tile(Activity market, String name) {
		RecyclerView list = (RecyclerView) market.findViewById(R.id.market_container);
		// A RecyclerView only binds holders for positions near the view, so each position is
		// scrolled to and laid out before its holder is read. A holder can still be null, and then
		// that position is skipped.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			settle(30);
			RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
			// A tile is the view tagged with an Integer that holds both a sold-out mask and a
			// goods name equal to the name asked for.
			View found = h == null ? null : find(h.itemView, v -> v.getTag() instanceof Integer && v.findViewById(R.id.saleout_mask) != null
					&& v.findViewById(R.id.goods_name) != null && name.contentEquals(((TextView) v.findViewById(R.id.goods_name)).getText()));
			if (found != null) {
				return found;
			}
		}
		// Null means the goods are not in this market. For example, 黄瓜 is absent in 北京市集 but found
		// after switching to 上海市集.
		return null;
	}

	/**
	 * This is the whole state text the server keeps for PHONE, and it contains lines such as
	 * "goods 1002 x1" for the cart.
	 */
	static String cart() {
		return server.userState(PHONE);
	}

	/** Picks a city in the market's city dialog and waits for its market. */
	static void chooseCity(Activity market, int button, String title) {
		market.findViewById(R.id.market_tltle_city).performClick();
		// The city dialog is the latest dialog shown, and each city has its own button id in it.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		waitFor(() -> title.equals(text(market, R.id.title_tv_new)));
	}

	/** The market of the city: sections and their menu, the goods rows, the image loop, and the user's header (81401). */
	@Test
	public void browseTheMarketOfTheCity() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		openTab(main, R.id.radio_button5);
		Activity market = openTab(main, R.id.radio_button3);
		// describe gives one text of the whole screen, so the header and section values can be
		// checked with contains.
		String shown = AppStart.describe(market);
		assertEquals("北京市集", text(market, R.id.title_tv_new));
		assertTrue(shown.contains("鲜集体验官") && shown.contains("500"));
		assertTrue(shown.contains("当季蔬菜") && shown.contains("肉禽蛋奶") && shown.contains("1/2"));
		assertEquals("12.80", text(tile(market, "有机菠菜"), R.id.market_price));
		assertNotNull(tile(market, "鲜牛奶"));
		// 黄瓜 is only sold in the Shanghai market, so it has no tile in Beijing's.
		assertNull(tile(market, "黄瓜"));
	}

	/** A tap on a tile, then + and - on it and closing it, each kept by the server's cart and shown in the bottom cart. */
	@Test
	public void addAndTakeAwayGoods() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		Activity market = openTab(main, R.id.radio_button3);
		View tomato = tile(market, "番茄");
		// The first tap on a tile adds one item. After that, the + and - controls on the tile
		// change the count, and the close control removes the goods.
		tomato.performClick();
		waitFor(() -> bottomCart(market).contains("番茄 1 ¥9.90"));
		assertTrue(cart().contains("goods 1002 x1"));
		tomato.findViewById(R.id.market_item_add).performClick();
		waitFor(() -> bottomCart(market).contains("番茄 2 ¥9.90"));
		assertEquals("2", text(tomato, R.id.goods_number));
		assertTrue(cart().contains("goods 1002 x2"));
		tomato.findViewById(R.id.market_item_decrease).performClick();
		waitFor(() -> bottomCart(market).contains("番茄 1 ¥9.90"));
		assertTrue(cart().contains("goods 1002 x1"));
		tomato.findViewById(R.id.market_item_close).performClick();
		waitFor(() -> !bottomCart(market).contains("番茄"));
		// Closing the tile removes the goods from the server's cart entirely, not just down to
		// zero.
		assertTrue(!cart().contains("goods 1002"));
	}

	/** The city dialog: the other city's market and cart load, and back again. */
	@Test
	public void switchTheCity() {
		Activity main = startApp();
		Activity market = openTab(main, R.id.radio_button3);
		// There is no login here, so this is the guest cart. One spinach makes Beijing's total
		// 12.80, Shanghai's starts at 0.00, and Beijing's 12.80 comes back after switching back,
		// so each city keeps its own cart.
		tile(market, "有机菠菜").performClick();
		waitFor(() -> text(market, R.id.newmarket_cost).contains("12.80"));
		chooseCity(market, R.id.back_group_button3, "上海市集");
		waitFor(() -> text(market, R.id.newmarket_cost).contains("0.00"));
		assertNotNull(tile(market, "黄瓜"));
		chooseCity(market, R.id.back_group_button2, "北京市集");
		waitFor(() -> text(market, R.id.newmarket_cost).contains("12.80"));
	}

	/** Sold-out goods are not added; past the goods' limit the server refuses and the count stays. */
	@Test
	public void soldOutAndPastTheLimitAreRefused() {
		Activity main = startApp();
		Activity market = openTab(main, R.id.radio_button3);
		chooseCity(market, R.id.back_group_button3, "上海市集");
		View berry = tile(market, "草莓");
		assertEquals(View.VISIBLE, berry.findViewById(R.id.saleout_mask).getVisibility());
		berry.performClick();
		// The settle gives any reaction to the tap time to appear before the test checks that
		// there is no toast and the bottom cart is empty.
		settle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", bottomCart(market));
		View egg = tile(market, "土鸡蛋");
		egg.performClick();
		// Each pass waits for the count to reach n before tapping +. The fifth pass's tap asks for
		// a sixth item, which the server refuses with the limit toast, so the count stays at 5.
		for (int n = 1; n <= 5; n++) {
			String count = String.valueOf(n);
			waitFor(() -> count.equals(text(egg, R.id.goods_number)));
			egg.findViewById(R.id.market_item_add).performClick();
		}
		waitFor(() -> "土鸡蛋每单限购5件".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5", text(egg, R.id.goods_number));
	}

	/** A section's H5 page, the goods detail (its H5 page) from a tile, + in the detail, and sharing it to QQ. */
	@Test
	public void goodsDetailAndShare() {
		Activity main = startApp();
		Activity market = openTab(main, R.id.radio_button3);
		// The section's detail control in the list starts the H5 page activity with its address in
		// the url1 extra.
		find(market.findViewById(R.id.market_container), v -> v.getId() == R.id.tag_detail).performClick();
		assertEquals(server.url() + "/page/section/11", started(market).getStringExtra("url1"));
		View spinach = tile(market, "有机菠菜");
		spinach.performClick();
		// The first tap on a tile adds the goods and shows its operate mask, which holds the
		// detail control.
		waitFor(() -> spinach.findViewById(R.id.operate_mask).getVisibility() == View.VISIBLE);
		spinach.findViewById(R.id.go_detail).performClick();
		assertEquals(View.VISIBLE, market.findViewById(R.id.vegetable_leftDetail).getVisibility());
		WebView page = (WebView) market.findViewById(R.id.vegetable_detailWeb);
		assertEquals(server.url() + "/page/goods/1001", shadowOf(page).getLastLoadedUrl());
		market.findViewById(R.id.vegetable_detailAdd).performClick();
		// The count reads 2 because the tap on the tile already added one item.
		waitFor(() -> "2".equals(text(market, R.id.vegetable_detailNum)));
		market.findViewById(R.id.detail_share).performClick();
		// The share choices open in a popup window, found as the latest one of the application.
		shadowOf(market.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_QQ).performClick();
		assertEquals(server.url() + "/page/goods/1001", Tencent.getLastShare().getString("targetUrl"));
	}

	/** 去结算 prices the chosen goods (80510) and opens the checkout with them. */
	@Test
	public void checkOutFromTheMarket() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		Activity market = openTab(main, R.id.radio_button3);
		tile(market, "黑猪五花肉").performClick();
		waitFor(() -> bottomCart(market).contains("黑猪五花肉 1"));
		market.findViewById(R.id.goto_pay).performClick();
		Intent checkout = awaitStarted(market);
		assertEquals(OrderCheckOut.class.getName(), checkout.getComponent().getClassName());
		// checkOutList is a serialized list of BuyBagToCheckOutBean, and 1005 is the goods id the
		// cart gives 黑猪五花肉.
		assertTrue(((List<?>) checkout.getSerializableExtra("checkOutList")).stream().anyMatch(b -> "1005".equals(((com.ralrovia.www.app.bean.BuyBagToCheckOutBean) b).getGoods_id())));
	}

	/** The header's 登录 / 注册 (81401) and checkout ask a guest to log in; an expired session (10024) goes to LoginActivity. */
	@Test
	public void checkOutNeedsALiveSession() {
		Activity main = startApp();
		Activity market = openTab(main, R.id.radio_button3);
		View[] header = new View[1];
		// The header is loaded after the market opens, so the test waits for it to be shown with a
		// click listener. The one-element array lets the lambda hand the found view out.
		waitFor(() -> (header[0] = find(market.findViewById(R.id.market_container), v -> v.getId() == R.id.home_login && v.isShown() && v.hasOnClickListeners())) != null);
		header[0].performClick();
		assertEquals(LoginActivity.class.getName(), started(market).getComponent().getClassName());
		tile(market, "五常大米").performClick();
		waitFor(() -> text(market, R.id.newmarket_cost).contains("49.00"));
		market.findViewById(R.id.goto_pay).performClick();
		Intent login = started(market);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Only the intent started from checkout carries readySubmit set to true.
		assertTrue(login.getBooleanExtra("readySubmit", false));
		logIn(PHONE, PASSWORD);
		SessionCache session = SessionCache.getInstance(market);
		// The saved token is replaced with "expired", which the server refuses at checkout. The
		// app then clears the token and opens LoginActivity.
		session.token = "expired";
		session.save();
		market.findViewById(R.id.goto_pay).performClick();
		assertEquals(LoginActivity.class.getName(), awaitStarted(market).getComponent().getClassName());
		assertTrue(SessionCache.getInstance(market).token == null || SessionCache.getInstance(market).token.isEmpty());
	}

	/** A guest's 去结算 goes on to the checkout once logged in (80510); the order submitted there empties the bottom cart. */
	@Test
	public void guestChecksOutAfterLoggingIn() {
		Activity main = startApp();
		Activity market = openTab(main, R.id.radio_button3);
		tile(market, "黑猪五花肉").performClick();
		waitFor(() -> bottomCart(market).contains("黑猪五花肉 1"));
		market.findViewById(R.id.goto_pay).performClick();
		Intent toLogin = started(market);
		// logIn logs in on the screen this intent opens and returns that screen, so its result can
		// be handed to the market.
		LoginActivity login = logIn(toLogin, PHONE, PASSWORD);
		// The address is prepared before the market gets the login result, because the market then
		// goes straight on to the checkout.
		CheckoutTest.withAddress(market);
		shadowOf(market).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(market); // as Android resumes it after the result
		Intent checkout = awaitStarted(market);
		OrderCheckOut co = open(OrderCheckOut.class, checkout);
		CheckoutTest.submit(co);
		// Once the order is submitted, the checkout's result is handed back to the market, and its
		// bottom cart must then be empty.
		CheckoutTest.back(market, checkout, co);
		assertEquals("", bottomCart(market));
	}

	/** The single product page from the home page: add to the cart, the badge and total the server gave, then back asking for the cart tab. */
	@Test
	public void singleProductPage() throws Exception {
		Activity main = startApp();
		Activity single = openFromHome(main, "single");
		waitFor(() -> "鲜牛奶".equals(text(single, R.id.title_tv_new)));
		assertEquals("￥16.00", text(single, R.id.goods_price));
		single.findViewById(R.id.goods_add).performClick();
		waitFor(() -> "1".equals(text(single, R.id.more_single_number)));
		assertEquals("16.00", text(single, R.id.single_total_price));
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		single.onWindowFocusChanged(true); // as the window gets the focus (Robolectric gives none)
		single.findViewById(R.id.more_single_buy_bag_image).performClick();
		// The cart image finishes the product page with intentTab "buy_bag_tab", which asks for
		// the cart tab.
		assertTrue(single.isFinishing());
		assertEquals("buy_bag_tab", shadowOf(single).getResultIntent().getStringExtra("intentTab"));
	}

	/** The fish picker lists the fish of the city; a choice opens its product page. */
	@Test
	public void fishPicker() throws Exception {
		Activity fish = openFromHome(startApp(), "fish");
		ListView list = (ListView) fish.findViewById(R.id.fish_list);
		// The fish list is filled after its request returns, so the test waits for a non-empty
		// adapter.
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("鲜活水产 每日捕捞", text(fish, R.id.fish_title));
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals("4001", started(fish).getStringExtra("goodsId"));
	}

	/** The rows of the market's bottom cart: name, count and price. */
	static String bottomCart(Activity market) {
		// Each row is built through the adapter with a null convertView, so rows that are not on
		// screen are included too. Each row gives one "name count price" line, such as "番茄 1
		// ¥9.90". An empty cart gives "".
		ListView rows = (ListView) market.findViewById(R.id.lv_cMaterial);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			out.append(text(row, R.id.bottomShopName)).append(' ').append(text(row, R.id.bottomShopNum)).append(' ').append(text(row, R.id.bottomShopPrice)).append('\n');
		}
		return out.toString();
	}

	/**
	 * The id must name a TextView under v, or the cast fails.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
