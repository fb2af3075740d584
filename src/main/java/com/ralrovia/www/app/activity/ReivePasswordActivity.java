/*
 * First step of a password reset: the user enters an 11-digit phone number, asks for an SMS
 * verification code and then types that code. Text watchers on both fields keep the next-step
 * button grey and unclickable until both fields have text. They also tint the get-code button once
 * the number is 11 digits and passes CheckValidateUtils.isPhoneNum. Asking for a code starts the
 * RecordTime countdown and sends an A80317 request through ValidateCodeRequest, which ends the
 * countdown early if the reply carries an error. The next button passes the phone and code to
 * ReivePasswordNextActivity, and this page closes itself when that page reports success through
 * the ishit extra.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80317;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80317;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.CheckValidateUtils;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.open.utils.Util;

/**
 *
 * 重置密码页面
 *
 */
public class ReivePasswordActivity extends BasePageActivity {
	private ImageView image;//清除手机号
	private EditText edit1; //电话
	private EditText edit2; //验证码
	private TextView my_title;
	private TextView backIv;
	/**
	 * Filled from SessionCache on each code request and compared with the entered number.
	 */
	private String senumber;
	private TextView phonetext;//客服电话
	/**
	 * One instance, created in initView, is reused for every code request and shared by the click
	 * handler and ValidateCodeRequest.
	 */
	RecordTime timer;
	Button pass_button1; // 下一步
	private Button ps_button5;//获取验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revise_password);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mActivity = this;

		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.reive_password);
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null)
			backIv.setOnClickListener(this);

		// 60000 ms in total with a 1000 ms tick, so the get-code button counts down for about 60
		// seconds before onFinish enables it again.
		timer = new RecordTime(60000, 1000);

		image = (ImageView) findViewById(R.id.pass_image1);
		image.setVisibility(View.GONE);

		edit1 = (EditText) findViewById(R.id.ps_edit1);
		edit1.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit1.setOnClickListener(this);
		edit2 = (EditText) findViewById(R.id.ps_edit2);
		edit2.setInputType(InputType.TYPE_CLASS_NUMBER);
		image.setOnClickListener(this);

		ps_button5 = (Button) findViewById(R.id.ps_button5);
		ps_button5.setOnClickListener(this);
		pass_button1  = (Button) findViewById(R.id.pass_button1);
		// Starts disabled; only the text watchers below make it clickable, once both fields have
		// text.
		pass_button1.setClickable(false);
		pass_button1.setBackgroundResource(R.drawable.buttonstyle5);
		pass_button1.setTextColor(0xFFCDCDCD);
		pass_button1.setOnClickListener(this);
		phonetext = (TextView) findViewById(R.id.pass_phontext);
		phonetext.setOnClickListener(new View.OnClickListener() {
			// Read once, when the listener is created in initView, so the call uses whatever text
			// the view held then, not at click time.
			String phone1 = phonetext.getText().toString();
			@Override
			public void onClick(View arg0) {
				Log.i("phone==", phone1);
				Intent intent = new Intent();
				// ACTION_CALL places the call directly instead of only opening the dialer.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + phone1));
				startActivity(intent);

			}
		});

		edit1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String phoneNo = edit1.getText().toString().trim();
				String checkNo = edit2.getText().toString();
				// The colour only signals whether the number is valid; it never enables or
				// disables ps_button5, whose click handler repeats the checks.
				if (phoneNo.length() == 11) {
					if (CheckValidateUtils.isPhoneNum(phoneNo)) {
						ps_button5.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
					}else{
						ps_button5.setTextColor(mActivity.getResources().getColor(R.color.validate_text));
					}
				}else {
					ps_button5.setTextColor(mActivity.getResources().getColor(R.color.validate_text));
				}
				// The same enable rule is repeated in edit2's watcher, so typing in either field
				// re-checks it; only the phone is trimmed, so a code made of spaces counts as
				// non-empty.
				if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(checkNo)) {
					pass_button1.setClickable(false);
					pass_button1.setBackgroundResource(R.drawable.buttonstyle5);
					pass_button1.setTextColor(0xFFCDCDCD);
				} else {
					pass_button1.setClickable(true);
					pass_button1.setBackgroundResource(R.drawable.buttonstyle4);
					pass_button1.setTextColor(-1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edit2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String phoneNo = edit1.getText().toString().trim();
				String checkNo = edit2.getText().toString();
				if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(checkNo)) {
					pass_button1.setClickable(false);
					pass_button1.setBackgroundResource(R.drawable.buttonstyle5);
					pass_button1.setTextColor(0xFFCDCDCD);
				} else {
					pass_button1.setClickable(true);
					pass_button1.setBackgroundResource(R.drawable.buttonstyle4);
					pass_button1.setTextColor(-1);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	protected void loadData(int from, int type) {
	}

	@Override
	protected View createView(int position, View convertView) {
		return null;
	}

	@Override
	public void onClick(View v) {
		// One listener serves the back arrow, the phone field, the clear icon, the get-code button
		// and the next button, dispatching on view id.
		if (v.getId() == R.id.back_iv_new) {
			// 返回
			finish();
		} else if (v.getId() == edit1.getId()) {
			// Tapping the phone field shows the clear icon hidden in initView; nothing here hides
			// it again.
			image.setVisibility(View.VISIBLE);
		} else if (v.getId() == image.getId()) {

			edit1.setText("");
		} else if (v.getId() == ps_button5.getId()) {
			String phone = edit1.getText().toString();
			if (Util.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			} else if (phone.length()!=11){
				return;
			}else if (!CheckValidateUtils.isPhoneNum(phone)) {
				Toast.makeText(mActivity, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			SessionCache session = SessionCache.getInstance(mActivity);
			senumber = session.phone;
			Log.i("", "session phone=" + senumber);
			// When the session holds a phone number, a code is sent only to that same number, and
			// any other number shows the one_error dialog; with no stored number, any valid number
			// is accepted.
			if (senumber != null && !"".equals(senumber)) {
				if (senumber.equals(phone)) {
					// Making the button unclickable before the timer starts blocks repeat sends;
					// onFinish or an error reply in ValidateCodeRequest makes it clickable again.
					ps_button5.setClickable(false);
					timer.start();
					A80317 mobileRequest = new A80317();
					mobileRequest.mobile = edit1.getText().toString().trim();
					BaseRequestImpl<A80317> reqData = new BaseRequestImpl<>(
							mobileRequest, mActivity);
					new ValidateCodeRequest().httpRequest(mActivity, reqData);
				} else {
					PromptUtil.showSurDialog(mActivity, R.string.prompt_title,
							R.string.one_error);
				}
			} else {
				ps_button5.setClickable(false);
				timer.start();
				A80317 mobileRequest = new A80317();
				mobileRequest.mobile = edit1.getText().toString().trim();
				BaseRequestImpl<A80317> reqData = new BaseRequestImpl<>(
						mobileRequest, mActivity);
				new ValidateCodeRequest().httpRequest(mActivity, reqData);

			}

		} else if (v.getId() == pass_button1.getId()) {
			String phone = edit1.getText().toString();
			String checkNo = edit2.getText().toString();
			if (!Util.isEmpty(phone) && !Util.isEmpty(checkNo)) {
				Intent intent = new Intent(this, ReivePasswordNextActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("checkNo", checkNo);
				// Request code 0 is not checked in onActivityResult; any returned data whose ishit
				// is 1 closes this page.
				startActivityForResult(intent, 0);
			} else {
				Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The next page returns ishit 1 only after a successful reset, and 0 when left before
		// that, so only a success closes this page as well.
		if(data!=null && data.getExtras().getInt("ishit") == 1){
			finish();
		}
	}

	/**
	 * On a transport error it shows send_fail but leaves the countdown running, so the button
	 * stays disabled until the countdown ends.
	 */
	public class ValidateCodeRequest extends AganRequest {

		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			PromptUtil.showToast(mActivity, R.string.send_fail);
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			final String errorOne = "10000";
			// Only when checkStatus with "10000" is false is the body parsed as C80317; a non-null
			// message from StatusCode.checkStatus cancels the countdown and makes the button
			// clickable at once, with retry text.
			if (!checkStatus(errorOne)) {
				C80317 smsCodeResponse = JSON.parseObject(responseStr, C80317.class);
				String errorMessage = StatusCode.checkStatus(smsCodeResponse.header);
				if (null != errorMessage) {
					timer.cancel();
					ps_button5.setText("重新获取验证码");
					ps_button5.setClickable(true);
					PromptUtil.showToast(mActivity, errorMessage);
				}
			}
		}
	}

	/**
	 * Drives the get-code button label while the user waits for the SMS.
	 */
	public class RecordTime extends CountDownTimer {

		public RecordTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			ps_button5.setText("重新获取");
			ps_button5.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, e.g. 59400 ms left shows as 59.
			ps_button5.setText("重新获取" + millisUntilFinished / 1000);

		}
	}
}
