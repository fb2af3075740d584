package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80521;
import com.ralrovia.www.app.activity.AccountRechargeActivity;
import com.ralrovia.www.app.activity.BalanceExchangeActivity;
import com.ralrovia.www.app.activity.ForgetPWDActivity;
import com.ralrovia.www.app.activity.GiftCardActivity;
import com.ralrovia.www.app.activity.MyBalanceActivity;
import com.ralrovia.www.app.activity.MyCouponActivity;
import com.ralrovia.www.app.activity.MyHistoryCouponActivity;
import com.ralrovia.www.app.activity.MyWalletActivity;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.activity.PaySuccessActivity;
import com.ralrovia.www.app.activity.SetPaymentPassWard;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.view.PwdDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubs.server.StandInServer;

/** Wallet, balance, payment password, coupons and gift cards. */
public class WalletTest extends StandInCase {

	/** Each test meets the seed's state (balance, coupons, cards, SMS codes): a new server for the next one. */
	@After
	public void freshServer() {
		// The new server is started on port 0, which picks a free port, so its URL changes;
		// ralrovia.host is set to it so that later requests reach the new server instead of the
		// stopped one.
		server.stop();
		server = StandInServer.start(0);
		System.setProperty("ralrovia.host", server.url());
	}

	/** The wallet, which nothing in the app opens, by its own intent once logged in. */
	static MyWalletActivity wallet() {
		// The app is started and logged in first; the main activity serves as the context of the
		// wallet's intent.
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		return open(MyWalletActivity.class, new Intent(main, MyWalletActivity.class));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads the message view of the latest dialog; with no dialog shown yet, getLatestDialog gives
	 * null and this throws, so callers wait first where a dialog comes late.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pm_context)).getText().toString();
	}

	/**
	 * Clicks the given button, opens the exchange screen the click started and fills in the card
	 * number and password, leaving the submit to the caller.
	 */
	static BalanceExchangeActivity exchange(Activity from, int button, String sn, String pwd) {
		from.findViewById(button).performClick();
		BalanceExchangeActivity ex = open(BalanceExchangeActivity.class, started(from));
		type(ex, R.id.exchange_sn, sn);
		type(ex, R.id.exchange_pwd, pwd);
		return ex;
	}

	/** 80716 is sent; the balance shown is the session's, which the exchange (80601) updates from the server's answer. */
	@Test
	public void exchangesARechargeCardIntoTheBalance() {
		MyWalletActivity w = wallet();
		w.findViewById(R.id.balance_count_layout).performClick();
		MyBalanceActivity balance = open(MyBalanceActivity.class, started(w));
		BalanceExchangeActivity ex = exchange(balance, R.id.balance_exchange, "8800000001", "100001");
		assertEquals("兑换成功", toastAfter(ex.findViewById(R.id.exchange_submit)));
		assertTrue(ex.isFinishing());
		// 150.0 is the seed's balance plus the 100.00 this card paid, which the server logs as
		// balance paid 100.00.
		assertTrue(server.userState(PHONE).contains("\"balance\":150.0"));
		assertTrue(server.userState(PHONE).contains(" balance paid 100.00"));
		// A fresh wallet screen reads the session's balance, so it shows 150.00 only if the
		// exchange updated the session from the server's answer.
		w = open(MyWalletActivity.class, new Intent(w, MyWalletActivity.class));
		assertEquals("150.00", text(w, R.id.balance_count));
		w.findViewById(R.id.balance_count_layout).performClick();
		assertEquals("150.00", text(open(MyBalanceActivity.class, started(w)), R.id.balance_money));
	}

	@Test
	public void aWrongOrUsedRechargeCardIsRefused() {
		MyWalletActivity w = wallet();
		BalanceExchangeActivity ex = exchange(w, R.id.balance_change, "8800000002", "999999");
		assertEquals("卡号或者密码错误", toastAfter(ex.findViewById(R.id.exchange_submit)));
		// A refused card leaves the screen open, so the right password is retried in the same
		// screen.
		assertFalse(ex.isFinishing());
		type(ex, R.id.exchange_pwd, "100002");
		assertEquals("兑换成功", toastAfter(ex.findViewById(R.id.exchange_submit)));
		// A fresh exchange of the now used card must be refused, and the balance must reflect a
		// single exchange.
		ex = exchange(w, R.id.balance_change, "8800000002", "100002");
		assertEquals("该卡已经兑换过", toastAfter(ex.findViewById(R.id.exchange_submit)));
		assertTrue(server.userState(PHONE).contains("\"balance\":350.0"));
	}

	/** The top-up cards (80723): two a row, the server's checked one selected, a tap moves the selection; the intro's literal \r\n breaks the line. */
	@Test
	public void listsTheTopUpCardsAndPicksOne() {
		MyWalletActivity w = wallet();
		w.findViewById(R.id.balance_count_layout).performClick();
		MyBalanceActivity balance = open(MyBalanceActivity.class, started(w));
		balance.findViewById(R.id.balance_charge).performClick();
		AccountRechargeActivity cards = open(AccountRechargeActivity.class, started(balance));
		LinearLayout rows = (LinearLayout) cards.findViewById(R.id.account_mus_layout);
		// The cards load asynchronously, so the test waits until both rows exist.
		waitFor(() -> rows.getChildCount() == 2);
		assertEquals("充值金额实时到账\n充值后不可提现", text(cards, R.id.account_detail));
		View first = rows.getChildAt(0).findViewById(R.id.account_child_mus_layout);
		// The second card of the second row; its first child shows the amount, 1000.
		View last = rows.getChildAt(1).findViewById(R.id.account_child_mus1_layout);
		assertEquals("1000", ((TextView) ((ViewGroup) last).getChildAt(0)).getText().toString());
		// The card the server marks as checked starts selected, and a click must move the single
		// selection.
		assertTrue(first.isSelected());
		last.performClick();
		assertTrue(last.isSelected());
		assertFalse(first.isSelected());
	}

	/** Set with an SMS code sent to the login's phone (80317, 80714); then PwdDialog's confirm says it checks the password (80710, whose answer the app only logs) and stays. */
	@Test
	public void setsThePaymentPasswordAndChecksItInTheDialog() {
		MyWalletActivity w = wallet();
		SetPaymentPassWard set = open(SetPaymentPassWard.class, new Intent(w, SetPaymentPassWard.class));
		type(set, R.id.set_pwd_Edt, "654321");
		type(set, R.id.set_pwd_Edt1, "654322");
		type(set, R.id.set_pwd_sms, "123456");
		set.findViewById(R.id.set_pwd_submit).performClick();
		// The mismatch is reported before any code is requested, even with a made-up code, so the
		// password comparison comes first.
		assertEquals("两次输入密码不同", dialogText());
		set.findViewById(R.id.set_pament_getSMS).performClick();
		waitFor(() -> server.lastSmsCode(PHONE) != null);
		type(set, R.id.set_pwd_Edt1, "654321");
		type(set, R.id.set_pwd_sms, server.lastSmsCode(PHONE));
		set.findViewById(R.id.set_pwd_submit).performClick();
		// The server's state and the success dialog both follow asynchronous answers, so each is
		// polled.
		waitFor(() -> server.userState(PHONE).contains("\"pay_password\":true"));
		waitFor(() -> "密码设置成功".equals(dialogText()));

		PwdDialog d = new PwdDialog(w);
		d.show();
		((EditText) d.findViewById(R.id.pwd_dialog_edt)).setText("654321");
		assertEquals("开启密码验证\u05a4", toastAfter(d.findViewById(R.id.pwd_dialog_sure)));
		assertTrue(d.isShowing());
	}

	/** The dialog's "forgot" opens ForgetPWDActivity, which sets a new password with a code to the login's phone. */
	@Test
	public void forgottenPaymentPasswordIsSetAnew() {
		MyWalletActivity w = wallet();
		PwdDialog d = new PwdDialog(w);
		d.show();
		// Forgot dismisses the dialog and starts ForgetPWDActivity from the wallet.
		d.findViewById(R.id.pwd_dialog_forget).performClick();
		assertFalse(d.isShowing());
		ForgetPWDActivity forget = open(ForgetPWDActivity.class, shadowOf(w).getNextStartedActivity());
		assertEquals("验证码将发送至：" + PHONE, text(forget, R.id.forget_phone));
		forget.findViewById(R.id.forget_getSMS).performClick();
		waitFor(() -> server.lastSmsCode(PHONE) != null);
		type(forget, R.id.forget_pwd, "246810");
		type(forget, R.id.forget_pwd1, "246810");
		// A code that is sure to be wrong: if the server issued 000000 the test types 000001,
		// otherwise 000000.
		type(forget, R.id.forget_sms, "000000".equals(server.lastSmsCode(PHONE)) ? "000001" : "000000");
		assertEquals("验证码错误", toastAfter(forget.findViewById(R.id.forget_submit)));
		type(forget, R.id.forget_sms, server.lastSmsCode(PHONE));
		// The right code resets the password and closes the screen.
		assertEquals("支付密码已重置", toastAfter(forget.findViewById(R.id.forget_submit)));
		assertTrue(forget.isFinishing());
		assertTrue(server.userState(PHONE).contains("\"pay_password\":true"));
	}

	/** The coupons of a coupon screen's list, without its header and footers. */
	static ListAdapter coupons(Activity a) {
		// The list has a header and footers, so its adapter is a HeaderViewListAdapter; unwrapping
		// it counts only coupons.
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.coupon_listview)).getAdapter()).getWrappedAdapter();
	}

	static MyCouponActivity myCoupons(MyWalletActivity w) {
		w.findViewById(R.id.balance_coupons_layout).performClick();
		MyCouponActivity c = open(MyCouponActivity.class, started(w));
		// Loading ends either in rows or in the empty view, so either outcome ends the wait.
		waitFor(() -> coupons(c).getCount() > 0 || c.findViewById(R.id.coupon_nodata).getVisibility() == View.VISIBLE);
		return c;
	}

	/** 80321 ten a page, "load more" up to a short page, which brings the history link; 80322 binds a code, an unknown one refused. */
	@Test
	public void pagesMyCouponsAndBindsOneByCode() {
		MyWalletActivity w = wallet();
		// Ten type 2 coupons plus the seed's one make 11: the full first page of 10 keeps load
		// more visible, and the short second page of 1 hides it.
		server.giveCoupons(PHONE, "2", 10);
		MyCouponActivity c = myCoupons(w);
		View more = c.findViewById(R.id.coupon_lv_layout).findViewById(R.id.load_more_view);
		assertEquals(10, coupons(c).getCount());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> coupons(c).getCount() == 11);
		assertEquals(View.GONE, more.getVisibility());
		ListView list = (ListView) c.findViewById(R.id.coupon_listview);
		// The history link is in the last view of the full adapter, after the coupons, so that
		// view is built and its link clicked.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.history_text).performClick();
		assertEquals(MyHistoryCouponActivity.class.getName(), started(c).getComponent().getClassName());

		type(c, R.id.coupon_edt, "NOSUCH");
		// An unknown code leaves the count at 11.
		assertEquals("优惠码无效", toastAfter(c.findViewById(R.id.coupon_btn)));
		assertEquals(11, coupons(c).getCount());
		type(c, R.id.coupon_edt, "VIP90");
		assertEquals("添加成功", toastAfter(c.findViewById(R.id.coupon_btn)));
		assertEquals(12, coupons(c).getCount());
		// The newly bound coupon comes first in the list.
		assertEquals("九折券", ((TextView) coupons(c).getView(0, null, list).findViewById(R.id.coupon_text3)).getText().toString());
		assertTrue(server.userState(PHONE).contains(" type 3 status 0"));
	}

	/** Submits three boxes of eggs (59.70) with a coupon as OrderCheckOut does (80521); the coupon is then used. */
	static void orderWithCoupon(Activity a, String couponId) {
		// OrdersTest.submit builds the 80521 request; the coupon id is set as its bonus before
		// PaymentTest.call sends it.
		A80521 r = OrdersTest.submit("1004", "1", 3, "1");
		r.bonus = new CheckOutBounsBean();
		r.bonus.setBonus_id(couponId);
		PaymentTest.call(a, r);
	}

	/** The history (status 3,4,5): a coupon used on an order shows "已使用", an expired one its end date; my coupons are then empty. */
	@Test
	public void usedAndExpiredCouponsAreInTheHistory() {
		MyWalletActivity w = wallet();
		// Takes the digits of the first entry of the coupons array, up to its first space; (?s)
		// lets .* cross line breaks. If nothing matches, replaceAll returns the whole state
		// unchanged.
		String welcome = server.userState(PHONE).replaceAll("(?s).*\"coupons\":\\[\"(\\d+) .*", "$1");
		orderWithCoupon(w, welcome);
		assertTrue(server.userState(PHONE).contains(welcome + " ") && server.userState(PHONE).contains(" type 1 status 3"));
		server.giveCoupons(PHONE, "3", 1);
		// The new coupon is expected to end 15 days from today; moving the server's today to the
		// day after that makes it expired.
		LocalDate end = LocalDate.now().plusDays(15);
		server.setToday(end.plusDays(1));

		MyCouponActivity c = myCoupons(w);
		// With the seed's coupon used and the new one expired, no coupon is current, so the empty
		// view shows.
		assertEquals(View.VISIBLE, c.findViewById(R.id.coupon_nodata).getVisibility());
		c.findViewById(R.id.coupon_noData_history).performClick();
		MyHistoryCouponActivity h = open(MyHistoryCouponActivity.class, started(c));
		// Expected order: the expired coupon first, showing its end date, then the used one.
		waitFor(() -> coupons(h).getCount() == 2);
		assertEquals(end + "到期", ((TextView) coupons(h).getView(0, null, null).findViewById(R.id.coupon_unUSe_text4)).getText().toString());
		assertEquals("已使用", ((TextView) coupons(h).getView(1, null, null).findViewById(R.id.coupon_unUSe_text4)).getText().toString());
	}

	/** From the home page's gift card picture: the card page (80602), the card (80601) to a checkout it pays, submitted as paid. */
	@Test
	public void redeemsAGiftCardFromTheHomePage() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		PaymentTest.addressAndCart(main);
		// startApp returns the tab host; its current activity is the home tab that holds the group
		// list.
		Activity home = ((TabActivity) startApp()).getCurrentActivity();
		ListView groups = (ListView) home.findViewById(R.id.list_lv);
		waitFor(() -> groups.getAdapter().getCount() > 2);
		View tile = null;
		// Each group row is built and searched for a view tagged with a HomePageBean of type
		// giftcard, stopping at the first; if there is none, tile stays null and the click fails.
		for (int i = 0; tile == null && i < groups.getAdapter().getCount(); i++) {
			tile = find(groups.getAdapter().getView(i, null, groups), v -> v.getTag() instanceof HomePageBean && "giftcard".equals(((HomePageBean) v.getTag()).getType()));
		}
		tile.performClick();
		GiftCardActivity card = open(GiftCardActivity.class, started(home));
		waitFor(() -> ((ViewGroup) card.findViewById(R.id.giftcard_brief)).getChildCount() == 4);
		type(card, R.id.giftcard_sn, "6600000002");
		type(card, R.id.giftcard_pwd, "200001");
		card.findViewById(R.id.giftcard_submit).performClick();
		// The wait needs a dialog with a message view, since the latest dialog may be one without
		// it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pm_context) != null);
		assertEquals("卡号或者密码错误", dialogText());
		// A refused card must not start the checkout.
		assertNull(started(card));

		type(card, R.id.giftcard_pwd, "200002");
		card.findViewById(R.id.giftcard_submit).performClick();
		Intent toCheckout = awaitStarted(card);
		assertTrue(toCheckout.getBooleanExtra("isGifyCard", false));
		OrderCheckOut checkout = open(OrderCheckOut.class, toCheckout);
		assertEquals("共 3 件", text(checkout, R.id.order_check_out_subtotal_tv1));
		checkout.findViewById(R.id.tv_toSubmit).performClick();
		Intent paid = awaitStarted(checkout);
		assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
		assertEquals("鲜集礼品卡", paid.getStringExtra("card_name"));
		// The order, found by the ordersn extra, must be logged as goods paid 0.00.
		assertTrue(server.userState(PHONE).contains(paid.getStringExtra("ordersn") + " goods paid 0.00"));
	}
}
