/*
 * Opens the add-on page from the home screen and finds goods tiles by their bound bean's name,
 * scrolling the list one position at a time. It checks the offer texts, the picked count and
 * total, the limit dialog, the city switch and the report tab. The checkout intent is opened by
 * hand and its totals are checked on the checkout screen.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.bean.RandomOrderBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AddOnGoodsTest extends StandInCase {

	/** The tile (tag item_shadow) of the named goods in the add-on list, scrolled into view. */
	static View goods(Activity page, String name) {
		// Each position is scrolled into view and settled so its holder is bound before its views
		// are searched.
		RecyclerView list = (RecyclerView) page.findViewById(R.id.mylistview);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			settle(30);
			RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
			// A position not laid out yet has no holder and is skipped. A tile matches when it is
			// tagged item_shadow and the bean stored on it has the wanted name.
			View found = h == null ? null : MarketTest.find(h.itemView, v -> "item_shadow".equals(v.getTag())
					&& name.equals(((RandomOrderBean) v.getTag(R.id.per_one_framlayout1_1)).getGoods_name()));
			if (found != null) {
				return found;
			}
		}
		// null when no row holds the name; switchTheCity relies on this to see goods disappear.
		return null;
	}

	/** The + of the goods whose tile is given. */
	static View plus(Activity page, View tile) {
		Object bean = tile.getTag(R.id.per_one_framlayout1_1);
		// The + button is matched by identity with the same bean object stored on the tile, under
		// a different tag key.
		return MarketTest.find(page.findViewById(R.id.mylistview), v -> "item_add".equals(v.getTag()) && v.getTag(R.id.per_one_image_backgroup) == bean);
	}

	static Activity openAddOnGoods(Activity main) throws Exception {
		Activity page = MarketTest.openFromHome(main, "random");
		// The page counts as open only once its title has been set.
		waitFor(() -> "随心订".equals(text(page, R.id.title_tv_new)));
		return page;
	}

	/** The add-on goods with their limits and offer; three picked make the offer's price, and 去结算 prices them (80510) into the checkout. */
	@Test
	public void pickAddOnGoodsAndCheckOut() throws Exception {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		Activity page = openAddOnGoods(main);
		View rice = goods(page, "五常大米");
		assertTrue(MarketTest.shows(rice.getRootView(), "每单限购4份"));
		assertTrue(MarketTest.shows(goods(page, "番茄"), "新品"));
		assertTrue(MarketTest.shows(goods(page, "土鸡蛋"), "买一赠一"));
		for (String name : new String[] {"有机菠菜", "番茄", "土鸡蛋"}) {
			// Clicking a tile picks one of those goods.
			goods(page, name).performClick();
		}
		assertEquals("3", text(page, R.id.random_order_total_number));
		assertEquals("30.00", text(page, R.id.random_order_total_price));
		page.findViewById(R.id.random_all_linear1).performClick();
		// awaitStarted waits for the intent that the checkout button started.
		Intent checkout = awaitStarted(page);
		assertEquals(OrderCheckOut.class.getName(), checkout.getComponent().getClassName());
		// The checkout list holds one entry for each picked goods.
		assertEquals(3, ((List<?>) checkout.getSerializableExtra("checkOutList")).size());
		assertEquals("¥30.00", text(open(OrderCheckOut.class, checkout), R.id.order_check_out_Bill_tv4));
	}

	/** One more than the goods' limit is refused with the code's message; the count stays. */
	@Test
	public void pastTheLimitIsRefused() throws Exception {
		Activity page = openAddOnGoods(startApp());
		View rice = goods(page, "五常大米");
		rice.performClick();
		for (int i = 0; i < 4; i++) {
			// The tile click made the count 1, so these presses raise it to 2, 3 and 4, and the
			// fourth press is refused.
			plus(page, rice).performClick();
		}
		assertTrue(MarketTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此商品限购4份"));
		assertEquals("4", text(page, R.id.random_order_total_number));
		// 196.00 for 4 portions means 49.00 each.
		assertEquals("196.00", text(page, R.id.random_order_total_price));
	}

	/** The city row: the goods of the other city load, sold-out goods shown so and not picked. */
	@Test
	public void switchTheCity() throws Exception {
		Activity page = openAddOnGoods(startApp());
		assertNotNull(goods(page, "鲜牛奶"));
		page.findViewById(R.id.city).performClick();
		// The dialog's third button picks the other city, and the page then reloads its goods.
		ShadowDialog.getLatestDialog().findViewById(R.id.back_group_button3).performClick();
		waitFor(() -> goods(page, "黄瓜") != null);
		assertEquals("上海", text(page, R.id.city_choose));
		assertNull(goods(page, "鲜牛奶"));
		View berry = goods(page, "草莓");
		// Sold-out goods are shown but not clickable, so the click below must leave the total at
		// 0.
		assertTrue(!berry.isClickable());
		berry.performClick();
		assertEquals("0", text(page, R.id.random_order_total_number));
	}

	/** The evaluations and test reports tab shows the report page the list gave (80522). */
	@Test
	public void testReports() throws Exception {
		Activity page = openAddOnGoods(startApp());
		page.findViewById(R.id.l_random_report).performClick();
		// The report tab is page 1 of the pager.
		assertEquals(1, ((ViewPager) page.findViewById(R.id.random_viewpager)).getCurrentItem());
		WebView report = (WebView) page.findViewById(R.id.fragment_user_evaluation_webView);
		// The WebView loads asynchronously, so the test waits for a URL before comparing it with
		// the server's report page.
		waitFor(() -> shadowOf(report).getLastLoadedUrl() != null);
		assertEquals(server.url() + "/page/report", shadowOf(report).getLastLoadedUrl());
	}
}
