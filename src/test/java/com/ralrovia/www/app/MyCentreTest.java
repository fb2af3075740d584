package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80325;
import com.ralrovia.www.app.activity.AccountMgActivity;
import com.ralrovia.www.app.activity.AllOrderActivity;
import com.ralrovia.www.app.activity.AllPayActivity;
import com.ralrovia.www.app.activity.ComboOrderActivity;
import com.ralrovia.www.app.activity.CustomComboActivity;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.MealOrderActivity;
import com.ralrovia.www.app.activity.MyCouponActivity;
import com.ralrovia.www.app.activity.NewPersonalHelpActivity;
import com.ralrovia.www.app.activity.OrderPauseActivity;
import com.ralrovia.www.app.activity.OrderPusedateActvity;
import com.ralrovia.www.app.activity.PackagePick.MarketPackageActivity;
import com.ralrovia.www.app.activity.PersonalContactActivity;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.activity.aganshop.ShopCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.server.StandInServer;

/** The "me" tab, MyActivity: header (81401), points and coupons (80306), server menu (80812), plan cards (80335), points page, my shops (81201). */
public class MyCentreTest extends StandInCase {

	/**
	 * Read once when the class loads; the pause dates in `pause` and the date set in the plan card
	 * test are all offsets from this value.
	 */
	static final LocalDate TODAY = LocalDate.now();

	/** Each test meets the seed's state and the real date: a new server for the next one. */
	@After
	public void freshServer() {
		// The old server is stopped before a new one starts, and the host property is rewritten so
		// the app's next requests reach the new server's url rather than the stopped one.
		server.stop();
		server = StandInServer.start(0);
		System.setProperty("ralrovia.host", server.url());
	}

	/** The rows of the tab's list (plan cards, then menu rows), without its header. */
	static ListAdapter rows(Activity my) {
		// Unwrapping the header adapter makes index 0 the first plan card; the outer adapter would
		// count the header as row 0.
		return ((HeaderViewListAdapter) ((ListView) my.findViewById(R.id.my_lv)).getAdapter()).getWrappedAdapter();
	}

	/** The menu row of a type, or null when the tab shows none. */
	static View row(Activity my, String type) {
		// `rows(my)` is fetched on every pass and `getView` gets no recycled view, so each row is
		// drawn fresh from the adapter's current data.
		for (int i = 0; i < rows(my).getCount(); i++) {
			View v = rows(my).getView(i, null, null);
			// Rows are told apart by the UserMenuBean tag keyed on the row layout id; plan cards
			// carry no such tag and are skipped.
			if (v.getTag(R.layout.activity_my_recycle_item) instanceof UserMenuBean
					&& type.equals(((UserMenuBean) v.getTag(R.layout.activity_my_recycle_item)).getType())) {
				return v;
			}
		}
		// Null here is what lets the logged-out test assert that type "6" is absent.
		return null;
	}

	/** The screen a click on the view asks for. */
	static Intent opens(Activity my, View v) {
		// The first `started` drains any intent already pending, so the second returns only what
		// this click starts, or null when the click started nothing, as the unpaid-card test
		// expects.
		started(my);
		v.performClick();
		return started(my);
	}

	static String screen(Intent i) {
		return i.getComponent().getClassName();
	}

	/** Submits a monthly vegetable plan (396.00, paid online) as OrderCheckOut does (80521); its sn. */
	static String plan(Activity a) {
		// Goods 3001 of type 3, one unit, pay_id "1"; the new order's sn is read back from the
		// server, not from the app.
		PaymentTest.call(a, OrdersTest.submit("3001", "3", 1, "1"));
		return server.lastOrderSn(PHONE);
	}

	/** Pauses a plan from its second delivery (in nine days) to three weeks later, as OrderPauseActivity sends it (80325). */
	static void pause(Activity a, String sn) {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
		A80325 r = new A80325();
		r.setOrder_sn(sn);
		// The pause starts nine days from TODAY and carries a "_2" suffix; the restore date is 23
		// days from TODAY.
		r.setPause_delivery_num(TODAY.plusDays(9).format(f) + "_2");
		r.setRestore_delivery_num(TODAY.plusDays(23).format(f));
		PaymentTest.call(a, r);
	}

	/** The plan card of the tab, drawn anew. */
	static View card(Activity my) {
		// Index 0 is the first plan card; with two plans the card of the unpaid one sits there in
		// the unpaid-card test.
		return rows(my).getView(0, null, null);
	}

	static String action(View card) {
		// The pause button's label shows the card's pause state ("我要暂停", "取消暂停" or "恢复配送").
		return ((TextView) card.findViewById(R.id.combo_pausemenu)).getText().toString();
	}

