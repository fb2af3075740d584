/*
 * Robolectric tests that pay orders through the app's own screens against `server`. PayTask and
 * WXAPIFactory give whatever answer the tests set through their static setters. Helpers build the
 * path: placeOrder logs in, seeds an address and a cart through call, then walks cart → checkout →
 * submit. payFromList and the order detail reach AllPayActivity for an order that already exists.
 * Each test sets the payment answer, clicks a pay button, then checks the toast, the started
 * Intent, which screens finish and the order line in the server's user state.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80313;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80902;
import com.ralrovia.www.app.activity.AllOrderActivity;
import com.ralrovia.www.app.activity.AllPayActivity;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.activity.OrderDetailActivity;
import com.ralrovia.www.app.activity.OrderPayType;
import com.ralrovia.www.app.activity.OrderSubmitActivity;
import com.ralrovia.www.app.activity.PaySuccessActivity;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppStart;

public class PaymentTest extends StandInCase {

	/**
	 * The answers are static, so they outlive a test. Resetting them here gives every test the
	 * failing, not-installed answers that the bare clicks below expect to end in "支付失败".
	 */
	@After
	public void unpaidAgain() {
		PayTask.setResultStatus("6001");
		WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_USER_CANCEL);
		WXAPIFactory.setWXAppInstalled(false);
	}

	/** Sends one request of the app's newer layer as its screens do, and waits for the answer. */
	static void call(Activity a, Object request) {
		// A one-element array, because the anonymous callback and the waitFor lambda can only
		// share an effectively final variable.
		boolean[] done = {false};
		new AganRequest() {
			@Override
			public void onRequestSuccess(String s) {
				done[0] = true;
			}
		}.httpRequest(a, new BaseRequestImpl<Object>(request, a));
		// Only onRequestSuccess sets the flag, so a request the server refuses never ends this
		// wait by itself.
		waitFor(() -> done[0]);
	}

	/** Gives the logged-in user an address in Beijing and two spinach in the cart (25.60 + 10.00 shipping). */
	static void addressAndCart(Activity a) {
		A80313 addr = new A80313();
		// Read from SessionCache, so this only works after logIn; placeOrder logs in first.
		addr.userid = SessionCache.getInstance(a).userid;
		addr.consignee = "张三";
		addr.mobile = "13912345678";
		// The district and area ids extend the city id ("2" → "201" → "20101"), keeping the three
		// levels consistent.
		addr.cityid = "2";
		addr.district = "201";
		addr.area = "20101";
		addr.address_name = "望京街1号";
		call(a, addr);
		A80902 add = new A80902();
		add.goods_id = "1001";
		add.goods_type_id = "1";
		add.order_type = 1;
		add.checked = 1;
		// Two units make the 25.60 goods total, 12.80 each. With 10.00 shipping the submit screen
		// shows 35.60.
		add.goods_number = 2;
		// Taken from CityCache rather than fixed, so the item follows whatever city the app has
		// stored.
		add.city_id = CityCache.getInstance(a).cityId;
		call(a, add);
	}

	static View textView(View root, String prefix) {
		// Returns the first TextView whose text starts with prefix, or null when none matches,
		// which the wait below relies on.
		return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix));
	}

	/** From the app's start: log in, fill the cart, check out from the cart tab and submit (paying on delivery or online). */
	static OrderSubmitActivity placeOrder(boolean onDelivery) {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		addressAndCart(main);
		// Selects the cart tab; openCurrentTab then returns that tab's activity.
		main.findViewById(R.id.radio_button4).performClick();
		Activity cart = AppStart.openCurrentTab(main);
		cart.findViewById(R.id.buy_bag_nofoot_tv_toCheckOut).performClick();
		OrderCheckOut checkout = open(OrderCheckOut.class, awaitStarted(cart));
		if (onDelivery) {
			checkout.findViewById(R.id.order_check_out_RL_payType).performClick();
			Intent toTypes = started(checkout);
			OrderPayType types = open(OrderPayType.class, toTypes);
			// The pay-type list fills in only after loading, so the wait stops a null from
			// reaching the click below.
			waitFor(() -> textView(types.getWindow().getDecorView(), "货到付款") != null);
			((View) textView(types.getWindow().getDecorView(), "货到付款").getParent()).performClick();
			types.getWindow().getDecorView().findViewById(R.id.order_pay_type_button).performClick();
			// The Activities here are built one by one, so OrderPayType's result is handed back to
			// checkout by hand.
			shadowOf(checkout).receiveResult(toTypes, Activity.RESULT_OK, shadowOf(types).getResultIntent());
			// Trimmed, since only the label text matters here, not any padding around it.
			assertEquals("货到付款", text(checkout, R.id.order_check_out_payType_tv1).trim());
		}
		checkout.findViewById(R.id.tv_toSubmit).performClick();
		return open(OrderSubmitActivity.class, awaitStarted(checkout));
	}

	/** The WXPayEntryActivity that the WeChat stand-in opened with its answer. */
	static WXPayEntryActivity wxAnswer() {
		Intent[] i = {null};
		// getNextStartedActivity removes the Intent it returns, so the lambda keeps it in the
		// array instead of polling again. The Intent is looked up on the application rather than
		// on one activity.
		waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return open(WXPayEntryActivity.class, i[0]);
	}

	/** A new order paid online stays unpaid when the payment fails; paid meanwhile, the pay request's refusal (80708) closes the progress and frees the Alipay button. */
	@Test
	public void newOrderPaidOnlineStaysUnpaidWhenThePaymentFails() {
		OrderSubmitActivity submit = placeOrder(false);
		String sn = server.lastOrderSn(PHONE);
		assertEquals(sn, text(submit, R.id.tv_submit_id));
		// 35.60 = 25.60 for two spinach + 10.00 shipping, as addressAndCart seeds.
		assertEquals("35.60元", text(submit, R.id.tv_submit_money));
		assertEquals("订单提交成功，您选择的是在线支付", text(submit, R.id.tv_submit_paytype));
		assertEquals(View.VISIBLE, submit.findViewById(R.id.submit_bt_zfb).getVisibility());
		assertEquals(View.VISIBLE, submit.findViewById(R.id.submit_bt_wx).getVisibility());

		// No status was set, so the answer left by unpaidAgain makes Alipay fail.
		assertEquals("支付失败", toastAfter(submit.findViewById(R.id.submit_bt_zfb)));
		assertFalse(submit.isFinishing());

		WXAPIFactory.setWXAppInstalled(true);
		// Cleared so that the toast read after the WeChat answer cannot be the earlier Alipay one.
		ShadowToast.reset();
		settle(600);
		submit.findViewById(R.id.submit_bt_wx).performClick();
		WXPayEntryActivity wx = wxAnswer();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
		assertFalse(submit.isFinishing());
		// The server still lists the order as "<sn> goods unpaid 35.60" after both failures.
		assertTrue(server.userState(PHONE).contains(sn + " goods unpaid 35.60"));

		// Once the server counts the order as paid, it refuses the next pay request. The checks
		// below only need the progress dialog to close and the button to take clicks again.
		server.markPaid(sn);
		submit.findViewById(R.id.submit_bt_zfb).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(submit.findViewById(R.id.submit_bt_zfb).isClickable());
	}

	@Test
	public void newOrderPaidOnDeliveryOffersNoPaymentButTheOrders() {
		OrderSubmitActivity submit = placeOrder(true);
		assertEquals("订单提交成功，您选择的是货到付款", text(submit, R.id.tv_submit_paytype));
		// Paying on delivery hides both online buttons, leaving only the orders button.
		assertEquals(View.GONE, submit.findViewById(R.id.submit_bt_zfb).getVisibility());
		assertEquals(View.GONE, submit.findViewById(R.id.submit_bt_wx).getVisibility());
		submit.findViewById(R.id.submit_bt_seeOrder).performClick();
		assertEquals(AllOrderActivity.class.getName(), started(submit).getComponent().getClassName());
		// Paying on delivery leaves the order unpaid on the server, still at 35.60.
		assertTrue(server.userState(PHONE).contains(server.lastOrderSn(PHONE) + " goods unpaid 35.60"));
	}

	/** The pay screen of the newest order, as its pay button in the orders list opens it. */
	static AllPayActivity payFromList(AllOrderActivity orders) {
		OrdersTest.row(orders, 0, 0).findViewById(R.id.all_order_linearlayout1).performClick();
		return open(AllPayActivity.class, started(orders));
	}

	static String badge(Activity my) {
		View v = OrdersTest.menuRow(my, "2").findViewById(R.id.data_text);
		// A hidden badge reads as "", so a count of zero and no badge compare alike (see the final
		// check in paidAnswerOpensPaySuccessWhichRefreshesTheOpenScreens).
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
	}

	@Test
	public void existingOrderPaidWithAlipayOrWeChatStaysUnpaidWhenThePaymentFails() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = OrdersTest.order(main);
		AllPayActivity pay = payFromList(OrdersTest.orders(OrdersTest.my(main)));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.playi_relayout2).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.wx_relayout1).getVisibility());

		// Alipay fails on the reset answer. WeChat is still marked not installed, so its button
		// only opens the prompt dialog checked below.
		assertEquals("支付失败", toastAfter(pay.findViewById(R.id.playi_relayout2)));
		pay.findViewById(R.id.wx_relayout1).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pm_context) != null);
		assertEquals("您还没有安装微信，请先安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pm_context)).getText().toString());
		// Dismissed so the later WeChat click works on a screen without an open dialog.
		ShadowDialog.getLatestDialog().dismiss();

		WXAPIFactory.setWXAppInstalled(true);
		ShadowToast.reset();
		settle(600);
		pay.findViewById(R.id.wx_relayout1).performClick();
		assertTrue(wxAnswer().isFinishing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		// 29.90 is the total of the order that OrdersTest.order places, and it stays unpaid.
		assertTrue(server.userState(PHONE).contains(sn + " goods unpaid 29.90"));
	}

	/** Paid (the test's own answer): the success screen, whose broadcast has the open Me tab reload its count of unpaid orders. */
	@Test
	public void paidAnswerOpensPaySuccessWhichRefreshesTheOpenScreens() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = OrdersTest.order(main);
		Activity my = OrdersTest.my(main);
		String before = badge(my);
		// The badge before paying must match the server's count of unpaid orders.
		assertEquals(OrdersTest.held("unpaid") + "个待付款", before);
		AllPayActivity pay = payFromList(OrdersTest.orders(my));

		// "9000" is the answer these tests treat as paid; every other status seen here stays
		// unpaid.
		PayTask.setResultStatus("9000");
		pay.findViewById(R.id.playi_relayout2).performClick();
		Intent success = awaitStarted(pay);
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(pay.isFinishing());
		// The pay screen finishes with a result whose "isNeedReresh" extra is true (spelled as in
		// the code).
		assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("isNeedReresh", false));

		// Marked paid before the success screen opens, so the count that its broadcast reloads
		// already leaves this order out.
		server.markPaid(sn); // the payment notice that a paid Alipay sends the server
		PaySuccessActivity ok = open(PaySuccessActivity.class, success);
		assertEquals("订单号：" + sn, text(ok, R.id.pay_success_sn));
		assertEquals("支付金额：￥29.90", text(ok, R.id.pay_success_money));
		assertEquals("商品订单", text(ok, R.id.pay_success_type));
		// The reload is asynchronous, so the test waits for any change before checking the new
		// value.
		waitFor(() -> !before.equals(badge(my)));
		int unpaid = OrdersTest.held("unpaid");
		// With no unpaid orders left the badge is hidden, which badge reports as "".
		assertEquals(unpaid == 0 ? "" : unpaid + "个待付款", badge(my));
		ok.findViewById(R.id.pay_success_order).performClick();
		assertEquals(AllOrderActivity.class.getName(), started(ok).getComponent().getClassName());
	}

	/** Paid from the order's detail: the success screen names a goods order and leads to the goods orders. */
	@Test
	public void goodsOrderPaidFromItsDetailEndsOnTheGoodsOrders() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		OrdersTest.order(main);
		OrderDetailActivity d = OrdersTest.detail(OrdersTest.orders(OrdersTest.my(main)));
		d.findViewById(R.id.order_toPay).performClick();
		AllPayActivity pay = open(AllPayActivity.class, started(d));
		PayTask.setResultStatus("9000");
		pay.findViewById(R.id.playi_relayout2).performClick();
		PaySuccessActivity ok = open(PaySuccessActivity.class, awaitStarted(pay));
		assertEquals("商品订单", text(ok, R.id.pay_success_type));
		ok.findViewById(R.id.pay_success_order).performClick();
		assertEquals(AllOrderActivity.class.getName(), started(ok).getComponent().getClassName());
	}

	/** WeChat's paid answer opens the success screen for the order that the submit screen left in OrderStaticInfo. */
	@Test
	public void weChatPaidAnswerOpensPaySuccessForTheOrderBeingPaid() {
		OrderSubmitActivity submit = placeOrder(false);
		WXAPIFactory.setWXAppInstalled(true);
		WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_OK);
		submit.findViewById(R.id.submit_bt_wx).performClick();
		WXPayEntryActivity wx = wxAnswer();
		Intent success = started(wx);
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		// The extras must carry the new order's number and its 35.60 total, and say the payment
		// came from the submit screen.
		assertEquals(server.lastOrderSn(PHONE), success.getStringExtra("ordersn"));
		assertEquals(35.6, success.getDoubleExtra("money", 0), 0.001);
		assertTrue(success.getBooleanExtra("isFromOrderSubmit", false));
		assertTrue(wx.isFinishing());
	}

	/** PayActivity, as PromptUtil opens it for an order number: its "pay" opens the order's payment with both ways. */
	@Test
	public void payDialogOpensThePaymentOfTheOrder() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = OrdersTest.order(main);
		// Opens a dialog, not an activity; ShadowDialog gives it to the test.
		PromptUtil.PayActivity(main, sn);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("订单号：" + sn, ((TextView) d.findViewById(R.id.pay_ordersn)).getText().toString());
		d.findViewById(R.id.pay_sure).performClick();
		// Confirming closes the dialog before AllPayActivity starts from main.
		assertFalse(d.isShowing());
		AllPayActivity pay = open(AllPayActivity.class, started(main));
		assertEquals(sn, pay.getIntent().getStringExtra("order_sn"));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.playi_relayout2).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.wx_relayout1).getVisibility());
	}

	/** Alipay's "8000" is a payment still being confirmed: said so, and the screen stays. */
	@Test
	public void alipayStillConfirmingIsNotTakenAsPaid() {
		OrderSubmitActivity submit = placeOrder(false);
		PayTask.setResultStatus("8000");
		assertEquals("支付结果确认中", toastAfter(submit.findViewById(R.id.submit_bt_zfb)));
		// "8000" must start nothing: no success screen and no finish.
		assertNull(started(submit));
		assertFalse(submit.isFinishing());
	}
}
