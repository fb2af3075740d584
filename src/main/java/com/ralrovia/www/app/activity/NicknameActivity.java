/*
 * Lets the user edit their nickname. On start it fetches the current nickname through
 * GetNameRequest and puts it in the field with the cursor at the end. The submit button checks
 * length and allowed characters, then sends P80339 through ResiveTask with the user id and token
 * from SessionCache. On success the new nickname is saved to the session and handed back to the
 * caller under "nickname" with RESULT_OK. Both the fetch and the update clear the session and open
 * LoginActivity when the status is "10024".
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80338;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80338;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80338;
import com.ralrovia.www.app.protocol.impl.P80339;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NicknameActivity extends BaseActivity {
	
	private TextView my_title;
	private String name;
	private EditText text1 = null;
	private Button btn1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_nick);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.revier_name);

		// backIv is not declared in this class, so it is inherited.
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {
			backIv.setOnClickListener(this);
		}

		findViewById(R.id.imageView1).setOnClickListener(this);
		SessionCache.getInstance(mActivity);
		A80338 Request = new A80338();
		BaseRequestImpl<A80338> reqData = new BaseRequestImpl<>(Request, mActivity);
		new GetNameRequest().httpRequest(mActivity, reqData);

		text1 = (EditText) findViewById(R.id.myedit1);
		btn1 = (Button) findViewById(R.id.mybutton1);
		btn1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv_new:
			mActivity.finish();
			break;
		case R.id.imageView1://清空
			text1.setText("");
			break;
		}
		// The submit button is handled outside the switch by comparing ids; back and clear clicks
		// also reach this test but never match it.
		if (v.getId() == btn1.getId()) {
			// Length is counted in chars: "abc" (3) is rejected, "abcd" (4) passes, and 21 chars
			// are rejected.
			if ((text1.getText().length() >= 4) && (text1.getText().length() <= 20)) {
				Pattern p = Pattern.compile("[a-zA-Z0-9\u4E00-\u9FA5-_]+");
				Matcher m = p.matcher(text1.getText().toString());
				if (m.matches()) {
					SessionCache session = SessionCache.getInstance(mActivity);
					P80339 protocol = new P80339();
					protocol.req.data.userid = session.userid;
					protocol.req.data.nickname = text1.getText().toString();
					protocol.req.header.token = session.token;
					protocol.req.header.userid = session.userid;
					new ResiveTask().execute(mActivity, protocol);
				} else {
					PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.nick_error);
				}
			} else {
				// Length failures get a plain AlertDialog, while character failures use PromptUtil
				// instead.
				new AlertDialog.Builder(this).setTitle("警告").setMessage("输入的昵称不符合规则").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

			}
		}
	}

	public class ResiveTask extends DefaultTask {
		@Override
		public void onOk(final IProtocol protocol) {
			super.onOk(protocol);
			P80339 data = (P80339) protocol;
			String status = data.resp.header.status;
			String msg = StatusCode.checkStatus(data.resp.header);
			// Statuses other than "10000" and "10024" fall through to the message check below.
			if (status != null && !"".equals(status)) {
				if ("10000".equals(status)) {
					SessionCache session = SessionCache.getInstance(mActivity);
					// Saves whatever the field holds when the response arrives, which is then
					// stored in the session and returned to the caller.
					String nm = text1.getText().toString();
					session.nickName = nm;
					session.save();
					Intent intent = new Intent();
					intent.putExtra("nickname", nm);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if ("10024".equals(status)) {
					SessionCache session = SessionCache.getInstance(mActivity);
					session.del();
					Intent intent = new Intent(mActivity, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
			// A null message from StatusCode.checkStatus also closes the screen, whatever the
			// status was.
			if (msg == null) {
				finish();
			}
		}
	}
	public class GetNameRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){
				// The nickname is read from getDataJson(), not from the raw response string.
				C80338 Response = JSON.parseObject(getDataJson(), C80338.class);
				name = Response.nickname;
				text1.setText(name);
				text1.setSelection(text1.length());
			}else if(checkStatus("10024")){
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}

	}

	/**
	 * Handles a P80338 response with the same outcomes as GetNameRequest, and also logs the status
	 * on success.
	 */
	public class GetNmaeTask extends DefaultTask {

		@Override
		public void onOk(final IProtocol protocol) {
			super.onOk(protocol);
			P80338 data = (P80338) protocol;
			String status = data.resp.header.status;
			String msg = StatusCode.checkStatus(data.resp.header);
			if (status != null && !"".equals(status)) {
				if ("10000".equals(status)) {
					Log.i("status=", status);
					name = data.resp.data.nickname;
					text1.setText(name);
					text1.setSelection(text1.length());
				} else if ("10024".equals(status)) {
					SessionCache session = SessionCache.getInstance(mActivity);
					session.del();
					Intent intent = new Intent(mActivity, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
			if (msg == null) {
				finish();
			}
		}
	}

}
