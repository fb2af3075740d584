/*
 * Lets the user redeem a recharge card. The card number and password are checked for blanks, then
 * sent as an A80601 request through ExchangeRequest, with a progress dialog shown while the call
 * runs. When the answer passes checkStatus("10000"), any balance it returns is written into
 * SessionCache and saved before the screen closes, so later readers of balance_num see the new
 * figure.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80601;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.android.volley.VolleyError;

/**
 * 余额兑换: a recharge card (number and password, 80601) is added to the balance.
 */
public class BalanceExchangeActivity extends BaseActivity {

	private EditText cardSn;
	private EditText cardPwd;
	/**
	 * Shared by ExchangeRequest's callbacks. It is created in onRequest and dismissed in
	 * onRequestOver or onRequestError, so onRequest has to run before either of those.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_exchange);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		((TextView) findViewById(R.id.title_tv_new)).setText("余额兑换");
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		cardSn = (EditText) findViewById(R.id.exchange_sn);
		cardPwd = (EditText) findViewById(R.id.exchange_pwd);
		findViewById(R.id.exchange_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else if (v.getId() == R.id.exchange_submit) {
			String sn = cardSn.getText().toString().trim();
			String pwd = cardPwd.getText().toString().trim();
			// Both values were trimmed above, so input made only of spaces counts as empty and no
			// request is sent.
			if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(pwd)) {
				PromptUtil.showToast(mActivity, "请输入卡号和密码");
				return;
			}
			A80601 request = new A80601();
			request.card_sn = sn;
			request.card_pwd = pwd;
			request.ip = "";
			// A new request object and a new ExchangeRequest are built on every tap of submit.
			BaseRequestImpl<A80601> reqData = new BaseRequestImpl<A80601>(request, mActivity);
			new ExchangeRequest().httpRequest(mActivity, reqData);
		} else {
			super.onClick(v);
		}
	}

	/**
	 * 充值卡兑换 (80601): the answer may carry the new balance ("balance").
	 */
	class ExchangeRequest extends AganRequest {
		@Override
		public void onRequest() {
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}

		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			dialog.dismiss();
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			// Only status 10000 goes on; any other status does nothing more here and leaves the
			// screen open. The balance is stored only when the data carries a non-null "balance"
			// string. A reply without it still shows the success toast and closes the screen, but
			// the cached figure stays as it was.
			if (checkStatus("10000")) {
				com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(getDataJson());
				if (data != null && data.getString("balance") != null) {
					SessionCache session = SessionCache.getInstance(mActivity);
					session.balance_num = data.getString("balance");
					session.save();
				}
				PromptUtil.showToast(mActivity, "兑换成功");
				finish();
			}
		}
	}
}
