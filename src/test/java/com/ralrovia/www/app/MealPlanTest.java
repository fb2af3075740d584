/*
 * Robolectric tests of meal plans: the package preview and buying, my plans, package orders by
 * tab, pausing and resuming, renewals, gift goods and the menu. Screens are chained by hand.
 * next() opens whatever a screen started last, and back() hands a finished child's result to its
 * parent, so the order of those calls follows the app's own navigation. The server's date can be
 * moved with setToday, and FIRST and the state strings depend on it. That is why tearDown replaces
 * the server after every test.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.activity.AddressChoose;
import com.ralrovia.www.app.activity.BigMapActivity;
import com.ralrovia.www.app.activity.NewAddress;
import com.ralrovia.www.app.activity.OrderCheckOut;
import com.ralrovia.www.app.activity.OrderGaveActivity;
import com.ralrovia.www.app.activity.OrderSubmitActivity;
import com.ralrovia.www.app.activity.PackageOrderActivity;
import com.ralrovia.www.app.activity.WheelActivity;
import com.ralrovia.www.app.bean.HomePageBean;
import com.ralrovia.www.app.bean.MealOrderListBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.Predicate;

import stubs.server.StandInServer;

/** Meal plans: preview and buy, my plans, package orders, pauses, renewals, gift goods and the menu. A tall screen lays out whole lists. */
@Config(qualifiers = "h2000dp")
public class MealPlanTest extends StandInCase {

	/** The first delivery of a plan paid today (the server starts plans two days ahead, weekly). */
	static final LocalDate FIRST = LocalDate.now().plusDays(2);

	/**
	 * PayTask's result status is static, and renewalRecordsAndPayingOne changes it, so it is reset
	 * after every test along with the server.
	 */
	@After
	public void tearDown() {
		PayTask.setResultStatus("6001");
		freshServer();
	}

	/** The next test meets the seed's state (one plan at most, the real date): a new server for it. */
	static void freshServer() {
		// The new server has its own url, so ralrovia.host is set to it. The static server field
		// now points at the new server for the next test.
		server.stop();
		server = StandInServer.start(0);
		System.setProperty("ralrovia.host", server.url());
	}