	@Test
	public void loggedOutTheTabPromptsToLogIn() {
		Activity my = OrdersTest.my(startApp());
		assertEquals(View.VISIBLE, my.findViewById(R.id.my_container_login).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.my_container_user).getVisibility());
		assertEquals(LoginActivity.class.getName(), screen(opens(my, my.findViewById(R.id.my_login))));
		// Logged out, row "2" goes to login instead of the orders screen, while row "4" opens
		// directly.
		assertEquals(LoginActivity.class.getName(), screen(opens(my, row(my, "2"))));
		assertEquals(NewPersonalHelpActivity.class.getName(), screen(opens(my, row(my, "4"))));
		assertNull(row(my, "6"));
	}

	/** A guest logs in from the tab: the login's result comes back to the tab (its points and coupons from the session), and the tab's refresh shows the user. */
	@Test
	public void loggingInFromTheTabHandsTheResultBackToIt() {
		Activity my = OrdersTest.my(startApp());
		Intent toLogin = opens(my, my.findViewById(R.id.my_login));
		LoginActivity login = logIn(toLogin, PHONE, PASSWORD);
		// The login result is handed to the tab by hand; the points and coupon counts appear from
		// that result alone, before any refresh.
		shadowOf(my).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals("500", text(my, R.id.my_score_num));
		assertEquals("1", text(my, R.id.my_juan_num));
		// The user name only shows after the tab's resume refresh, so onResume is called and the
		// header is awaited.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(my);
		waitFor(() -> my.findViewById(R.id.my_container_user).getVisibility() == View.VISIBLE);
		assertEquals("鲜集体验官", text(my, R.id.my_username));
	}

	/** Logged in: the user header and its rows (81401), the points and coupons block (80306), the ad, the points and balance rows that open their pages, and 优惠券 my coupons (80321); logged out, the login prompt. */
	@Test
	public void loggedInTheTabShowsTheUserAndTheAd() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		Activity my = OrdersTest.my(main);
		waitFor(() -> my.findViewById(R.id.my_container_user).getVisibility() == View.VISIBLE);
		// Both counts load asynchronously, so they are awaited together rather than read once.
		waitFor(() -> "500".equals(text(my, R.id.my_score_num)) && "1".equals(text(my, R.id.my_juan_num)));
		assertEquals(View.GONE, my.findViewById(R.id.my_container_login).getVisibility());
		assertEquals("鲜集体验官", text(my, R.id.my_username));
		assertEquals("普通会员", text(my, R.id.my_vip_card));
		ViewGroup points = my.findViewById(R.id.my_container_vipinfo);
		assertEquals("500", text(my, R.id.my_vipcolor));
		Intent web = opens(my, points.findViewById(R.id.my_item_right));
		assertEquals(server.url() + "/page/score", web.getStringExtra("url1"));
		// Children of the vip info block are taken by position: 0 points, 1 balance, 2 coupon
		// count.
		assertEquals(server.url() + "/page/balance", opens(my, points.getChildAt(1).findViewById(R.id.my_item_right)).getStringExtra("url1"));
		assertEquals("1", MarketTest.text(points.getChildAt(2), R.id.my_vipcolor));
		assertEquals("开通会员享每周自选", text(my, R.id.my_ad_info));
		web = opens(my, my.findViewById(R.id.my_ad_info));
		assertEquals(SimpleWebView.class.getName(), screen(web));
		assertEquals(server.url() + "/page/member", web.getStringExtra("url1"));
		assertTrue(my.findViewById(R.id.faceLayout2).isShown());
		MyCouponActivity coupons = open(MyCouponActivity.class, opens(my, my.findViewById(R.id.faceLayout2)));
		waitFor(() -> WalletTest.coupons(coupons).getCount() == 1);

		// logged out on the account screen, the tab draws the header it keeps as logged out: the login prompt
		open(AccountMgActivity.class, opens(my, row(my, "3"))).findViewById(R.id.accout_button1).performClick();
		Activity out = OrdersTest.my(main);
		assertEquals("去登陆查看信息", text(out, R.id.my_login_tv1));
		assertEquals(LoginActivity.class.getName(), screen(opens(out, out.findViewById(R.id.my_login_right))));
	}

	/** Each menu type of 80812 opens its screen; "6" asks for the shops (81201) and opens the one of the city. */
	@Test
	public void eachMenuTypeOpensItsScreen() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		Activity my = OrdersTest.my(main);
		assertEquals(MealOrderActivity.class.getName(), screen(opens(my, row(my, "1"))));
		assertEquals(AllOrderActivity.class.getName(), screen(opens(my, row(my, "2"))));
		assertEquals(AccountMgActivity.class.getName(), screen(opens(my, row(my, "3"))));
		assertEquals(NewPersonalHelpActivity.class.getName(), screen(opens(my, row(my, "4"))));
		assertEquals(PersonalContactActivity.class.getName(), screen(opens(my, row(my, "5"))));
		// Types "7" and "8" both open CustomComboActivity and differ only in the package_id extra.
		Intent combo = opens(my, row(my, "7"));
		assertEquals(CustomComboActivity.class.getName(), screen(combo));
		assertEquals("1", combo.getStringExtra("package_id"));
		assertEquals("2", opens(my, row(my, "8")).getStringExtra("package_id"));
		assertEquals(server.url() + "/page/mall", opens(my, row(my, "other")).getStringExtra("url1"));

		// Type "6" first requests the shops, so the start is awaited instead of read right after
		// the click.
		row(my, "6").performClick();
		Intent shop = awaitStarted(my);
		assertEquals(ShopCenterActivity.class.getName(), screen(shop));
		assertTrue(shop.getBooleanExtra("from_my", false));
		assertTrue(shop.getStringExtra("shop_info").contains("望京小站"));
	}

	/** A paid plan's card: renew (web), pick goods, pause; a begun pause is resumed; the pick log once delivered. */
	@Test
	public void planCardPausesResumesRenewsPicksAndShowsItsLog() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = plan(main);
		// Once the plan is paid the vip card label changes, which the tab shows on its next load.
		server.markPaid(sn);
		Activity my = OrdersTest.my(main);
		assertEquals("甄选会员", text(my, R.id.my_vip_card));
		View card = card(my);
		assertEquals("月度蔬菜套餐", ((TextView) card.findViewById(R.id.combo_name)).getText().toString());
		Intent pick = opens(my, card.findViewById(R.id.combo_select));
		assertEquals(MarketPackageActivity.class.getName(), screen(pick));
		// This id ties the pick screen, the renew page path and the log screen to the same plan
		// order.
		String id = pick.getStringExtra("package_order_id");
		assertEquals(server.url() + "/page/renew/" + id, opens(my, card.findViewById(R.id.combo_renew)).getStringExtra("url1"));
		Intent toPause = opens(my, card.findViewById(R.id.combo_pausemenu));
		assertEquals(OrderPauseActivity.class.getName(), screen(toPause));
		assertEquals(sn, toPause.getStringExtra("ordersn"));

		pause(main, sn);
		// Moving the server to day 10 puts it past the pause start on day 9, so the pause has
		// begun and the card offers resuming.
		server.setToday(TODAY.plusDays(10));
		Activity paused = OrdersTest.my(main);
		assertEquals("恢复配送", action(card(paused)));
		Intent toResume = opens(paused, card(paused).findViewById(R.id.combo_pausemenu));
		assertEquals(OrderPusedateActvity.class.getName(), screen(toResume));
		assertEquals(sn, toResume.getStringExtra("ordersn"));
		Intent log = opens(paused, card(paused).findViewById(R.id.combo_ship_raw));
		assertEquals(ComboOrderActivity.class.getName(), screen(log));
		assertEquals(id, log.getStringExtra("user_package_Id"));
	}

	/** A pause still to begin shows "取消暂停" (pause_status 3): a tap cancels it (80335) and the card offers the pause again. */
	@Test
	public void aPauseNotYetBegunIsCancelledFromTheCard() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = plan(main);
		server.markPaid(sn);
		// No date change here, so the pause still starts in the future.
		pause(main, sn);
		Activity my = OrdersTest.my(main);
		assertEquals("取消暂停", action(card(my)));
		card(my).findViewById(R.id.combo_pausemenu).performClick();
		// Both the server state and the redrawn card are awaited, since the cancel request runs
		// asynchronously.
		waitFor(() -> !server.userState(PHONE).contains("paused until"));
		waitFor(() -> "我要暂停".equals(action(card(my))));
	}

	/** Two plans, both cards before the menu rows; the unpaid card: picking is refused with the server's reason; its pay row opens the payment of the plan's order for its amount. */
	@Test
	public void unpaidPlanCardOffersPaymentNotPicking() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = plan(main);
		// Only the second plan is paid; `sn` keeps the unpaid one, whose card sits at index 0.
		server.markPaid(plan(main));
		Activity my = OrdersTest.my(main);
		assertEquals("月度蔬菜套餐", ((TextView) rows(my).getView(1, null, null).findViewById(R.id.combo_name)).getText().toString());
		// With two cards before them, the menu rows are still found by type.
		assertEquals(MealOrderActivity.class.getName(), screen(opens(my, row(my, "1"))));
		// Toasts are cleared so the latest toast can only come from the refused pick.
		ShadowToast.reset();
		assertNull(opens(my, card(my).findViewById(R.id.combo_select)));
		assertEquals("套餐尚未支付", ShadowToast.getTextOfLatestToast());
		Intent pay = opens(my, card(my).findViewById(R.id.combo_payitem_gopay));
		assertEquals(AllPayActivity.class.getName(), screen(pay));
		assertEquals(sn, pay.getStringExtra("order_sn"));
		// 396.0 is the plan's price, and ordertype 3 is what the unpaid card passes for a plan
		// order.
		assertEquals(396.0, pay.getDoubleExtra("money", 0), 0.001);
		assertEquals(3, pay.getIntExtra("ordertype", 0));
	}
}
