/*
 * Wallet screen built on BasePageActivity. initView adds an inflated content view as a footer of
 * the inherited listView and fills in the balance, points and coupon count from SessionCache. Taps
 * route to balance exchange, balance details, a points web page or the coupon list. loadData
 * passes an empty list to doComplete, so the list has no data rows of its own and the footer
 * carries the content.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.SessionCache;

import java.util.ArrayList;

public class MyWalletActivity extends BasePageActivity {

	private TextView balance;
	private TextView points;
	private TextView cunpons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		initView(savedInstanceState);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		((TextView) findViewById(R.id.commen_title_tv_new)).setText("我的钱包");
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.my_wallet_content, null);
		// Added as a footer, so the wallet content scrolls with the list and sits after any rows.
		listView.addFooterView(contentView);
		balance = (TextView) contentView.findViewById(R.id.balance_count);
		points = (TextView) contentView.findViewById(R.id.balance_point);
		cunpons = (TextView) contentView.findViewById(R.id.balance_coupons_left);
		
		findViewById(R.id.commen_back_iv_new).setOnClickListener(this);
		findViewById(R.id.commen_back_text).setOnClickListener(this);
		
		contentView.findViewById(R.id.balance_change).setOnClickListener(this);
		contentView.findViewById(R.id.balance_count_layout).setOnClickListener(this);
		contentView.findViewById(R.id.balance_point_layout).setOnClickListener(this);
		contentView.findViewById(R.id.balance_coupons_layout).setOnClickListener(this);
		
		// Values are read once at creation, so they show whatever the session cache held when this
		// screen was built.
		SessionCache cache = SessionCache.getInstance(mActivity);
		balance.setText(cache.balance_num);
		// score needs the + "" conversion to text, while balance_num and bonusNum are passed to
		// setText as they are.
		points.setText(cache.score+"");
		cunpons.setText(cache.bonusNum);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back icon and the back text close the screen.
		case R.id.commen_back_iv_new:
		case R.id.commen_back_text:
			finish();
			break;
		case R.id.balance_change:
			// intent is declared in this case and reused by the later cases, which share the
			// switch's scope.
			Intent intent = new Intent(this, BalanceExchangeActivity.class);
			startActivity(intent);
			break;
		case R.id.balance_count_layout:
			intent = new Intent(this, MyBalanceActivity.class);
			startActivity(intent);
			break;
		case R.id.balance_point_layout:
			// Points open SimpleWebView with the URL under the "url1" extra, after passing it
			// through AganConfig.host.
			intent = new Intent(getApplicationContext(), SimpleWebView.class);
	    	intent.putExtra("url1", AganConfig.host("http://www.mall.example/score.php"));
	    	startActivity(intent);
			break;
		case R.id.balance_coupons_layout:
			intent = new Intent(this, MyCouponActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected View createView(int position, View convertView) {
		return null;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
	}
	
	@Override
	protected void loadData(int from, int type) {
		// Completes every load with an empty list and 0, so no rows are added to the list.
		doComplete(type, new ArrayList(), 0);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
