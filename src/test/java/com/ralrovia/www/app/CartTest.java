/*
 * Drives the cart screens under Robolectric against the test server. Each test logs in with an
 * emptied cart and adds goods through the same request beans the app sends. It then opens the
 * cart, clicks real views and checks both the screen and the cart the server holds, which
 * serverCart reads back. Server answers arrive asynchronously, so any check that follows a request
 * waits with waitFor instead of asserting at once. The static helpers at the end are shared with
 * CheckoutTest, so their behaviour (emptied cart, city 2, lines added checked) is part of that
 * class's setup too.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80902;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80906;
import com.ralrovia.www.app.activity.MainBuyBagNoBottonActivity;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.activity.SimpleWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppStart;

public class CartTest extends StandInCase {

	/** The cart tab shows the server's lines, total and count (badge); a quantity set in the dialog goes to the server. */
	@Test
	public void cartShowsTheServersTotalsAndTakesAQuantityFromTheDialog() {
		Activity main = loggedIn();
		put(main, "1001", 2);
		put(main, "1004", 1);
		Activity cart = cartTab(main);
		// The total is the server's: 1001 at 12.80 twice gives 25.60, plus 1004 at 19.90 once,
		// 45.50. The badge counts pieces, 2 + 1 = 3.
		assertEquals("￥45.50", text(cart, R.id.random_order_total_price));
		assertEquals("3", text(main, R.id.main_layer_number));
		assertEquals("2", ((TextView) row(cart, "有机菠菜").findViewById(R.id.buy_bag_textview4)).getText().toString());

		Dialog dialog = quantityDialog(cart, "有机菠菜");
		// imageView5 is the plus button, so 2 becomes 3. Only dialog_ok sends the value, and the
		// server line then reads x3.
		dialog.findViewById(R.id.buy_bag_imageView5).performClick();
		dialog.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> serverCart().contains("city 2 goods 1001 x3"));
		// One more 12.80 piece gives 45.50 + 12.80 = 58.30, and the badge goes from 3 to 4.
		waitFor(() -> text(cart, R.id.random_order_total_price).equals("￥58.30"));
		assertEquals("4", text(main, R.id.main_layer_number));
	}

	/** The dialog keeps 1 to 99 and sends an empty entry as 1; a quantity over the goods' limit is refused with the server's message. */
	@Test
	public void quantityStaysWithinOneAndNinetyNine() {
		Activity main = loggedIn();
		put(main, "1001", 2);
		Activity cart = cartTab(main);
		Dialog dialog = quantityDialog(cart, "有机菠菜");
		EditText edit = (EditText) dialog.findViewById(R.id.dialog_edt);
		// Plus at 99 must leave 99 and minus at 1 must leave 1; these are the two ends of the
		// dialog's range.
		edit.setText("99");
		dialog.findViewById(R.id.buy_bag_imageView5).performClick();
		assertEquals("99", edit.getText().toString());
		edit.setText("1");
		dialog.findViewById(R.id.buy_bag_imageView4).performClick();
		assertEquals("1", edit.getText().toString());
		// An empty box that is confirmed is sent as quantity 1, so the server line drops from x2
		// to x1.
		edit.setText("");
		dialog.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> serverCart().contains("goods 1001 x1"));

		Dialog again = quantityDialog(cart, "有机菠菜");
		((EditText) again.findViewById(R.id.dialog_edt)).setText("11");
		// 11 is above the limit of 10 for this goods. The refusal arrives only as a toast carrying
		// the server's text, and the server line must stay x1.
		again.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> "有机菠菜每单限购10件".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(serverCart().contains("goods 1001 x1"));
	}

	/** Unchecking a line (80905), then all (80908) and none (80909) in edit mode: the server totals what is checked; out of edit mode 全选 sends nothing and leaves no progress dialog. */
	@Test
	public void selectingOneOrAllChangesWhatTheServerTotals() {
		Activity main = loggedIn();
		put(main, "1001", 2);
		put(main, "1004", 1);
		Activity cart = cartTab(main);
		// Tapping the row's linearlayout1 toggles its check. An unchecked line stays in the server
		// cart but leaves the total: 45.50 − 19.90 = 25.60, and the badge falls to the 2 checked
		// pieces.
		row(cart, "土鸡蛋").findViewById(R.id.buy_bag_linearlayout1).performClick();
		waitFor(() -> serverCart().contains("goods 1004 x1 unchecked"));
		waitFor(() -> text(cart, R.id.random_order_total_price).equals("￥25.60"));
		assertEquals("2", text(main, R.id.main_layer_number));

		// tv_top_goodsnum switches edit mode on; only in that mode does the select-all image send
		// a request.
		cart.findViewById(R.id.tv_top_goodsnum).performClick();
		View all = cart.findViewById(R.id.main_bottom_selectImg);
		all.performClick();
		waitFor(() -> !serverCart().contains("unchecked"));
		waitFor(() -> text(cart, R.id.random_order_total_price).equals("￥45.50"));
		// A second click unchecks everything. The server list is compared as an exact JSON string,
		// so line order and wording both matter. With nothing checked, the badge is hidden.
		all.performClick();
		waitFor(() -> serverCart().equals("[\"city 2 goods 1001 x2 unchecked\",\"city 2 goods 1004 x1 unchecked\"]"));
		waitFor(() -> main.findViewById(R.id.main_layer_number).getVisibility() != View.VISIBLE);

		// Out of edit mode the same image must send nothing, and the latest dialog shown for a
		// request must not still be showing.
		cart.findViewById(R.id.tv_top_goodsnum).performClick();
		all.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A line's swipe button deletes it (80903); in edit mode delete takes the checked lines (80907), or clears the cart when all are checked (80906). */
	@Test
	public void deletingALineTheCheckedLinesOrAll() {
		Activity main = loggedIn();
		put(main, "1001", 2);
		put(main, "1004", 1);
		put(main, "1002", 1);
		Activity cart = cartTab(main);
		// 删除 is the swipe menu's button inside the row; finding it by text works because row
		// returns the whole row including its menu.
		clickText(row(cart, "有机菠菜"), "删除");
		waitFor(() -> !serverCart().contains("1001"));

		// With 1001 gone, unchecking 1004 leaves only 1002 checked, at 9.90.
		row(cart, "土鸡蛋").findViewById(R.id.buy_bag_linearlayout1).performClick();
		waitFor(() -> serverCart().contains("1004 x1 unchecked"));
		waitFor(() -> text(cart, R.id.random_order_total_price).equals("￥9.90"));
		cart.findViewById(R.id.tv_top_goodsnum).performClick();
		// Deleting in edit mode asks first, and accout_butt confirms. Only the checked 1002 goes,
		// so the unchecked 1004 remains and the total is 0.00.
		cart.findViewById(R.id.mian_bottom_deleteAll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.accout_butt).performClick();
		waitFor(() -> serverCart().equals("[\"city 2 goods 1004 x1 unchecked\"]"));
		waitFor(() -> text(cart, R.id.random_order_total_price).equals("￥0.00"));

		// Select-all now checks 1004, the only line, so the next delete takes every line and the
		// screen switches to include_noData.
		cart.findViewById(R.id.main_bottom_selectImg).performClick();
		waitFor(() -> serverCart().equals("[\"city 2 goods 1004 x1\"]"));
		waitFor(() -> text(cart, R.id.random_order_total_price).equals("￥19.90"));
		cart.findViewById(R.id.mian_bottom_deleteAll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.accout_butt).performClick();
		waitFor(() -> serverCart().equals("[]"));
		waitFor(() -> cart.findViewById(R.id.include_noData).getVisibility() == View.VISIBLE);
		assertFalse(main.findViewById(R.id.main_layer_number).getVisibility() == View.VISIBLE);
	}

	/**
	 * The cart outside the tab bar, opened with the intent that the product page builds for it, shows the same
	 * cart, opens a line's web page from its picture and checks it out (80510). (MarketTest covers the product page.)
	 */
	@Test
	public void cartOutsideTheTabBarChecksOut() {
		Activity main = loggedIn();
		put(main, "1001", 2);
		// This screen reads the same server cart as the tab, so 2 × 12.80 shows as 25.60.
		Activity cart = open(MainBuyBagNoBottonActivity.class,
				new Intent(main, MainBuyBagNoBottonActivity.class).putExtra("SingleOrderActivity", true));
		waitFor(() -> text(cart, R.id.random_order_total_price).equals("￥25.60"));
		assertEquals("2", text(main, R.id.main_layer_number));
		// Tapping the line's picture starts SimpleWebView with url1 built from the server address
		// and the goods id.
		row(cart, "有机菠菜").findViewById(R.id.buy_bag_imageView2).performClick();
		Intent page = started(cart);
		// page is null when nothing was started; the ternary lets the assertion report that
		// instead of throwing.
		assertEquals(SimpleWebView.class.getName(), page == null ? null : page.getComponent().getClassName());
		assertEquals(server.url() + "/page/goods/1001", page.getStringExtra("url1"));
		cart.findViewById(R.id.buy_bag_nofoot_tv_toCheckOut).performClick();
		OrderCheckOut checkout = open(OrderCheckOut.class, awaitStarted(cart));
		// The checkout shows the goods subtotal 25.60 and a total of 35.60, which includes the
		// 10.00 fee.
		assertEquals("¥25.60", text(checkout, R.id.order_check_out_Bill_tv4));
		assertEquals("35.60", text(checkout, R.id.random_order_total_price));
	}

	/** A promotion's goods come as its group, priced with its discount, which the checkout shows; the footer leads to the market tab. */
	@Test
	public void promotionGroupAndTheWayToTheMarket() {
		Activity main = loggedIn();
		put(main, "4001", 2);
		Activity cart = cartTab(main);
		// The promotion comes as its own group row, whose buy_bag_web_one shows the amount taken
		// off, above its 鲈鱼 line with quantity 2. The checkout then lists the same 10.00 as its
		// discount line.
		assertEquals("已减10.00元", ((TextView) row(cart, "鲜鱼满减").findViewById(R.id.buy_bag_web_one)).getText().toString());
		assertEquals("2", ((TextView) row(cart, "鲈鱼").findViewById(R.id.buy_bag_textview4)).getText().toString());
		assertEquals("￥62.00", text(cart, R.id.random_order_total_price));
		cart.findViewById(R.id.buy_bag_nofoot_tv_toCheckOut).performClick();
		OrderCheckOut checkout = open(OrderCheckOut.class, awaitStarted(cart));
		assertEquals("-¥10.00", text(checkout, R.id.order_check_out_Bill_tv_discount_money));
		// The 去市集逛逛 link is found in the cart's own window after the checkout opened; clicking it
		// must switch the main TabActivity to market_tab.
		clickText(cart.getWindow().getDecorView(), "去市集逛逛");
		assertEquals("market_tab", ((TabActivity) main).getTabHost().getCurrentTabTag());
	}

	// ---- helpers (CheckoutTest uses them too)

	/** Starts the app and logs in with an empty cart (the server keeps its state between the tests of a class). */
	static Activity loggedIn() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		// Emptying the cart is needed because the server keeps each user's cart between tests of a
		// class; without it, earlier lines would change every total.
		send(main, new A80906());
		return main;
	}

	/** Sends a request bean through the app's own request layer; returns the answer's data. */
	static String send(Activity activity, Object request) {
		// A one-element array lets the anonymous callback hand back a value, since the locals it
		// captures must be effectively final.
		String[] data = {null};
		new AganRequest() {
			@Override
			public void onRequestSuccess(String response) {
				// String.valueOf turns a missing data object into the text null, so any successful
				// answer ends the wait. A request that never succeeds never fills the slot.
				data[0] = String.valueOf(getDataJson());
			}
		}.httpRequest(activity, new BaseRequestImpl<>(request, activity));
		waitFor(() -> data[0] != null);
		return data[0];
	}

	/** Puts goods in the cart as the market screen does (80902, city 2). */
	static void put(Activity activity, String goodsId, int number) {
		// Every line is added checked (checked = 1), in city 2, with goods type 1; the tests'
		// totals rely on new lines counting at once.
		A80902 add = new A80902();
		add.goods_id = goodsId;
		add.goods_type_id = "1";
		add.order_type = 1;
		add.checked = 1;
		add.goods_number = number;
		add.city_id = 2;
		send(activity, add);
	}

	/** Chooses the cart tab (Robolectric starts no tab activity: AppStart opens it). */
	static Activity cartTab(Activity main) {
		main.findViewById(R.id.radio_button4).performClick();
		// AppStart.openCurrentTab starts and returns the activity the selected tab hosts, so the
		// radio click must come first.
		return AppStart.openCurrentTab(main);
	}

	/** The lines of the user's cart on the server. */
	static String serverCart() {
		// Returns the cart array as fastjson writes it, for example ["city 2 goods 1001 x2"].
		// Assertions compare this text exactly, so its spacing and order matter.
		return JSON.parseObject(server.userState(PHONE)).getJSONArray("cart").toJSONString();
	}

	/** The list row (with its swipe menu) that shows the goods name. */
	static View row(Activity activity, String name) {
		View v = find(activity.getWindow().getDecorView(), name);
		// Climbs from the text view to the ListView's direct child. The name must be shown inside
		// a list row; otherwise the climb leaves the view tree and the cast fails.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	static void clickText(View root, String text) {
		find(root, text).performClick();
	}

	private static Dialog quantityDialog(Activity cart, String name) {
		// Tapping the quantity text opens the dialog, and the latest shown dialog is taken to be
		// it.
		row(cart, name).findViewById(R.id.buy_bag_textview4).performClick();
		return ShadowDialog.getLatestDialog();
	}
}
