/*
 * Reads the third-party identity from the launching Intent, then lets the user ask for an SMS code
 * for a phone number and submit the phone, the code and the profile in one bind request. The
 * request classes are inner classes that share the activity's fields. The code request resets the
 * countdown and the code button when it fails. The bind request shows the shared progress dialog,
 * stores the session, starts the cart and push-token requests without waiting for them, sets the
 * flags and finishes.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80103;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80317;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80802;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80103;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80317;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.CheckValidateUtils;
import com.ralrovia.www.app.util.Contents;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

/**
 * 绑定手机: a QQ ("loginType" 1) or WeChat ("loginType" 2) account that has no user yet is bound
 * to a phone number with an SMS code (80317, then 80103 with the third-party profile). The answer
 * is the login; login tells LoginActivity to close on its return.
 */
public class ThirdRegisterActivity extends BaseActivity {

	/** Set after a bind succeeded; LoginActivity reads and clears it. */
	public static boolean login = false;

	private EditText et_phone;
	private EditText et_code;
	private TextView validateView;
	/**
	 * Runs for 60 s while the code button is disabled; it is created in initView, which onCreate
	 * always calls, so onDestroy can cancel it.
	 */
	private RecordTime timer;
	/**
	 * Progress dialog of the bind request: it is created in onRequest and dismissed in
	 * onRequestOver.
	 */
	private Dialog dialog;