	/** The preview (80404.4) and its delivery map; buying: checkout (80510), an address added on the way, submit (80521). */
	@Test
	public void previewTheMapAndBuyAPackage() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		PackageOrderActivity pkg = openPackagePage(main);
		// The map screen counts as shown once its image view has a drawable.
		view(pkg, v -> v.getId() == R.id.tv_lookmap).performClick();
		Activity map = next(pkg);
		assertTrue(map instanceof BigMapActivity);
		waitFor(() -> ((ImageView) map.findViewById(R.id.im_bigmap)).getDrawable() != null);
		String sn = buy(pkg);
		// The server writes one line per order: its sn, the package name, and its state, which is
		// 1 before payment and 2 with "done 0/4" deliveries after markPaid.
		assertTrue(server.userState(PHONE).contains(sn + " 月度蔬菜套餐 state 1 "));
		server.markPaid(sn);
		assertTrue(server.userState(PHONE).contains(sn + " 月度蔬菜套餐 state 2 done 0/4"));
	}

	/** My plans (81301); package orders (80333) by tab, unpaid with a pay action, then delivering; one order's detail (80334), which offers the pause. */
	@Test
	public void myPlansAndPackageOrders() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = buy(openPackagePage(main));
		Activity meals = openMenu(main, "1");
		// Tab 1 lists unpaid orders. view waits until the row for this sn shows its pay layout,
		// and the row's MealOrderListBean is read from the image view's tag.
		view(tab(meals, 1), v -> v.getId() == R.id.ml_paylayout && sn.equals(((MealOrderListBean) v.getTag(R.id.ml_imageview1)).getOrder_sn()));
		server.markPaid(sn);
		// Menu type "7" opens my plans, and type "1" opens the package order tabs.
		Activity combo = openMenu(main, "7");
		waitFor(() -> text(combo, R.id.combo_name).equals("月度蔬菜套餐"));
		assertEquals("4次", text(combo, R.id.combo_remain));
		meals = openMenu(main, "1");
		View row = view(tab(meals, 2), v -> v.getId() == R.id.ml2_relatout1 && sn.equals(((MealOrderListBean) v.getTag(R.id.ml2_imageview1)).getOrder_sn()));
		// The delivering row shows the first delivery as month and day. For example, if FIRST is
		// March 5, the row shows "3月5日".
		assertEquals(FIRST.getMonthValue() + "月" + FIRST.getDayOfMonth() + "日", text((View) row.getParent(), R.id.ml2_disnumber));
		row.performClick();
		Activity detail = next(meals);
		waitFor(() -> text(detail, R.id.tv_orderId).equals(sn));
		// The loading dialog must be closed once the detail has loaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("(正在配送1/4,剩余3次)", text(detail, R.id.tv_leftTime));
		assertEquals("北京 朝阳区 示例路8号", text(detail, R.id.tv_address));
		assertEquals("我要暂停", text(detail, R.id.order_detail_bt));
		detail.findViewById(R.id.order_detail_bt).performClick();
		Activity pause = next(detail);
		assertEquals("月度蔬菜套餐", text(pause, R.id.ps_timename));
		assertEquals("4", text(pause, R.id.ps_synumber));
	}

	/** A pause on chosen dates from the order list (80326, 80327, 80325) under the rules shown: the row then offers to cancel it; once begun, the row of the paused tab resumes it (80341, 80336) and leaves that tab. */
	@Test
	public void pauseAndResumeFromTheOrderList() {
		Activity main = startApp();
		String sn = plan(main);
		Activity meals = openMenu(main, "1");
		// Tab 0 lists all orders, and the pause control of this sn's row starts the pause screen.
		view(tab(meals, 0), v -> v.getId() == R.id.ml2_pauselayout && sn.equals(((MealOrderListBean) v.getTag(R.id.ml2_imageview1)).getOrder_sn())).performClick();
		Intent toPause = started(meals);
		Activity pause = openIntent(toPause);
		assertTrue(text(pause, R.id.ruletext).contains("暂停须在配送日前一天18:00前提交"));
		// The pause starts at the second delivery, FIRST plus one week, which the row shows below.
		// The second resume date offered makes the server record "paused until" FIRST plus three
		// weeks.
		back(meals, toPause, choosePause(pause, 1, 1));
		assertTrue(server.userState(PHONE), server.userState(PHONE).contains(sn + " 月度蔬菜套餐 state 2 done 0/4 picks 0 paused until " + FIRST.plusWeeks(3)));
		view(tab(meals, 0), v -> v.getId() == R.id.ml2_backpuse && v.isShown());
		assertEquals(FIRST.plusWeeks(1).toString(), text(tab(meals, 0), R.id.ml2_me_laytime));
		assertFalse(tab(meals, 0).findViewById(R.id.ml2_pauselayout).isShown());

		// Moving the server's date to the pause's first day means the pause has begun. The menu is
		// opened again so the tabs reload.
		server.setToday(FIRST.plusWeeks(1));
		Activity paused = openMenu(main, "1");
		// Tab 3 lists paused orders, and during a running pause its row offers to resume.
		view(tab(paused, 3), v -> v.getId() == R.id.ml2_huifu && v.isShown()).performClick();
		resumeOnTheSecondDate(paused);
		waitFor(() -> find(tab(paused, 3), v -> v.getId() == R.id.ml2_huifu) == null);
		// One delivery is counted as done, and the closing quote proves that nothing, such as
		// "paused", follows "picks 0" in the state.
		assertTrue(server.userState(PHONE).contains(sn + " 月度蔬菜套餐 state 2 done 1/4 picks 0\""));
	}

	/** From my plans: a pause not yet begun is cancelled (80335); while one runs nothing is picked; it resumes on a chosen date (80341, 80336). */
	@Test
	public void cancelAPendingPauseAndResumeARunningOne() {
		Activity main = startApp();
		String sn = plan(main);
		Activity combo = openMenu(main, "7");
		// The pause button only reads 我要暂停 once the plan has loaded.
		waitFor(() -> text(combo, R.id.combo_pausemenu).equals("我要暂停"));
		combo.findViewById(R.id.combo_pausemenu).performClick();
		Intent toPause = started(combo);
		// Index 0 and 0 start the pause at the first delivery offered. The pause has not begun
		// yet, so the button turns into 取消暂停.
		back(combo, toPause, choosePause(openIntent(toPause), 0, 0));
		assertEquals("取消暂停", text(combo, R.id.combo_pausemenu));
		combo.findViewById(R.id.combo_pausemenu).performClick();
		waitFor(() -> !server.userState(PHONE).contains("paused"));
		waitFor(() -> text(combo, R.id.combo_shipstaus).equals("配送中"));
		assertEquals("我要暂停", text(combo, R.id.combo_pausemenu));

		combo.findViewById(R.id.combo_pausemenu).performClick();
		// Here no result is handed back: the plan list is opened again below after the date moves,
		// which reloads it instead.
		choosePause(next(combo), 1, 1);
		server.setToday(FIRST.plusWeeks(1));
		Activity plans = openMenu(main, "7");
		waitFor(() -> text(plans, R.id.combo_pausemenu).equals("恢复配送"));
		plans.findViewById(R.id.combo_select).performClick();
		// While a pause runs, the select control only shows the refusal toast.
		assertEquals("套餐暂停中，恢复配送后可选", ShadowToast.getTextOfLatestToast());
		plans.findViewById(R.id.combo_pausemenu).performClick();
		resumeOnTheSecondDate(plans);
		assertEquals("我要暂停", text(plans, R.id.combo_pausemenu));
		assertTrue(server.userState(PHONE).contains(sn + " 月度蔬菜套餐 state 2 done 1/4 picks 0\""));
	}

	/** A begun pause cancelled from the row of the paused tab (80335, 80334): the row leaves that tab, which then shows it has no plans. */
	@Test
	public void cancelABegunPauseFromThePausedTab() {
		Activity main = startApp();
		plan(main);
		Activity combo = openMenu(main, "7");
		waitFor(() -> text(combo, R.id.combo_pausemenu).equals("我要暂停"));
		combo.findViewById(R.id.combo_pausemenu).performClick();
		choosePause(next(combo), 1, 1);
		server.setToday(FIRST.plusWeeks(1));
		Activity meals = openMenu(main, "1");
		view(tab(meals, 3), v -> v.getId() == R.id.ml2_backpuse && v.isShown()).performClick();
		waitFor(() -> find(tab(meals, 3), v -> v.getId() == R.id.ml2_backpuse) == null);
		// The empty-list layout appears once the last paused order has left the tab.
		assertEquals(View.VISIBLE, tab(meals, 3).findViewById(R.id.order_null_layout).getVisibility());
	}

	/** On the resume screen that the screen opened: the second date offered (80341), confirmed (80336); the result goes back. */
	static void resumeOnTheSecondDate(Activity from) {
		// The resume screen is started after a request, so the test waits for it to start instead
		// of reading the last started intent at once.
		Intent toResume = awaitStarted(from);
		Activity resume = openIntent(toResume);
		Spinner dates = resume.findViewById(R.id.os_myspiner1);
		// The dates are loaded from the server, so the spinner has no adapter until they arrive.
		waitFor(() -> dates.getAdapter() != null);
		select(dates, 1);
		resume.findViewById(R.id.os_button1).performClick();
		waitFor(resume::isFinishing);
		back(from, toResume, resume);
	}

	/** Renewal records (81303) of an unpaid plan, and paying one through AllPay; paid, the records reload. */
	@Test
	public void renewalRecordsAndPayingOne() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		String sn = buy(openPackagePage(main));
		Activity combo = openMenu(main, "7");
		waitFor(() -> text(combo, R.id.combo_name).equals("月度蔬菜套餐"));
		// The renewal row opens the records of this plan, which is still unpaid here.
		combo.findViewById(R.id.combo_continue_raw).performClick();
		Activity records = next(combo);
		waitFor(() -> text(records, R.id.continue_order_id).equals("订单号：" + sn));
		assertTrue(records.findViewById(R.id.continue_pay_parent).isShown());
		records.findViewById(R.id.continue_pay).performClick();
		Intent toPay = started(records);
		assertEquals(sn, toPay.getStringExtra("order_sn"));
		Activity pay = openIntent(toPay);
		// The status is set before the tap, so the payment SDK reports success for this payment.
		PayTask.setResultStatus("9000");
		pay.findViewById(R.id.playi_relayout2).performClick();
		// The pay screen starts its next screen after the payment returns. Only then does the
		// server mark the order paid, so the records reload with it paid.
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		server.markPaid(sn);
		next(pay);
		waitFor(() -> !records.findViewById(R.id.continue_pay_parent).isShown());
		assertTrue(server.userState(PHONE).contains(sn + " 月度蔬菜套餐 state 2 "));
	}

	/** A gift package's goods by delivery type (80404.4), and from there this period's menu (80407). */
	@Test
	public void giftPackageGoodsAndThisPeriodsMenu() {
		startApp();
		Activity gave = open(OrderGaveActivity.class, new Intent());
		// The gift goods are grouped by delivery type, one text view per type and item.
		waitFor(() -> text(gave, R.id.package_order_tv_sendType1_1).equals("有机菠菜"));
		assertEquals("香葱", text(gave, R.id.package_order_tv_sendType2_1));
		gave.findViewById(R.id.tv_detail).performClick();
		Activity menu = next(gave);
		View dish = view(menu, v -> v.getId() == R.id.cookbook_item_name);
		assertFalse(((TextView) dish).getText().toString().isEmpty());
	}

	// ---- the steps the tests share

	/** Logs in and buys and pays a plan (the left package of the preview); returns its sn. */
	static String plan(Activity main) {
		logIn(PHONE, PASSWORD);
		String sn = buy(openPackagePage(main));
		server.markPaid(sn);
		return sn;
	}

	/** From the home tab's package banner to the package preview (80404.4). */
	static PackageOrderActivity openPackagePage(Activity main) {
		Activity home = ((TabActivity) main).getCurrentActivity();
		find(home.getWindow().getDecorView(), v -> v.getTag() instanceof HomePageBean && "package".equals(((HomePageBean) v.getTag()).getType())).performClick();
		PackageOrderActivity pkg = (PackageOrderActivity) next(home);
		// The preview is ready once its left package button is visible.
		view(pkg, v -> v.getId() == R.id.bt_package_left && v.getVisibility() == View.VISIBLE);
		return pkg;
	}

	/** Buys the left package of the preview: checkout, an address added as the user does when there is none, submit; returns the order sn. */
	static String buy(PackageOrderActivity pkg) {
		// The checkout is started after the package is chosen, so the test waits for it to start.
		view(pkg, v -> v.getId() == R.id.bt_package_left).performClick();
		waitFor(() -> shadowOf(pkg).peekNextStartedActivity() != null);
		OrderCheckOut checkout = (OrderCheckOut) next(pkg);
		// "和联系方式" is the text the checkout shows when there is no address. Only then is an address
		// added, through the chooser, the new address form and the region wheel.
		if (text(checkout, R.id.order_check_out_address).equals("和联系方式")) {
			checkout.findViewById(R.id.order_check_out_address_choose).performClick();
			Intent toChoose = started(checkout);
			AddressChoose choose = open(AddressChoose.class, toChoose);
			choose.findViewById(R.id.address_sure).performClick();
			Intent toNew = started(choose);
			NewAddress add = open(NewAddress.class, toNew);
			((EditText) add.findViewById(R.id.add_editText1)).setText("张三");
			((EditText) add.findViewById(R.id.add_editText2)).setText("13900000001");
			((EditText) add.findViewById(R.id.myautotext8)).setText("示例路8号");
			add.findViewById(R.id.myspr_text1).performClick();
			Intent toWheel = awaitStarted(add);
			WheelActivity wheel = open(WheelActivity.class, toWheel);
			// The tap on pass_layout confirms the wheel's region, and the result is handed back to
			// the form.
			wheel.findViewById(R.id.pass_layout).performClick();
			back(add, toWheel, wheel);
			add.findViewById(R.id.add_keep_address).performClick();
			waitFor(add::isFinishing);
			// Results go back from the innermost screen outward: from the form to the chooser,
			// then from the chooser to the checkout.
			back(choose, toNew, add);
			back(checkout, toChoose, choose);
		}
		checkout.findViewById(R.id.tv_toSubmit).performClick();
		Intent submitted = awaitStarted(checkout);
		assertEquals(OrderSubmitActivity.class.getName(), submitted.getComponent().getClassName());
		// The order sn is read from the extra of the intent that starts OrderSubmitActivity.
		return submitted.getStringExtra("order_sn");
	}

	/** On the pause screen: the pause from the given delivery (80326), resuming at the given one of its dates (80327); confirm (80325). */
	static Activity choosePause(Activity pause, int from, int until) {
		Spinner start = pause.findViewById(R.id.ps_spinner1);
		Spinner back = pause.findViewById(R.id.ps_spinner2);
		waitFor(() -> start.getAdapter() != null && back.getAdapter() != null);
		// Choosing a start date replaces the end spinner's adapter with that start's dates. The
		// old adapter is kept so the test can wait for the new one before picking the end. When
		// the start is already selected, no new adapter comes, so the wait is skipped.
		SpinnerAdapter before = back.getAdapter();
		if (from != start.getSelectedItemPosition()) {
			select(start, from);
			waitFor(() -> back.getAdapter() != before);
		}
		select(back, until);
		pause.findViewById(R.id.ps_button3).performClick();
		waitFor(pause::isFinishing);
		return pause;
	}

	/** Chooses an item of a spinner as the user does, once its list is laid out. */
	static void select(Spinner spinner, int position) {
		// setSelection is called again on each poll until the shown view's text matches the
		// adapter's item at that position. The settle then lets the screen react to the choice.
		waitFor(() -> {
			if (spinner.getSelectedItemPosition() != position) {
				spinner.setSelection(position);
			}
			View shown = spinner.getSelectedView();
			return shown != null && ((TextView) shown).getText().toString().equals(spinner.getAdapter().getItem(position).toString());
		});
		settle(100);
	}

	/** Opens a row of the Me tab's menu (the type the server's menu gives it) and returns the screen it starts. */
	static Activity openMenu(Activity main, String type) {
		main.findViewById(R.id.radio_button5).performClick();
		Activity me = stubs.server.AppStart.openCurrentTab(main);
		find(me.getWindow().getDecorView(), v -> v.getTag(R.layout.activity_my_recycle_item) instanceof UserMenuBean
				&& type.equals(((UserMenuBean) v.getTag(R.layout.activity_my_recycle_item)).getType())).performClick();
		return next(me);
	}

	/** The view of a tab of MealOrderActivity (0 all, 1 unpaid, 2 delivering, 3 paused). */
	static View tab(Activity meals, int index) {
		// The tab fragments are found by the tag "android:switcher:<pager id>:<index>", which is
		// the tag FragmentPagerAdapter gives the fragments it adds to a ViewPager.
		return ((FragmentActivity) meals).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.meal_order_myviewpager + ":" + index).getView();
	}

	/** Hands the result a finished screen set back to the screen that started it. */
	static void back(Activity parent, Intent toChild, Activity child) {
		// The settle gives the parent time to act on the result, for example by reloading from the
		// server.
		shadowOf(parent).receiveResult(toChild, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle(200);
	}

	/** Opens the screen that the given one started last. */
	static Activity next(Activity from) {
		return openIntent(started(from));
	}

	@SuppressWarnings("unchecked")
	static Activity openIntent(Intent i) {
		// A null intent fails the test with "nothing started". Otherwise the activity class is
		// taken from the intent's component, and the settle lets its first requests return.
		assertNotNull("nothing started", i);
		try {
			Activity a = open((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
			settle(300);
			return a;
		} catch (ClassNotFoundException e) {
			// A class name that does not resolve fails the test instead of throwing a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** Waits for a view of the screen that passes the test. */
	static View view(Activity activity, Predicate<View> test) {
		return view(activity.getWindow().getDecorView(), test);
	}

	static View view(View root, Predicate<View> test) {
		// The lambda cannot assign a local variable, so the one-element array carries the found
		// view out of the wait.
		View[] found = new View[1];
		waitFor(() -> (found[0] = find(root, test)) != null);
		return found[0];
	}

	/**
	 * The id must name a TextView under parent, or the cast fails.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
