package com.ralrovia.www.app;

import static com.ralrovia.www.app.MealPlanTest.FIRST;
import static com.ralrovia.www.app.MealPlanTest.next;
import static com.ralrovia.www.app.MealPlanTest.openMenu;
import static com.ralrovia.www.app.MealPlanTest.plan;
import static com.ralrovia.www.app.MealPlanTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.activity.OrderSubmitActivity;
import com.ralrovia.www.app.activity.PackagePick.PickConfirmActivity;
import com.ralrovia.www.app.activity.PackagePick.PickPackageActivity;
import com.ralrovia.www.app.activity.PackagePick.PickSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Member goods picking: the quota, the check, the submit, the log and a pick's detail. */
@Config(qualifiers = "h2000dp")
public class PickTest extends StandInCase {

	@After
	public void tearDown() {
		MealPlanTest.freshServer();
	}

	/** Goods picked within the quota (81304), one more refused; checked (81306), confirmed and submitted (81305): nothing to pay. */
	@Test
	public void pickWithinTheQuota() {
		Activity main = startApp();
		String sn = plan(main);
		Activity pick = openPick(main);
		add(pick, "1001", "1001", "1002", "1002", "1004");
		assertEquals("已选 5 份 还可选 0 份", text(pick, R.id.selected_num));
		add(pick, "1004");
		assertEquals("此次选菜最多可选5份", ShadowToast.getTextOfLatestToast());
		Activity confirm = confirm(pick);
		assertEquals("朝阳区望京示例路8号", text(confirm, R.id.pickconfirm_address));
		confirm.findViewById(R.id.confirm_submit).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Activity done = next(confirm);
		assertTrue(done instanceof PickSuccessActivity);
		assertEquals("您的选菜次数剩余3次", text(done, R.id.pick_remaintimes));
		assertTrue(server.userState(PHONE).contains(sn + " 月度蔬菜套餐 state 2 done 0/4 picks 1"));
	}

	/** The check (81306) refuses a goods picked past its per-goods limit: the screen drops it and no confirm opens. */
	@Test
	public void goodsTheCheckRefusesAreDropped() {
		Activity main = startApp();
		plan(main);
		Activity pick = openPick(main);
		add(pick, "1001", "1001", "1001", "1002", "1004");
		pick.findViewById(R.id.goto_pay).performClick();
		waitFor(() -> "每种商品最多选2件".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> text(pick, R.id.selected_num).equals("已选 2 份 还差 3 份"));
		assertFalse(pick.findViewById(R.id.goto_pay).isClickable());
		assertEquals(null, shadowOf(pick).peekNextStartedActivity());
	}

	/** Add-on goods cost extra: the confirmed pick goes to payment (OrderSubmitActivity) with its own order. */
	@Test
	public void addOnGoodsAreToPay() {
		Activity main = startApp();
		plan(main);
		Activity pick = openPick(main);
		add(pick, "1001", "1001", "1002", "1002", "1004", "1005");
		Activity confirm = confirm(pick);
		assertEquals("还需支付 35.00", text(confirm, R.id.other_goods_totalprice));
		confirm.findViewById(R.id.confirm_submit).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Activity pay = next(confirm);
		assertTrue(pay instanceof OrderSubmitActivity);
		assertEquals("35.00元", text(pay, R.id.tv_submit_money));
		assertTrue(server.userState(PHONE).contains(server.lastOrderSn(PHONE) + " pick unpaid 35.00"));
	}

	/** After the first delivery: the pick log (81302) from my plans, and a pick's detail (81307). */
	@Test
	public void thePickLogAndAPicksDetail() {
		Activity main = startApp();
		plan(main);
		Activity pick = openPick(main);
		add(pick, "1001", "1001", "1002", "1002", "1004");
		Activity confirm = confirm(pick);
		confirm.findViewById(R.id.confirm_submit).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		server.setToday(FIRST.plusDays(1));
		Activity combo = openMenu(main, "7");
		waitFor(() -> text(combo, R.id.combo_shiptimes).equals("1"));
		combo.findViewById(R.id.combo_ship_raw).performClick();
		Activity log = next(combo);
		View row = view(log, v -> v.getId() == R.id.combolist_item_imgcontainer);
		assertEquals("已送达", text(log, R.id.combolist_wait));
		row.performClick();
		Activity detail = next(log);
		view(detail, v -> v.getId() == R.id.order_detail_name && "有机菠菜".equals(((TextView) v).getText().toString()));
		assertTrue(text(detail, R.id.detail_orderstate).startsWith("已送达 (已配送1次 剩3次配送)"));
	}

	/** PickPackageActivity, opened with the extras my plans give the pick screen: its header shows the plan (81304). */
	@Test
	public void pickPackageScreenFromItsIntent() {
		Activity main = startApp();
		plan(main);
		Activity combo = tapPick(main);
		Activity pick = open(PickPackageActivity.class, new Intent(started(combo)).setClass(main, PickPackageActivity.class));
		waitFor(() -> text(pick, R.id.pick_header_continue).length() > 0);
		assertEquals("5 " + FIRST.getMonthValue() + "月" + FIRST.getDayOfMonth() + "日 剩余4次 续订", text(pick, R.id.pick_header_canselect) + " "
				+ text(pick, R.id.pick_header_date).replaceAll("\\(.*", "") + " " + text(pick, R.id.pick_header_remain) + " " + text(pick, R.id.pick_header_continue));
	}

	/** My plans, with its pick button tapped; returns my plans. */
	static Activity tapPick(Activity main) {
		Activity combo = openMenu(main, "7");
		waitFor(() -> text(combo, R.id.combo_pausemenu).equals("我要暂停"));
		combo.findViewById(R.id.combo_select).performClick();
		return combo;
	}

	/** From my plans' pick button to the pick screen, loaded. */
	static Activity openPick(Activity main) {
		Activity pick = next(tapPick(main));
		view(pick, v -> Integer.valueOf(R.id.market_item_add).equals(v.getTag()));
		return pick;
	}

	/** Adds goods one at a time as the user does: a tap on the goods, then its plus button. */
	static void add(Activity pick, String... goodsIds) {
		for (String id : goodsIds) {
			View root = pick.getWindow().getDecorView();
			View plus = MealPlanTest.find(root, v -> Integer.valueOf(R.id.market_item_add).equals(v.getTag())
					&& id.equals(((MarketGoodsBean) v.getTag(R.id.market_item_add)).getGoods_id()));
			if (plus.isShown()) {
				plus.performClick();
			} else {
				MealPlanTest.find(root, v -> v.getTag() instanceof Integer && v.getTag((Integer) v.getTag()) instanceof MarketGoodsBean
						&& id.equals(((MarketGoodsBean) v.getTag((Integer) v.getTag())).getGoods_id())).performClick();
			}
			settle(50);
		}
	}

	/** The confirm button, enabled when the quota is full: the check (81306), then the confirm screen. */
	static Activity confirm(Activity pick) {
		assertTrue(pick.findViewById(R.id.goto_pay).isClickable());
		pick.findViewById(R.id.goto_pay).performClick();
		waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
		Activity confirm = next(pick);
		assertTrue(confirm instanceof PickConfirmActivity);
		return confirm;
	}
}