	private String loginType;
	private String openid;
	/**
	 * Only the non-QQ branch sets unionId, so for QQ it stays null in the bind request.
	 */
	private String unionId;
	private String nickname;
	private String headImg;
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_third);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		loginType = getIntent().getStringExtra("loginType");
		openid = getIntent().getStringExtra("openid");
		// Any loginType other than "1", including null, takes the else branch and reads the
		// separate profile extras.
		if ("1".equals(loginType)) {
			// The QQ profile comes as its JSON text.
			JSONObject qqInfo = null;
			// A parse exception is only logged, so qqInfo stays null and nickname, headImg and sex
			// are sent as null.
			try {
				qqInfo = JSON.parseObject(getIntent().getStringExtra("qqInfo"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (qqInfo != null) {
				nickname = qqInfo.getString("nickname");
				headImg = qqInfo.getString("figureurl_qq_2");
				sex = qqInfo.getString("gender");
			}
		} else {
			unionId = getIntent().getStringExtra("union_id");
			nickname = getIntent().getStringExtra("nickname");
			headImg = getIntent().getStringExtra("head_img");
			sex = getIntent().getStringExtra("sex");
		}

		((TextView) findViewById(R.id.title_tv_new)).setText("绑定手机号");
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView nameView = (TextView) findViewById(R.id.third_nickname);
		// A missing nickname is shown as an empty name rather than the text "null".
		nameView.setText(nickname == null ? "" : nickname);
		et_phone = (EditText) findViewById(R.id.third_phone);
		et_code = (EditText) findViewById(R.id.third_code);
		validateView = (TextView) findViewById(R.id.third_get_code);
		validateView.setOnClickListener(this);
		findViewById(R.id.third_submit).setOnClickListener(this);
		// 60000 ms in 1000 ms steps gives about one tick per second, and each tick shows the whole
		// seconds left.
		timer = new RecordTime(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else if (v.getId() == R.id.third_get_code) {
			String phoneNo = et_phone.getText().toString().trim();
			// The phone number is checked for emptiness and format only before a code is
			// requested.
			if (TextUtils.isEmpty(phoneNo)) {
				Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (!CheckValidateUtils.isPhoneNum(phoneNo)) {
				Toast.makeText(mActivity, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
			} else {
				// The button is disabled and the countdown starts before the request is sent, so
				// repeated taps cannot send more requests while it runs.
				validateView.setClickable(false);
				timer.start();
				A80317 mobileRequest = new A80317();
				mobileRequest.mobile = phoneNo;
				BaseRequestImpl<A80317> reqData = new BaseRequestImpl<A80317>(mobileRequest, mActivity);
				new ValidateCodeRequest().httpRequest(mActivity, reqData);
			}
		} else if (v.getId() == R.id.third_submit) {
			String phoneNo = et_phone.getText().toString().trim();
			String code = et_code.getText().toString().trim();
			// Submit checks only that both fields are non-empty; it does not repeat the format
			// check.
			if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(code)) {
				Toast.makeText(mActivity, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				A80103 bindRequest = new A80103();
				// The bind request carries every profile field as read in initView, including
				// nulls.
				bindRequest.type = loginType;
				bindRequest.open_id = openid;
				bindRequest.union_id = unionId;
				bindRequest.nick_name = nickname;
				bindRequest.head_img = headImg;
				bindRequest.sex = sex;
				bindRequest.mobile = phoneNo;
				bindRequest.mcode = code;
				BaseRequestImpl<A80103> reqData = new BaseRequestImpl<A80103>(bindRequest, mActivity);
				new BindRequest().httpRequest(mActivity, reqData);
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from writing to validateView after the screen is
		// gone.
		timer.cancel();
		super.onDestroy();
	}

	//获取验证码请求
	public class ValidateCodeRequest extends AganRequest {
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			PromptUtil.showToast(mActivity, R.string.send_fail);
			// On a network error the countdown is stopped and the button is restored at once, so
			// the user can ask again.
			timer.cancel();
			validateView.setText("获取验证码");
			validateView.setClickable(true);
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			// When the status is not 10000, the button is restored only if StatusCode gives a
			// message for the header; otherwise the countdown keeps running.
			if (!checkStatus("10000")) {
				C80317 smsCodeResponse = JSON.parseObject(responseStr, C80317.class);
				String errorMessage = StatusCode.checkStatus(smsCodeResponse.header);
				if (errorMessage != null) {
					timer.cancel();
					validateView.setText("获取验证码");
					validateView.setClickable(true);
				}
			}
		}
	}

	//绑定手机并登录
	public class BindRequest extends AganRequest {
		@Override
		public void onRequest() {
			super.onRequest();
			// Shown when the request starts; onRequestOver dismisses it after success or failure.
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.logining);
			dialog.show();
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			// Any status other than 10000 leaves the screen open with the entered phone and code.
			if (checkStatus("10000")) {
				C80103 bindResponse = JSON.parseObject(responseStr, C80103.class);
				// The session is stored before the cart and push-token requests are built.
				LoginUtil.saveSessionCache(mActivity, bindResponse);

				A80901 cartRequest = new A80901();
				// The cart is fetched by the device UUID, and AllCartShopRequest stores the answer
				// for the current city.
				cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
				BaseRequestImpl<A80901> cartData = new BaseRequestImpl<A80901>(cartRequest, mActivity);
				new AllCartShopRequest().httpRequest(mActivity, cartData);

				// A push token is registered only when one has already been received.
				if (Contents.token != null) {
					A80802 pushTokenRequest = new A80802();
					pushTokenRequest.push_token = Contents.token;
					BaseRequestImpl<A80802> pushData = new BaseRequestImpl<A80802>(pushTokenRequest, mActivity);
					new PushRequest().httpRequest(mActivity, pushData);
				}
				// Both flags are set and the screen finishes without waiting for the cart and push
				// answers; their callbacks still use mActivity.
				login = true;
				Palmapplication.IS_RELOAD_URL = true;
				finish();
			}
		}
	}

	private class PushRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String response) {
		}
	}

	class AllCartShopRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String response) {
			// On status 10000 the cart JSON replaces the buy bag cached for the current city, and
			// MainActivity refreshes its count when an instance exists.
			if (checkStatus("10000", false)) {
				CityCache cityCache = CityCache.getInstance(mActivity);
				BuyBagCache buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(getDataJson());
				buyBagCache.save();
				if (MainActivity.getInstance() != null) {
					MainActivity.getInstance().callBuybayNumber();
				}
			}
		}
	}

	//发送验证码获取倒计时
	public class RecordTime extends CountDownTimer {
		public RecordTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Called when the 60 s are up: it re-enables the button with the resend text.
			validateView.setText("重新获取");
			validateView.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder; for example, 42500 ms left shows 42.
			validateView.setText("重新获取" + (millisUntilFinished / 1000));
		}
	}
}
