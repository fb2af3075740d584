package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80521;
import com.ralrovia.www.app.activity.AllOrderActivity;
import com.ralrovia.www.app.activity.OrderDetailActivity;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SubmitAddressBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stubs.server.AppStart;

public class OrdersTest extends StandInCase {

	/** Submits an order of one box of eggs (29.90 with shipping) as OrderCheckOut does (80521), to be paid online; its sn. */
	static String order(Activity a) {
		// pay_id "1" is the online payment, so the order starts unpaid.
		return order(a, "1");
	}

	/** The same, paid as chosen (80512 pay_id: 1 online, 2 cash on delivery). */
	static String order(Activity a, String payId) {
		PaymentTest.call(a, submit("1004", "1", 1, payId));
		return server.lastOrderSn(PHONE);
	}

	/** The submit (80521) of one line of goods to the seeded address in Beijing, as OrderCheckOut sends it. */
	static A80521 submit(String goodsId, String typeId, int number, String payId) {
		// Only the listed fields are filled; the rest of each bean stays at its default.
		BuyBagToCheckOutBean goods = new BuyBagToCheckOutBean();
		goods.setGoods_id(goodsId);
		goods.setGoods_type_id(typeId);
		goods.setGoods_num(number);
		SubmitAddressBean addr = new SubmitAddressBean();
		addr.setAddr_city("2");
		addr.setConsignee("张三");
		addr.setMobile("13912345678");
		addr.setAddress_info("望京街1号");
		PayShippingBean ps = new PayShippingBean();
		ps.setPay_id(payId);
		A80521 r = new A80521();
		r.goods_info = Collections.singletonList(goods);
		r.address = addr;
		r.payshipping = ps;
		return r;
	}

	/** The Me tab, loaded. */
	static Activity my(Activity main) {
		main.findViewById(R.id.radio_button5).performClick();
		// The tab switch comes first; `openCurrentTab` then returns the activity of the tab now
		// selected.
		return AppStart.openCurrentTab(main);
	}

	/** The row of the Me tab's menu of a type ("2": 全部订单). */
	static View menuRow(Activity my, String type) {
		// Unlike MyCentreTest.row, this reads the outer adapter, header included, so views may
		// lack the tag; a missing type fails the test instead of returning null.
		ListAdapter menu = ((ListView) my.findViewById(R.id.my_lv)).getAdapter();
		for (int i = 0; i < menu.getCount(); i++) {
			View v = menu.getView(i, null, null);
			if (v != null && v.getTag(R.layout.activity_my_recycle_item) instanceof UserMenuBean
					&& type.equals(((UserMenuBean) v.getTag(R.layout.activity_my_recycle_item)).getType())) {
				return v;
			}
		}
		throw new AssertionError("no menu row " + type);
	}

	/** The orders screen as the Me tab's 全部订单 row opens it, loaded. */
	static AllOrderActivity orders(Activity my) {
		menuRow(my, "2").performClick();
		AllOrderActivity orders = open(AllOrderActivity.class, started(my));
		// The first tab is awaited and then settled for 300 more, so work still queued by the load
		// has run before callers read the list.
		waitFor(() -> rows(orders, 0).getCount() > 0);
		settle(300);
		return orders;
	}

