/*
 * Resets the balance payment password with an SMS code sent to the phone stored in SessionCache.
 * Tapping get-code starts a 60-second RecordTime countdown, disables the button and requests a
 * code with A80317; a failed send cancels the countdown and enables the button again. Submit
 * checks the three fields, then sends P80714 with the session's userid, token and phone through
 * ResetTask, which closes the screen on status 10000. onDestroy cancels the timer so its callbacks
 * stop touching the views.
 */
package com.ralrovia.www.app.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80317;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80317;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80714;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

/**
 * 忘记支付密码: the balance payment password is set anew with an SMS code to the account's phone
 * (80317, then 80714), as the password dialog's "forgot" link asks.
 */
public class ForgetPWDActivity extends BaseActivity {

	private EditText pwd, pwd1, sms;
	private TextView getSMS;
	/**
	 * Read once in initView. The phone, userid and token used by both requests all come from this
	 * instance.
	 */
	private SessionCache cache;
	/**
	 * Drives the label and clickable state of getSMS; it is restarted on each code request and
	 * cancelled on send failure and in onDestroy.
	 */
	private RecordTime timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		((TextView) findViewById(R.id.title_tv_new)).setText("忘记支付密码");
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		cache = SessionCache.getInstance(this);
		((TextView) findViewById(R.id.forget_phone)).setText("验证码将发送至：" + (cache.phone == null ? "" : cache.phone));
		pwd = (EditText) findViewById(R.id.forget_pwd);
		pwd1 = (EditText) findViewById(R.id.forget_pwd1);
		sms = (EditText) findViewById(R.id.forget_sms);
		getSMS = (TextView) findViewById(R.id.forget_getSMS);
		getSMS.setOnClickListener(this);
		findViewById(R.id.forget_submit).setOnClickListener(this);
		// 60000 ms counted down in 1000 ms steps, so the label shows the remaining whole seconds,
		// starting near 60.
		timer = new RecordTime(60000, 1000);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_iv_new) {
			finish();
		} else if (view.getId() == R.id.forget_getSMS) {
			// The countdown starts and the button is disabled before the request goes out, so
			// another tap cannot ask for a second code while the countdown runs.
			timer.start();
			getSMS.setClickable(false);
			A80317 mobileRequest = new A80317();
			mobileRequest.mobile = cache.phone;
			BaseRequestImpl<A80317> reqData = new BaseRequestImpl<A80317>(mobileRequest, this);
			new ValidateCodeRequest().httpRequest(this, reqData);
		} else if (view.getId() == R.id.forget_submit) {
			submit();
		} else {
			super.onClick(view);
		}
	}

	private void submit() {
		String edt = String.valueOf(pwd.getText());
		String edt1 = String.valueOf(pwd1.getText());
		String smsString = String.valueOf(sms.getText());
		// The fields are not trimmed, so a space counts as content. An empty field and a mismatch
		// each show a dialog and send nothing.
		if (TextUtils.isEmpty(edt) || TextUtils.isEmpty(edt1) || TextUtils.isEmpty(smsString)) {
			PromptUtil.showSurDialog(this, "非常抱歉", "密码或验证码为空");
		} else if (!edt.equals(edt1)) {
			PromptUtil.showSurDialog(this, "非常抱歉", "两次输入密码不同");
		} else {
			P80714 p = new P80714();
			p.req.header.userid = cache.userid;
			p.req.header.token = cache.token;
			p.req.data.mcode = smsString;
			p.req.data.paypass = edt;
			// Both entries are sent, and by this point they are known to be equal.
			p.req.data.paypass1 = edt1;
			p.req.data.mobile = cache.phone;
			new ResetTask().execute(this, p);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled first, because the timer's callbacks update getSMS and would otherwise keep
		// firing.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 重置支付密码 (80714): success closes the screen, a refusal shows the server's text.
	 */
	public class ResetTask extends DefaultTask {
		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);
			PromptUtil.showToast(ForgetPWDActivity.this, "设置失败o(╯□╰)o");
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80714 p80714 = (P80714) protocol;
			// Only status 10000 counts as done here; any other status shows the message from
			// StatusCode.checkStatus when it returns one.
			if ("10000".equals(p80714.resp.header.status)) {
				PromptUtil.showToast(ForgetPWDActivity.this, "支付密码已重置");
				finish();
			} else {
				String error = StatusCode.checkStatus(p80714.resp.header);
				if (error != null) {
					PromptUtil.showToast(ForgetPWDActivity.this, error);
				}
			}
		}
	}

	public class ValidateCodeRequest extends AganRequest {
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			PromptUtil.showToast(ForgetPWDActivity.this, R.string.send_fail);
			timer.cancel();
			// The countdown is stopped and the button is given back at once, so the user can ask
			// again without waiting out the 60 seconds.
			getSMS.setText("获取验证码");
			getSMS.setClickable(true);
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			// On 10000 nothing changes and the countdown keeps running. Otherwise the raw response
			// is parsed again for its header, and the button is freed early only when checkStatus
			// returns a message.
			if (!checkStatus("10000")) {
				C80317 smsCodeResponse = JSON.parseObject(responseStr, C80317.class);
				String error = StatusCode.checkStatus(smsCodeResponse.header);
				if (error != null) {
					timer.cancel();
					getSMS.setText("重新获取验证码");
					getSMS.setClickable(true);
				}
			}
		}
	}

	public class RecordTime extends CountDownTimer {
		public RecordTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getSMS.setText("重新获取");
			// After the full 60 seconds the button accepts taps again.
			getSMS.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division: 45500 ms left shows as 45.
			getSMS.setText("重新获取" + millisUntilFinished / 1000);
		}
	}
}
