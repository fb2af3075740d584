/*
 * Second step of the password reset: it takes the phone number and verification code passed by
 * ReivePasswordActivity, collects a new password twice and submits them as an A80305 request. Text
 * watchers keep the confirm button disabled until both password fields have text; a click then
 * checks that the two match and have at least 6 characters. On a successful reply, ishit becomes 1
 * and is returned to the caller, which then closes too. Leaving by the back arrow or the back key
 * returns the current flag instead.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80305;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.tencent.open.utils.Util;

/**
 *
 * 重置密码页面
 *
 */
public class ReivePasswordNextActivity extends BasePageActivity {
	private ImageView image;//清除新密码
	private EditText edit1; // 新密码
	private EditText edit2; // 确认密码
	/**
	 * Together with phone, read from the launching intent's extras in initView and sent unchanged
	 * in the reset request; null if the extra is missing.
	 */
	private String checkNo;//验证码
	private String phone;//电话
	LoginActivity.RecordTime timer;
	Button pass_button1; // 确定
	private TextView my_title;
	private ImageView pass_image2;
	/**
	 * Result flag read by ReivePasswordActivity.onActivityResult: 0 until the reset request
	 * succeeds, then 1.
	 */
	private int ishit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revise_password_next);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mActivity = this;
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.reive_password);
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {backIv.setOnClickListener(this);}

		Intent intent = getIntent();
		checkNo = intent.getStringExtra("checkNo");
		phone = intent.getStringExtra("phone");
		// The trailing "_" makes a null or empty phone visible in the log.
		Log.i("phone=", phone + "_");

		image = (ImageView) findViewById(R.id.pass_image1);
		image.setVisibility(View.GONE);
		edit1 = (EditText) findViewById(R.id.ps_edit1);
		edit1.setOnClickListener(this);
		edit2 = (EditText) findViewById(R.id.ps_edit2);
		edit2.setOnClickListener(this);
		image.setOnClickListener(this);
		pass_button1  = (Button) findViewById(R.id.pass_button1);
		pass_button1.setClickable(false);
		pass_button1.setBackgroundResource(R.drawable.buttonstyle5);
		pass_button1.setTextColor(0xFFCDCDCD);
		pass_button1.setOnClickListener(this);

		pass_image2 = (ImageView) findViewById(R.id.pass_image2);
		pass_image2.setOnClickListener(this);

		edit1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the new password is trimmed, here and when it is sent, while the
				// confirmation is kept as typed, so "abc123 " in both fields becomes "abc123"
				// against "abc123 " and fails the match.
				String pass1 = edit1.getText().toString().trim();
				String pass2 = edit2.getText().toString();
				if (TextUtils.isEmpty(pass1) || TextUtils.isEmpty(pass2)) {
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		edit2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String pass1 = edit1.getText().toString().trim();
				String pass2 = edit2.getText().toString();
				if (TextUtils.isEmpty(pass1) || TextUtils.isEmpty(pass2)) {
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
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { }

	@Override
	protected void loadData(int from, int type) {}

	@Override
	protected View createView(int position, View convertView) {
		return null;
	}
	@Override
	public void onClick(View v) {
		// Returns ishit as RESULT_OK so the previous page can decide whether to close; onKeyDown
		// does the same for the back key.
		if (v.getId() == R.id.back_iv_new) {
			// 返回
			Intent intent = new Intent();
			intent.putExtra("ishit", ishit);
			mActivity.setResult(RESULT_OK, intent);
			finish();
		} else if (v.getId() == edit1.getId()) {
			image.setVisibility(View.VISIBLE);
		} else if (v.getId() == edit2.getId()) {
			pass_image2.setVisibility(View.VISIBLE);
		} else if (v.getId() == image.getId()) {
			edit1.setText("");
		} else if (v.getId() == pass_image2.getId()) {
			edit2.setText("");
		} else if (v.getId() == pass_button1.getId()) {
			String pass1 = edit1.getText().toString().trim();
			String pass2 = edit2.getText().toString();
			if (!Util.isEmpty(pass1) && !Util.isEmpty(pass2)) {
				// The checks run in order: mismatch first, then length; only a minimum of 6
				// characters is enforced here.
				if (!pass1.equals(pass2)) {
					Toast toast = Toast.makeText(mActivity, "新密码及确认密码必须相同",Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
					toast.show();
				} else if (pass1.length() < 6) {
					Toast toast = Toast.makeText(mActivity, "请输入6-20位的密码",Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
					toast.show();
				} else if (!Util.isEmpty(pass1) && !Util.isEmpty(pass2)&&pass1.equals(pass2)){
					A80305 resetPasswordRequest = new A80305();
					// Type "1" is sent for a logged-in user and "2" otherwise, as decided by
					// LoginUtil.isLogin.
					if (LoginUtil.isLogin(mActivity)){
						resetPasswordRequest.type = "1";
						SessionCache.getInstance(mActivity);
					}else{
						resetPasswordRequest.type = "2";
					}
					resetPasswordRequest.mobile = phone;
					resetPasswordRequest.identify = checkNo;
					resetPasswordRequest.newpassword = edit1.getText().toString().trim();
					BaseRequestImpl<A80305> reqData = new BaseRequestImpl<>(resetPasswordRequest, mActivity);
					new ReivePassWordRequest().httpRequest(mActivity, reqData);
				}
			} else {
				Toast toast = Toast.makeText(mActivity, "新密码及确认密码不可为空",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				toast.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, with repeat count 0, is handled, and returning true consumes it so
		// the default back handling does not also run; other keys and repeats go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("ishit", ishit);
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	/**
	 * Sets ishit and finishes only when checkStatus with "10000" is true; otherwise the page stays
	 * open and nothing in this class reports the failure.
	 */
	public class ReivePassWordRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			final String errorOne = "10000";
			if (checkStatus(errorOne)) {
				ishit = 1;
				PromptUtil.showToast(mActivity, "修改成功");
				Intent intent = new Intent();
				// ReivePasswordActivity does not read the "result" extra; only ishit decides
				// whether it closes.
				intent.putExtra("result", "My name is sample");
				intent.putExtra("ishit", ishit);
				mActivity.setResult(RESULT_OK, intent);
				mActivity.finish();
			}
		}
 
	}
}