	/** The rows (without header and footers) of one of the three tabs: 0 all, 1 unpaid, 2 awaiting shipment. */
	static ListAdapter rows(AllOrderActivity a, int tab) {
		// "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
		// pages, so the tab's fragment is found by its position.
		View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.all_order_myviewpager + ":" + tab).getView();
		// The unwrapped adapter leaves out the load-more footer, so counts are orders only.
		return ((HeaderViewListAdapter) ((ListView) page.findViewById(R.id.all_order_mylistview)).getAdapter()).getWrappedAdapter();
	}

	static View row(AllOrderActivity a, int tab, int i) {
		return rows(a, tab).getView(i, null, null);
	}

	/**
	 * Static and overwritten by each `detail` call; tests pass it to `receiveResult` so the list
	 * gets the detail's result.
	 */
	static Intent toDetail;

	/** Opens the detail of the newest order from the list, as tapping its goods does. */
	static OrderDetailActivity detail(AllOrderActivity orders) {
		row(orders, 0, 0).findViewById(R.id.all_order_line_linerlayout3).performClick();
		OrderDetailActivity d = open(OrderDetailActivity.class, toDetail = started(orders));
		// An empty order id means the detail has not loaded yet.
		waitFor(() -> text(d, R.id.tv_orderId).length() > 0);
		return d;
	}

	/** The order numbers that a tab lists, top down. */
	static List<String> sns(AllOrderActivity a, int tab) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows(a, tab).getCount(); i++) {
			// The order bean sits on the goods area as a tag keyed by the other layout's id.
			out.add(((SimpleOrderBean) row(a, tab, i).findViewById(R.id.all_order_line_linerlayout3).getTag(R.id.all_order_line_linerlayout2)).getOrder_sn());
		}
		return out;
	}

	/** How many goods orders of the user the server holds in a state ("" any, "unpaid", "paid", "cancelled"). */
	static int held(String state) {
		// Counts occurrences by splitting; e.g. "a goods paid b goods unpaid c" split on " goods
		// unpaid" gives two parts, so one unpaid order, while "" splits on " goods " and counts
		// every goods order.
		return server.userState(PHONE).split(" goods " + state).length - 1;
	}

	@Test
	public void listsOrdersInThreeTabsWithPaging() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String paid = order(main);
		// Twelve orders in all: one paid, nine unpaid, one cash on delivery and the newest unpaid,
		// so the list spans more than one page.
		for (int i = 0; i < 9; i++) {
			order(main);
		}
		String cod = order(main, "2");
		server.markPaid(paid);
		String newest = order(main);
		AllOrderActivity orders = orders(my(main));
		List<String> all = sns(orders, 0);
		// The first page holds ten orders, newest first.
		assertEquals(10, all.size());
		assertEquals(newest, all.get(0));
		orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.all_order_myviewpager + ":0").getView()
				.findViewById(R.id.load_more_view).performClick();
		waitFor(() -> rows(orders, 0).getCount() > 10);
		// A set is compared so duplicates across pages would shrink the count below what the
		// server holds.
		assertEquals(held(""), new HashSet<>(sns(orders, 0)).size());

		orders.findViewById(R.id.l_random_report).performClick();
		assertEquals(1, ((ViewPager) orders.findViewById(R.id.all_order_myviewpager)).getCurrentItem());
		List<String> unpaid = sns(orders, 1);
		// Ten orders are unpaid, so the unpaid tab shows at most one page of them.
		assertEquals(Math.min(10, held("unpaid")), unpaid.size());
		assertTrue(unpaid.contains(newest) && !unpaid.contains(paid) && !unpaid.contains(cod));
		// In the unpaid tab the pay row is shown, unlike the paid order test.
		assertEquals(View.VISIBLE, row(orders, 1, 0).findViewById(R.id.all_order_linearlayout1).getVisibility());
		List<String> shipping = sns(orders, 2);
		// The cash-on-delivery order is not "paid" on the server but still waits for shipment,
		// hence the +1.
		assertEquals(held("paid") + 1, shipping.size());
		assertTrue(shipping.contains(paid) && shipping.contains(cod) && !shipping.contains(newest));
		assertEquals("货到付款", MarketTest.text(row(orders, 2, shipping.indexOf(cod)), R.id.all_order_list_textview_status));

		// A refresh (an order cancelled from its detail) starts the paging again: load more brings the rest.
		OrderDetailActivity d = detail(orders);
		d.findViewById(R.id.order_detail_bt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.accout_butt).performClick();
		waitFor(d::isFinishing);
		shadowOf(orders).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(d).getResultIntent());
		// The refresh drops the list back to one page of ten before load more is tried again.
		waitFor(() -> rows(orders, 0).getCount() == 10);
		orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.all_order_myviewpager + ":0").getView()
				.findViewById(R.id.load_more_view).performClick();
		waitFor(() -> rows(orders, 0).getCount() > 10);
		assertEquals(held(""), new HashSet<>(sns(orders, 0)).size());
	}

	@Test
	public void opensAnOrdersDetail() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = order(main);
		OrderDetailActivity d = detail(orders(my(main)));
		assertEquals(sn, text(d, R.id.tv_orderId));
		assertEquals("张三 13912345678", text(d, R.id.tv_user_name));
		assertEquals("待付款", text(d, R.id.tv_status));
		assertEquals("在线支付", text(d, R.id.tv_pay_type));
		// The total includes shipping.
		assertEquals("￥29.90", text(d, R.id.tv_payable));
		assertEquals(View.VISIBLE, d.findViewById(R.id.order_detail_bt).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.order_toPay).getVisibility());
	}

	@Test
	public void cancelledOrderShowsCancelledInListAndDetail() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = order(main);
		AllOrderActivity orders = orders(my(main));
		OrderDetailActivity d = detail(orders);
		d.findViewById(R.id.order_detail_bt).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Cancelling needs the confirm dialog; the detail finishes only after the server accepts.
		confirm.findViewById(R.id.accout_butt).performClick();
		waitFor(d::isFinishing);
		assertTrue(server.userState(PHONE).contains(sn + " goods cancelled"));

		shadowOf(orders).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(d).getResultIntent());
		// Both the unpaid tab and the overlay on row 0 are awaited, since the refresh is
		// asynchronous.
		waitFor(() -> !sns(orders, 1).contains(sn) && row(orders, 0, 0).findViewById(R.id.all_order_layer_finish).getVisibility() == View.VISIBLE);
		assertEquals(sn, sns(orders, 0).get(0));
		ImageView finished = (ImageView) row(orders, 0, 0).findViewById(R.id.all_order_layer_finish);
		// The overlay must come from the cancel drawable, not just be visible.
		assertEquals(R.drawable.cancel, shadowOf(finished.getDrawable()).getCreatedFromResId());

		d = detail(orders);
		assertEquals("已取消", text(d, R.id.tv_status));
		assertEquals("用户取消订单", text(d, R.id.orderDetail_smallText));
		assertEquals(View.GONE, d.findViewById(R.id.order_detail_bt).getVisibility());
	}

	/** A paid order offers neither cancelling nor paying: in the list it has the detail button, not the pay one. */
	@Test
	public void paidOrderCanNoLongerBeCancelledOrPaid() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		server.markPaid(order(main));
		AllOrderActivity orders = orders(my(main));
		// The pay row is hidden while the detail button row stays visible.
		assertEquals(View.GONE, row(orders, 0, 0).findViewById(R.id.all_order_linearlayout1).getVisibility());
		assertEquals(View.VISIBLE, row(orders, 0, 0).findViewById(R.id.all_order_line_linerlayout2).getVisibility());
		OrderDetailActivity d = detail(orders);
		assertEquals("待配送", text(d, R.id.tv_status));
		assertEquals(View.GONE, d.findViewById(R.id.order_detail_bt).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.order_toPay).getVisibility());
	}
}
