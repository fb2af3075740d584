/*
 * Lets the user pick male, female or undisclosed and saves the choice on the server. onCreate
 * ticks one of three images from the "imagevi" extra ("男", "女" or "保密"). A tap on one of the three
 * rows ticks it, records sexname as "1", "2" or "0" and posts an A80309 request with the matching
 * sex number. ChooseSex handles the reply: on status 10000 it stores the number in the session
 * cache and returns sexname to the caller, and on 10024 it clears the session and opens
 * LoginActivity.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80309;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80309;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.alibaba.fastjson.JSON;

public class ChooseSexActivity extends BaseActivity {
	private TextView my_title;
	private TextView backIv;
	private View layout1;
	private View layout2;
	private View layout3;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	/**
	 * Set by the last tapped row and read later by ChooseSex when the reply arrives.
	 */
	private String sexname;
	private int number;
	private String user;
	/**
	 * Number stored in the session: 0, 1 or 2, derived from sexname.
	 */
	private int sexnumber;
	private String usersid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sexchoose);
		// The extra is dereferenced below, so the caller must supply it; any other value leaves
		// the images as the layout defines them.
		String imgstr=getIntent().getStringExtra("imagevi");
		// initView must run before the branches below, because they use the image fields it
		// assigns.
		initView(savedInstanceState);
		
		if(imgstr.equals("男")){
			image1.setVisibility(View.VISIBLE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
		}else if(imgstr.equals("女")){
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			image3.setVisibility(View.GONE);
		}else if(imgstr.equals("保密")){
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.VISIBLE);
		}
			
		SessionCache session = SessionCache.getInstance(mActivity);
		user = session.nickName;
		usersid = session.userid;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView)findViewById(R.id.title_tv_new);
		my_title.setText(R.string.choose_sex);
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {
			backIv.setOnClickListener(this);
		}
		layout1=findViewById(R.id.chooseman);
		layout1.setOnClickListener(this);
		layout2=findViewById(R.id.choosewoman);
		layout2.setOnClickListener(this);
		layout3=findViewById(R.id.nochoose);
		layout3.setOnClickListener(this);
		image1=(ImageView) findViewById(R.id.chooseimage1);
		image2=(ImageView) findViewById(R.id.chooseimage2);
		image3=(ImageView) findViewById(R.id.chooseimage3);
	}
	
	@Override
	public void onClick(View v) {
		// Row taps are matched by comparing against the ids of the three layouts.
		if (v.getId() == R.id.back_iv_new) {
			mActivity.finish();
		} else if (v.getId() == layout1.getId()) {
			sexname="1";
			image1.setVisibility(View.VISIBLE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);

			//http post 请求
			A80309 setSexRequest = new A80309();
			setSexRequest.sex = 1;

			BaseRequestImpl<A80309> reqData = new BaseRequestImpl<>(setSexRequest, mActivity);
			new ChooseSex().httpRequest(mActivity, reqData);

		} else if (v.getId() == layout2.getId()) {
			sexname="2";
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			image3.setVisibility(View.GONE);


			SessionCache session = SessionCache.getInstance(mActivity);
			//http post 请求
			A80309 setSexRequest = new A80309();
			setSexRequest.sex = 2;

			BaseRequestImpl<A80309> reqData = new BaseRequestImpl<>(setSexRequest, mActivity);
			new ChooseSex().httpRequest(mActivity, reqData);

		} else if (v.getId() == layout3.getId()) {
			sexname="0";
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.VISIBLE);
			//http post 请求
			A80309 setSexRequest = new A80309();
			setSexRequest.sex = 0;

			BaseRequestImpl<A80309> reqData = new BaseRequestImpl<>(setSexRequest, mActivity);
			new ChooseSex().httpRequest(mActivity, reqData);

		}
	}


	public class ChooseSex extends AganRequest{

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				C80309 sexResponse = JSON.parseObject(responseStr,C80309.class);
				SessionCache session = SessionCache
						.getInstance(mActivity);
				// Maps sexname back to a number: "0" gives 0, "1" gives 1, and anything else gives
				// 2.
				if (sexname.equals("0")) {
					sexnumber = 0;
				} else if (sexname.equals("1")) {
					sexnumber = 1;
				} else {
					sexnumber = 2;
				}
				session.sex = sexnumber;
				// The session is saved before the screen closes, so later reads of the session see
				// the new value.
				session.save();
				Intent intent = new Intent();
				intent.putExtra("sexname", sexname);
				// The caller receives result code 1002 with the chosen value in the "sexname"
				// extra.
				ChooseSexActivity.this.setResult(1002, intent);
				ChooseSexActivity.this.mActivity.finish();
			} else if (checkStatus("10024")) {
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
