/*
 * Walks the app from login through the "me" tab into the address book and the checkout's address
 * choice, filling forms and setting each WheelView directly. Activity results are passed from the
 * finished screen to its caller by hand with receiveResult, so every step records the intent that
 * started it. Checks read both the screens and the server's stored user state, parsed from JSON.
 * Saving waits for the form to finish before its result is passed on.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolygonOptions;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.activity.AccountMgActivity;
import com.ralrovia.www.app.activity.AddressChoose;
import com.ralrovia.www.app.activity.AddressMgActivity;
import com.ralrovia.www.app.activity.BaiduMapActivity;
import com.ralrovia.www.app.activity.EditaddressActivity;
import com.ralrovia.www.app.activity.NewAddress;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.activity.WheelActivity;
import com.ralrovia.www.app.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppStart;

/** The address book, the region wheel, the service-area map and the address at checkout. */
public class AddressTest extends StandInCase {

	/** A row of the "me" tab's menu by its server type (e.g. "3" account, "4" help, "5" contact). */
	static View menuRow(Activity my, String type) {
		// Rows are built fresh from the adapter and matched by the UserMenuBean stored in their
		// tag.
		ListView list = (ListView) my.findViewById(R.id.my_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			Object bean = row == null ? null : row.getTag(R.layout.activity_my_recycle_item);
			if (bean instanceof UserMenuBean && type.equals(((UserMenuBean) bean).getType())) {
				return row;
			}
		}
		// No matching row fails the test right at the lookup.
		throw new AssertionError("no menu row " + type);
	}

