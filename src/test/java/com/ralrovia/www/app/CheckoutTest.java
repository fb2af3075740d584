/*
 * Robolectric tests of the checkout flow, each driving OrderCheckOut and the screens it starts
 * against the test server. checkout() logs in through CartTest, gives the user an address once,
 * fills the cart and opens the checkout from the cart tab. Each sub-screen is opened from the
 * Intent the checkout started, and its result is handed back with back() before the checkout is
 * read again. Server state is checked by sending request beans through CartTest.send and through
 * the server's user state and order lists.
 */
package com.ralrovia.www.app;

import static com.ralrovia.www.app.CartTest.cartTab;
import static com.ralrovia.www.app.CartTest.put;
import static com.ralrovia.www.app.CartTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80313;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80323;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80324;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80516;
import com.ralrovia.www.app.activity.CheckOutHistoryBouns;
import com.ralrovia.www.app.activity.CouponChooseActivity;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.activity.OrderInvoice;
import com.ralrovia.www.app.activity.OrderPayType;
import com.ralrovia.www.app.activity.OrderShoppingList;
import com.ralrovia.www.app.activity.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class CheckoutTest extends StandInCase {

	/** The cart's checkout (80510) shows the address, pay and shipping, the fees and, on its own screen, the goods. */
	@Test
	public void checkoutShowsTheGoodsAddressPayShippingAndFees() {
		// Goods 1001 ×2 and 1004 ×1 make three items. The goods come to ¥45.50 and the ¥10.00 line
		// is added, giving 55.50; 1001 ×2 alone is 25.60, so 1004 is 19.90.
		OrderCheckOut co = checkout("1001", 2, "1004", 1);
		assertEquals("张三", text(co, R.id.order_check_out_userName));
		assertEquals("朝阳区望京望京街1号", text(co, R.id.order_check_out_address));
		assertEquals("在线支付", text(co, R.id.order_check_out_payType_tv1));
		assertEquals("冷链配送", text(co, R.id.order_check_out_payType_tv2));
		// With nothing chosen yet, the delivery day shown is tomorrow, in the form day() builds.
		assertEquals(day(1), text(co, R.id.order_check_out_payType_tv3));
		assertEquals("¥45.50", text(co, R.id.order_check_out_Bill_tv4));
		assertEquals("¥10.00", text(co, R.id.order_check_out_Bill_tv5));
		assertEquals("55.50", text(co, R.id.random_order_total_price));
		// the count is drawn with util.Spanny: only the number is coloured
		Spanned count = (Spanned) ((android.widget.TextView) co.findViewById(R.id.order_check_out_subtotal_tv1)).getText();
		assertEquals("共 3 件", count.toString());
		ForegroundColorSpan[] spans = count.getSpans(0, count.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals("3", count.subSequence(count.getSpanStart(spans[0]), count.getSpanEnd(spans[0])).toString());

		co.findViewById(R.id.order_check_out_RL_subtotal).performClick();
		// The goods list opens from the Intent the checkout recorded; "X2" is the number of 1001.
		OrderShoppingList list = open(OrderShoppingList.class, started(co));
		assertNotNull(find(decor(list), "有机菠菜"));
		assertNotNull(find(decor(list), "X2"));
		assertNotNull(find(decor(list), "共3件"));
	}

	/** OrderPayType (80512): cash on delivery and the third date go back to the checkout and into the order. */
	@Test
	public void payMethodAndDateChosenReachTheOrder() {
		OrderCheckOut co = checkout("1001", 2);
		co.findViewById(R.id.order_check_out_RL_payType).performClick();
		Intent request = started(co);
		OrderPayType pay = open(OrderPayType.class, request);
		// The pay options arrive from the server, so the test waits for them. The option text ends
		// in two spaces; the checkout shows it as is, while the server's order holds "货到付款"
		// without them.
		waitFor(() -> find(decor(pay), "货到付款  ") != null);
		((View) find(decor(pay), "货到付款  ").getParent()).performClick();
		((Spinner) pay.findViewById(R.id.order_pay_type_spinner)).setSelection(2, false);
		settle(100);
		pay.findViewById(R.id.order_pay_type_button).performClick();
		// Only once the pay screen has set its result can it be handed back, and only then does
		// the checkout show the choice.
		back(co, request, pay);
		assertEquals("货到付款  ", text(co, R.id.order_check_out_payType_tv1));
		assertEquals(day(3) + " 9:00-18:00", text(co, R.id.order_check_out_payType_tv3));

		OrderSubmitActivity done = submit(co);
		assertEquals("订单提交成功，您选择的是货到付款", text(done, R.id.tv_submit_paytype));
		JSONObject order = serverOrder(co);
		assertEquals("货到付款", order.getString("pay_name"));
		assertEquals("待配送", order.getString("dq_status"));
		assertEquals("望京街1号", order.getString("address"));
		// The server keeps the date as yyyy-MM-dd, while the checkout shows day(3) with the
		// 9:00-18:00 window.
		assertEquals(LocalDate.now().plusDays(3).toString(), order.getString("peisong_time"));
	}

	/** OrderInvoice: a new title (80517) goes on the checkout and the order, a saved one closes the page without a progress left open; deleting it (80519) and "no invoice" (80518) reach the server. */
	@Test
	public void invoiceAddedDeletedOrDeclined() {
		OrderCheckOut co = checkout("1001", 2);
		co.findViewById(R.id.order_check_out_RL_invoice).performClick();
		Intent request = started(co);
		OrderInvoice invoice = open(OrderInvoice.class, request);
		waitFor(() -> invoice.findViewById(R.id.order_invoice_et) != null);
		((EditText) invoice.findViewById(R.id.order_invoice_et)).setText("鲜集科技");
		((View) find(decor(invoice), "明细").getParent()).performClick();
		invoice.findViewById(R.id.order_incoive_bt_submit).performClick();
		waitFor(invoice::isFinishing);
		back(co, request, invoice);
		assertEquals("鲜集科技", text(co, R.id.order_check_out_invoice_tv_title));
		assertEquals("明细", text(co, R.id.order_check_out_invoice_tv_content));
		// 80516 lists the saved titles: the new one comes back as default (1) with content id 2,
		// the "明细" chosen above.
		JSONObject saved = JSON.parseObject(send(co, new A80516())).getJSONArray("productinfo").getJSONObject(0);
		assertEquals("鲜集科技 1 2", saved.getString("inv_title") + " " + saved.getString("is_default") + " " + saved.getString("inv_content_id"));

		co.findViewById(R.id.order_check_out_RL_invoice).performClick();
		Intent edit = started(co);
		OrderInvoice kept = open(OrderInvoice.class, edit);
		waitFor(() -> find(decor(kept), "鲜集科技") != null);
		((View) find(decor(kept), "鲜集科技").getParent()).performClick();
		kept.findViewById(R.id.order_incoive_bt_submit).performClick();
		assertTrue(kept.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		back(co, edit, kept);

		co.findViewById(R.id.order_check_out_RL_invoice).performClick();
		Intent again = started(co);
		OrderInvoice list = open(OrderInvoice.class, again);
		waitFor(() -> find(decor(list), "鲜集科技") != null);
		((View) find(decor(list), "鲜集科技").getParent()).findViewWithTag("im_middle_right").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.accout_butt).performClick();
		// The deletion is done only once the server's list no longer holds the title.
		waitFor(() -> !send(co, new A80516()).contains("鲜集科技"));
		list.findViewById(R.id.back_iv_new).performClick();
		back(co, again, list);
		// With its chosen title deleted, the checkout falls back to no invoice.
		assertEquals("不需要发票", text(co, R.id.order_check_out_invoice_tv1));

		co.findViewById(R.id.order_check_out_RL_invoice).performClick();
		Intent last = started(co);
		OrderInvoice none = open(OrderInvoice.class, last);
		waitFor(() -> none.findViewById(R.id.order_incoive_bt_noInvoice) != null);
		none.findViewById(R.id.order_incoive_bt_noInvoice).performClick();
		waitFor(none::isFinishing);
		back(co, last, none);
		assertEquals("不需要发票", text(co, R.id.order_check_out_invoice_tv1));
		assertEquals(1, JSON.parseObject(send(co, new A80516())).getIntValue("is_no_inv"));
	}

	/** CouponChooseActivity lists the usable coupons (80520), its row below them chooses none; the chosen one reprices the checkout (80513). */
	@Test
	public void couponChosenLowersThePay() {
		// 1005 and 1001 give 61.80: goods of 51.80 plus the ¥10.00 line, since 1001 alone is
		// 12.80.
		OrderCheckOut co = checkout("1005", 1, "1001", 1);
		assertEquals("61.80", text(co, R.id.random_order_total_price));
		Intent request = openCoupons(co);
		CouponChooseActivity coupons = open(CouponChooseActivity.class, request);
		waitFor(() -> find(decor(coupons), "新人礼券") != null);
		ListView list = coupons.listView;
		// The last list position is the link row under the coupons; tapping it must not pick a
		// coupon or close the screen.
		shadowOf(list).performItemClick(list.getCount() - 1); // the 查看不可用优惠券 row under the coupons
		assertFalse(coupons.isFinishing());
		View row = find(decor(coupons), "新人礼券");
		// performItemClick needs the list's own child view. The test climbs from the text to that
		// row and uses its child index plus the first visible position as the adapter position.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
		waitFor(coupons::isFinishing);
		back(co, request, coupons);
		assertEquals("新人礼券 10元", text(co, R.id.order_check_out_coupons_tv1));
		assertEquals("-¥10.00", text(co, R.id.order_check_out_Bill_tv_coupon_money));
		// 61.80 less the ¥10 coupon is 51.80.
		assertEquals("51.80", text(co, R.id.random_order_total_price));
	}

	/** A code is bound at checkout (80527) and becomes the user's coupon; an unknown code is refused with the server's message. */
	@Test
	public void couponCodeIsBoundAndAWrongOneRefused() {
		OrderCheckOut co = checkout("1001", 2);
		Intent request = openCoupons(co);
		CouponChooseActivity coupons = open(CouponChooseActivity.class, request);
		EditText code = (EditText) coupons.findViewById(R.id.coupon_edt);
		code.setText("NOCODE");
		coupons.findViewById(R.id.coupon_btn).performClick();
		waitFor(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
		code.setText("VIP90");
		coupons.findViewById(R.id.coupon_btn).performClick();
		waitFor(coupons::isFinishing);
		back(co, request, coupons);
		assertEquals("九折券 9折", text(co, R.id.order_check_out_coupons_tv1));
		// 九折 takes a tenth of the 25.60 goods of 1001 ×2, i.e. 2.56, so 35.60 becomes 33.04; the
		// ¥10.00 line is not discounted.
		assertEquals("-¥2.56", text(co, R.id.order_check_out_Bill_tv_coupon_money));
		assertEquals("33.04", text(co, R.id.random_order_total_price));
		// The bound code now shows in the user's state on the server with the fields checked here.
		assertTrue(server.userState(PHONE).contains("type 3 status 0"));
	}

	/** Coupons the goods do not reach are listed apart (CheckOutHistoryBouns, 80528). */
	@Test
	public void unusableCouponsAreListedApart() {
		OrderCheckOut co = checkout("1001", 2);
		CouponChooseActivity coupons = open(CouponChooseActivity.class, openCoupons(co));
		coupons.findViewById(R.id.history_text).performClick();
		CheckOutHistoryBouns unusable = open(CheckOutHistoryBouns.class, started(coupons));
		waitFor(() -> find(decor(unusable), "新人礼券") != null);
		// This coupon needs ¥50 of goods. 1001 ×2 reaches only 25.60, so it is listed here as
		// unusable, while the 51.80 of 1005 and 1001 can use it.
		assertNotNull(find(decor(unusable), "满50元可用"));
	}

	/** The points box reprices the checkout (80513) and the order spends the points. */
	@Test
	public void pointsTakeMoneyOffTheOrder() {
		OrderCheckOut co = checkout("1005", 1, "1001", 1);
		// 500 points for ¥5.00: 100 points a yuan.
		assertEquals("可用500积分抵扣5.00元", text(co, R.id.order_check_out_interal_tv2));
		co.findViewById(R.id.order_check_out_interal_tv1).performClick();
		waitFor(() -> text(co, R.id.order_check_out_Bill_tv6).equals("-¥5.00"));
		assertEquals("56.80", text(co, R.id.random_order_total_price));
		submit(co);
		// The user had exactly the 500 points offered, so spending them all leaves 0.
		assertEquals(0, JSON.parseObject(server.userState(PHONE)).getIntValue("integral"));
	}

	/** An add-on goods tile adds to the checkout (80511): the server reprices it and the goods list grows. */
	@Test
	public void addOnGoodsJoinTheCheckout() {
		OrderCheckOut co = checkout("1001", 2);
		// The add-on tiles are only drawn once the section is expanded.
		find(decor(co), "展开").performClick();
		View tile = find(decor(co), "香葱");
		// The tile's name is a nested label, so the test climbs until it reaches the view that
		// holds the add button.
		while (tile.findViewById(R.id.market_item_add) == null) {
			tile = (View) tile.getParent();
		}
		tile.findViewById(R.id.market_item_add).performClick();
		// 香葱 at ¥1.0 raises 35.60 to 36.60 and the count from 2 to 3.
		waitFor(() -> text(co, R.id.random_order_total_price).equals("36.60"));
		assertEquals("共 3 件", text(co, R.id.order_check_out_subtotal_tv1));
		assertEquals("1", text(co, R.id.ext_select_num));
		co.findViewById(R.id.order_check_out_RL_subtotal).performClick();
		View list = decor(open(OrderShoppingList.class, started(co)));
		assertNotNull(find(list, "香葱"));
		assertNotNull(find(list, "¥1.0"));
	}

	/** Submitting (80521) makes the order on the server, takes its goods out of the cart and opens OrderSubmitActivity to pay. */
	@Test
	public void submittedOrderIsOnTheServerAndWaitsForPayment() {
		OrderCheckOut co = checkout("1001", 2, "1004", 1);
		OrderSubmitActivity done = submit(co);
		String sn = server.lastOrderSn(PHONE);
		assertEquals(sn, text(done, R.id.tv_submit_id));
		assertEquals("55.50元", text(done, R.id.tv_submit_money));
		assertEquals(View.VISIBLE, done.findViewById(R.id.submit_bt_zfb).getVisibility());
		// The order is on the server unpaid at the checkout's 55.50, and the cart is emptied.
		assertTrue(server.userState(PHONE).contains(sn + " goods unpaid 55.50"));
		assertEquals("[]", CartTest.serverCart());
	}

	// ---- helpers

	/** Logged in with an address in city 2 and the goods (id, number, ...) in the cart; the cart tab's checkout opened. */
	static OrderCheckOut checkout(Object... goods) {
		// goods is read in pairs (String id, Integer number); an odd length fails on goods[i + 1].
		Activity main = CartTest.loggedIn();
		withAddress(main);
		for (int i = 0; i < goods.length; i += 2) {
			put(main, (String) goods[i], (Integer) goods[i + 1]);
		}
		Activity cart = cartTab(main);
		cart.findViewById(R.id.buy_bag_nofoot_tv_toCheckOut).performClick();
		return open(OrderCheckOut.class, awaitStarted(cart));
	}

	/** Gives the logged-in user an address in city 2 (80313), once. */
	static void withAddress(Activity activity) {
		// The server's user state text is checked first, so repeated calls in one run add no
		// second address.
		if (!server.userState(PHONE).contains("望京街1号")) {
			A80313 address = new A80313();
			address.cityid = "2";
			address.district = "201";
			address.area = "20101";
			address.address_name = "望京街1号";
			address.consignee = "张三";
			address.mobile = PHONE;
			address.tel_2 = "";
			send(activity, address);
		}
	}

	static OrderSubmitActivity submit(OrderCheckOut co) {
		co.findViewById(R.id.tv_toSubmit).performClick();
		return open(OrderSubmitActivity.class, awaitStarted(co));
	}

	static Intent openCoupons(OrderCheckOut co) {
		co.findViewById(R.id.order_check_out_RL_coupons).performClick();
		return started(co);
	}

	/** Hands the result that the screen finished with back to the checkout that started it. */
	static void back(Activity co, Intent request, Activity screen) {
		shadowOf(co).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	static View decor(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The delivery day the server offers, n days on: "M月d日(周X)". */
	static String day(int n) {
		LocalDate d = LocalDate.now().plusDays(n);
		// getDayOfWeek().getValue() runs from 1 (Monday) to 7 (Sunday); minus one it indexes the
		// seven characters, e.g. a Wednesday (3) gives "三".
		return d.getMonthValue() + "月" + d.getDayOfMonth() + "日(周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1) + ")";
	}

	/** The user's newest order as the server's order screen gives it (80323, then 80324). */
	static JSONObject serverOrder(Activity activity) {
		A80323 list = new A80323();
		list.page = 1;
		A80324 info = new A80324();
		// The newest order is the first entry on page 1 of 80323. Note that 80324's answer uses
		// the key "productInfo" with a capital I.
		info.order_id = JSON.parseObject(send(activity, list)).getJSONArray("productinfo").getJSONObject(0).getString("order_id");
		return JSON.parseObject(send(activity, info)).getJSONObject("productInfo");
	}
}
