/*
 * Confirms a finished payment and sends the user on. Every start first broadcasts the refresh
 * action. It then either forwards a pick result to PickSuccessActivity or shows the order number,
 * amount and order kind. From the shown screen the user goes to the matching order list or to
 * MainActivity. The back key and the back arrow also go to MainActivity, not to the payment
 * screens beneath.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81305;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.PackagePick.PickSuccessActivity;

import java.text.DecimalFormat;

/**
 * 支付成功: the result of a paid order: "ordersn", "money" (or "pay_fee"), "ordertype" (1 package,
 * 2 goods, 3 plan card, 4 renewal), "card_name" for a gift card. It tells the open plan and order
 * screens to reload ("com.paysucess.refresh"). A paid pick ("c81305") goes on to the pick result.
 */
public class PaySuccessActivity extends BaseActivity {

	private int ordertype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sent before the pick check, so listeners reload for both kinds of result.
		sendBroadcast(new Intent("com.paysucess.refresh"));
		Intent data = getIntent();
		C81305 c81305 = (C81305) data.getSerializableExtra("c81305");
		// A pick result passes on "rest" (0 when absent), "goods_list" and the pick answer. This
		// screen then closes without ever setting its layout.
		if (c81305 != null) {
			Intent intent = new Intent(this, PickSuccessActivity.class);
			intent.putExtra("rest", data.getIntExtra("rest", 0));
			intent.putExtra("goods_list", data.getStringExtra("goods_list"));
			Bundle bundle = new Bundle();
			bundle.putSerializable("c81305", c81305);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.pay_success);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		Intent data = getIntent();
		ordertype = data.getIntExtra("ordertype", 2);
		// hasExtra is needed because getDoubleExtra cannot tell a missing "money" from 0. With
		// "money" 12.5 the label reads 12.50; with neither extra it reads 0.00.
		double money = data.hasExtra("money") ? data.getDoubleExtra("money", 0) : data.getDoubleExtra("pay_fee", 0);
		String ordersn = data.getStringExtra("ordersn");
		String cardName = data.getStringExtra("card_name");

		((TextView) findViewById(R.id.title_tv_new)).setText("支付成功");
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.pay_success_sn)).setText("订单号：" + (ordersn == null ? "" : ordersn));
		((TextView) findViewById(R.id.pay_success_money)).setText("支付金额：￥" + new DecimalFormat("0.00").format(money));
		TextView typeView = (TextView) findViewById(R.id.pay_success_type);
		// A gift card name wins. Otherwise ordertype 2, which is also the default when it is
		// absent, reads as goods, and any other value reads as a package order.
		if (cardName != null && cardName.length() > 0) {
			typeView.setText(cardName);
		} else {
			typeView.setText(ordertype == 2 ? "商品订单" : "套餐订单");
		}
		findViewById(R.id.pay_success_order).setOnClickListener(this);
		findViewById(R.id.pay_success_home).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_success_order) {
			// Goods orders are listed with the orders, the others with the package orders.
			Intent intent = new Intent(this, ordertype == 2 ? AllOrderActivity.class : MealOrderActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.pay_success_home || v.getId() == R.id.back_iv_new) {
			goHome();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goHome() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings a running MainActivity forward instead of making a
		// second copy. It also closes everything above it, the payment screens included.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