	/** Logged in, the "me" tab, account management, the address book. */
	static AddressMgActivity openAddressBook() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		// radio_button5 selects the "me" tab; openCurrentTab returns that tab's activity.
		main.findViewById(R.id.radio_button5).performClick();
		Activity my = AppStart.openCurrentTab(main);
		menuRow(my, "3").performClick();
		AccountMgActivity account = open(AccountMgActivity.class, started(my));
		account.findViewById(R.id.addressLayout).performClick();
		AddressMgActivity book = open(AddressMgActivity.class, started(account));
		// Waits for the address list to load from the server.
		settle(500);
		return book;
	}

	static View row(AddressMgActivity book, int i) {
		ListView list = book.listView;
		// i counts data rows only, so the header count is added to get the adapter position. Each
		// call builds a new view.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static void fill(Activity form, String consignee, String mobile) {
		((EditText) form.findViewById(R.id.add_editText1)).setText(consignee);
		((EditText) form.findViewById(R.id.add_editText2)).setText(mobile);
	}

	/** Taps the region of an address form and returns the wheel it opens, with the intent that opened it. */
	static WheelActivity openWheel(Activity form, Intent[] opened) {
		form.findViewById(R.id.myspr_text1).performClick();
		// The intent goes out through opened[0] so the caller can hand the wheel's result back
		// against it.
		opened[0] = awaitStarted(form);
		return open(WheelActivity.class, opened[0]);
	}

	static WheelView wheel(WheelActivity wheel, int id) {
		return (WheelView) wheel.findViewById(id);
	}

	/** Turns the three wheels of the form's region wheel and confirms; the form gets the wheel's answer. */
	static void pickRegion(Activity form, int province, int city, int area) {
		Intent[] opened = new Intent[1];
		WheelActivity wheel = openWheel(form, opened);
		// Province, then city, then area: turning a wheel changes the items of the next one, as
		// regionWheelFollowsTheTurnedWheelAndKeepsTheChoice shows.
		wheel(wheel, R.id.id_province).setCurrentItem(province);
		wheel(wheel, R.id.id_city).setCurrentItem(city);
		wheel(wheel, R.id.id_arer).setCurrentItem(area);
		wheel.findViewById(R.id.pass_layout).performClick();
		// The wheel's result code and intent become the form's result for the intent that opened
		// the wheel.
		shadowOf(form).receiveResult(opened[0], shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
	}

	/** Saves the form and hands its answer to the screen that opened it. */
	static void save(Activity form, Activity caller, Intent opened) {
		form.findViewById(R.id.add_keep_address).performClick();
		// The form finishes only after the server has saved the address, so its result is read
		// after that.
		waitFor(form::isFinishing);
		shadowOf(caller).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		settle(300);
	}

	/** Adds an address by hand from the address book. */
	static void addAddress(AddressMgActivity book, String consignee, int province, int city, int area) {
		book.findViewById(R.id.address_sure).performClick();
		Intent opened = started(book);
		NewAddress add = open(NewAddress.class, opened);
		fill(add, consignee, "13912345678");
		pickRegion(add, province, city, area);
		((EditText) add.findViewById(R.id.myautotext8)).setText("示例路8号");
		save(add, book, opened);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static String name(View row) {
		return ((TextView) row.findViewById(R.id.addres_name123)).getText().toString();
	}

	/** The row the address book shows for this consignee, or null. */
	static View rowOf(AddressMgActivity book, String consignee) {
		ListView list = book.listView;
		// The loop limit is the number of data rows, so i is the index that row() expects.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			if (consignee.equals(name(row(book, i)))) {
				return row(book, i);
			}
		}
		return null;
	}

	/** The row the address choice at checkout shows for this consignee, or null. */
	static View choiceOf(AddressChoose choice, String consignee) {
		ListView list = choice.listView;
		// Unlike rowOf, i here is the raw adapter position, starting after the headers and
		// stopping before the footers.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (consignee.equals(((TextView) row.findViewById(R.id.consignee)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	static JSONObject state() {
		// The server's stored state for the logged-in phone number, as a JSON object.
		return JSON.parseObject(server.userState(PHONE));
	}

	/** The server's line for the user's address of this consignee ("id consignee mobile region street"), or null. */
	static String saved(String consignee) {
		for (Object line : state().getJSONArray("addresses")) {
			// The name is matched with a space on each side, so it must be a whole field and not
			// part of another field.
			if (((String) line).contains(" " + consignee + " ")) {
				return (String) line;
			}
		}
		return null;
	}

	@Test
	public void addEditAndDeleteAnAddress() {
		AddressMgActivity book = openAddressBook();
		addAddress(book, "赵一", 1, 1, 0);
		// Region indexes 1, 1, 0 give this region; the server stores region and street joined
		// without spaces.
		assertTrue(saved("赵一").endsWith(" 赵一 13912345678 北京海淀区中关村示例路8号"));
		assertNotNull(rowOf(book, "赵一"));

		// The first field is the address id. After the edit the same id must lead the line, so the
		// address was changed, not added.
		String id = saved("赵一").split(" ")[0];
		rowOf(book, "赵一").findViewById(R.id.edit_address123).performClick();
		Intent opened = started(book);
		EditaddressActivity edit = open(EditaddressActivity.class, opened);
		waitFor(() -> text(edit, R.id.add_editText1).equals("赵一"));
		assertEquals("北京 海淀区 中关村", text(edit, R.id.myspr_text1));
		((EditText) edit.findViewById(R.id.add_editText1)).setText("钱二");
		save(edit, book, opened);
		assertTrue(saved("钱二").startsWith(id + " 钱二 13912345678 北京海淀区中关村"));
		assertNotNull(rowOf(book, "钱二"));

		rowOf(book, "钱二").findViewById(R.id.delete_address123).performClick();
		// Confirms the delete in the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.accout_butt).performClick();
		waitFor(() -> saved("钱二") == null);
		// The list refreshes after the server answers, so the test settles before checking the row
		// is gone.
		settle(300);
		assertNull(rowOf(book, "钱二"));
	}

	@Test
	public void serviceAreaOfTheChosenRegionOnTheMap() {
		AddressMgActivity book = openAddressBook();
		book.findViewById(R.id.address_sure).performClick();
		NewAddress add = open(NewAddress.class, started(book));
		// From the address book, indexes 0, 0, 1 give the region checked next.
		pickRegion(add, 0, 0, 1);
		assertEquals("上海 浦东新区 张江", text(add, R.id.myspr_text1));
		// The map link shows only once the region's service area is known.
		waitFor(() -> add.findViewById(R.id.layoutgo).getVisibility() == View.VISIBLE);
		add.findViewById(R.id.redtext).performClick();
		BaiduMapActivity map = open(BaiduMapActivity.class, started(add));
		MapView view = (MapView) map.findViewById(R.id.mymap);
		// The polygon is added when the area arrives from the server.
		waitFor(() -> !view.getMap().getOverlays().isEmpty());
		// seed: 张江 [[121.580, 31.195], [121.610, 31.195], [121.610, 31.215], [121.580, 31.215]]
		PolygonOptions area = (PolygonOptions) view.getMap().getOverlays().get(0);
		assertEquals(4, area.getPoints().size());
		// Points keep the seed's order: point 0 has the first latitude and point 2 the larger
		// longitude.
		assertEquals(31.195, area.getPoints().get(0).latitude, 1e-9);
		assertEquals(121.610, area.getPoints().get(2).longitude, 1e-9);
	}

	static View goods(View view) {
		// A goods view is one whose tag is an Integer key under which a MarketGoodsBean is stored.
		// The search is depth-first and returns the first match.
		if (view.getTag() instanceof Integer && view.getTag((Integer) view.getTag()) instanceof MarketGoodsBean) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = goods(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void chooseTheAddressAtCheckout() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		main.findViewById(R.id.radio_button3).performClick();
		Activity market = AppStart.openCurrentTab(main);
		RecyclerView rows = (RecyclerView) market.findViewById(R.id.market_container);
		// Scrolls at most 10 times by 400 px until a goods view is bound.
		for (int i = 0; i < 10 && goods(rows) == null; i++) {
			rows.scrollBy(0, 400);
			settle(100);
		}
		goods(rows).performClick();
		// The cart must hold the goods before the pay button is pressed.
		waitFor(() -> !MarketTest.bottomCart(market).isEmpty());
		market.findViewById(R.id.goto_pay).performClick();
		OrderCheckOut checkout = open(OrderCheckOut.class, awaitStarted(market));
		settle(500);

		// a new address from the choice, with the region wheel of the checkout's city
		checkout.findViewById(R.id.order_check_out_address_choose).performClick();
		Intent choosing = started(checkout);
		AddressChoose choose = open(AddressChoose.class, choosing);
		choose.findViewById(R.id.address_sure).performClick();
		Intent adding = started(choose);
		NewAddress add = open(NewAddress.class, adding);
		fill(add, "孙三", "13712345678");
		// The same indexes as in the address book give a different region here, because this wheel
		// shows the checkout's city.
		pickRegion(add, 0, 0, 1);
		((EditText) add.findViewById(R.id.myautotext8)).setText("望京街1号");
		save(add, choose, adding);
		// The new address reaches the checkout through two results passed on by hand: form to
		// choice, then choice to checkout.
		shadowOf(checkout).receiveResult(choosing, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("孙三", text(checkout, R.id.order_check_out_userName));
		assertTrue(saved("孙三").contains(" 孙三 13712345678 北京朝阳区三里屯望京街1号"));
		assertEquals("北京 朝阳区 三里屯 望京街1号", text(checkout, R.id.order_check_out_address));

		// the saved address is now in the choice: picking it returns it to the checkout
		checkout.findViewById(R.id.order_check_out_address_choose).performClick();
		choosing = started(checkout);
		AddressChoose again = open(AddressChoose.class, choosing);
		View[] row = new View[1];
		// The one-element array lets the lambda keep the row it found.
		waitFor(() -> (row[0] = choiceOf(again, "孙三")) != null);
		row[0].findViewById(R.id.address_content).performClick();
		// Picking a row finishes the choice at once, with the row's server id in the result.
		assertTrue(again.isFinishing());
		Intent chosen = shadowOf(again).getResultIntent();
		assertEquals(saved("孙三").split(" ")[0], chosen.getStringExtra("address_id"));
		shadowOf(checkout).receiveResult(choosing, shadowOf(again).getResultCode(), chosen);
		assertEquals("13712345678", text(checkout, R.id.order_check_out_phone));
	}

	@Test
	public void missingConsigneePhoneOrRegionIsRefused() {
		AddressMgActivity book = openAddressBook();
		int before = state().getJSONArray("addresses").size();
		book.findViewById(R.id.address_sure).performClick();
		NewAddress add = open(NewAddress.class, started(book));
		((EditText) add.findViewById(R.id.myautotext8)).setText("示例路8号");
		fill(add, "李五", "13912345678");
		add.findViewById(R.id.add_keep_address).performClick();
		// With a region missing, saving is refused first for the region, before the name and the
		// phone are checked.
		assertEquals("请选择城市", text(ShadowDialog.getLatestDialog(), R.id.pm_context));
		pickRegion(add, 1, 0, 0);
		// A name of a single space counts as missing.
		fill(add, " ", "13912345678");
		add.findViewById(R.id.add_keep_address).performClick();
		assertEquals("请填写收货人姓名", text(ShadowDialog.getLatestDialog(), R.id.pm_context));
		fill(add, "李五", "");
		add.findViewById(R.id.add_keep_address).performClick();
		assertEquals("请填写手机号码", text(ShadowDialog.getLatestDialog(), R.id.pm_context));
		settle(500);
		assertFalse(add.isFinishing());
		// After three refusals the form is still open and the server holds no new address.
		assertEquals(before, state().getJSONArray("addresses").size());
	}

	@Test
	public void regionWheelFollowsTheTurnedWheelAndKeepsTheChoice() {
		AddressMgActivity book = openAddressBook();
		book.findViewById(R.id.address_sure).performClick();
		NewAddress add = open(NewAddress.class, started(book));
		Intent[] opened = new Intent[1];
		WheelActivity wheel = openWheel(add, opened);
		// Only the province is turned; the city and area wheels go back to their first items,
		// which give the region checked below.
		wheel(wheel, R.id.id_province).setCurrentItem(1);
		wheel.findViewById(R.id.pass_layout).performClick();
		shadowOf(add).receiveResult(opened[0], shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
		assertEquals("北京 朝阳区 望京", text(add, R.id.myspr_text1));

		wheel = openWheel(add, opened);
		wheel(wheel, R.id.id_city).setCurrentItem(1);
		wheel(wheel, R.id.id_arer).setCurrentItem(1);
		wheel.findViewById(R.id.pass_layout).performClick();
		// The confirm button finishes with result code 1000. The three id extras are checked
		// together as one string.
		assertEquals(1000, shadowOf(wheel).getResultCode());
		Intent picked = shadowOf(wheel).getResultIntent();
		assertEquals("2 202 20202", picked.getStringExtra("cy") + " " + picked.getStringExtra("aa") + " " + picked.getStringExtra("dt"));
		shadowOf(add).receiveResult(opened[0], 1000, picked);
		assertEquals("北京 海淀区 五道口", text(add, R.id.myspr_text1));

		// opened again, the wheel stands on the province and city chosen last
		WheelActivity again = openWheel(add, opened);
		// Confirmed without turning, the reopened wheel returns the names it started on, the ones
		// chosen last time.
		again.findViewById(R.id.pass_layout).performClick();
		picked = shadowOf(again).getResultIntent();
		assertEquals("北京 海淀区", picked.getStringExtra("city") + " " + picked.getStringExtra("area"));
	}

	@Test
	public void theDefaultAddressComesFirst() {
		AddressMgActivity book = openAddressBook();
		addAddress(book, "周六", 0, 0, 0);
		addAddress(book, "吴七", 1, 0, 0);
		// the server keeps 吴七 after 周六; a new address is made the default, and the default shows first
		String wu = saved("吴七").split(" ")[0];
		// The server makes a newly added address the default, so the test waits for the second
		// address's id before using the buttons.
		waitFor(() -> wu.equals(state().getString("default_address")));
		rowOf(book, "吴七").findViewById(R.id.default_address123).performClick();
		// The list puts the default address first.
		waitFor(() -> name(row(book, 0)).equals("吴七"));

		rowOf(book, "周六").findViewById(R.id.default_address123).performClick();
		// default_address holds an id, so the saved line must begin with that id and a space.
		waitFor(() -> saved("周六").startsWith(state().getString("default_address") + " "));
		waitFor(() -> name(row(book, 0)).equals("周六"));
	}
}
