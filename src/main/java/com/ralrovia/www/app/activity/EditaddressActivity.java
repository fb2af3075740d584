/*
 * Lets the user edit one saved delivery address and returns the saved values to the caller. On
 * start, it loads the address named by the "getid" extra with an A80332 request and fills the
 * form. The region row opens WheelActivity, using the cached region list or fetching it again with
 * A80319 first. A picked region replaces the loaded ids and triggers an A80314 lookup that decides
 * whether the map link row is shown. Saving validates the form, sends A80318, and on success
 * finishes with result code 1 and the address extras, after first asking for the address to be
 * made default (A80312) when opened from checkout.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80312;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80314;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80318;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80319;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80332;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80314;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80319;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80332;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.AddressCdaBean;
import com.ralrovia.www.app.bean.AddressmapBean;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.protocol.impl.P80318;
import com.ralrovia.www.app.protocol.impl.P80332;
import com.ralrovia.www.app.storage.impl.AddressCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.CheckValidateUtils;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nested request classes are inner classes, so their callbacks write straight into this activity's
 * views and id fields, and those fields carry state between the load, pick and save steps.
 */
public class EditaddressActivity extends BaseActivity{
	private EditText text1;
	private EditText text2;
	private TextView spr_text1;
	private EditText autotext;
	private TextView my_title;
	
	/**
	 * Region ids chosen in WheelActivity; they stay null until a pick comes back, and saving then
	 * falls back to cyid/dsid/arid.
	 */
	private String pid;
	private String cid;
	private String aid;
	private String dsid;
	/**
	 * Region ids as loaded from the server's address detail.
	 */
	private String cyid;
	private String arid;
	/**
	 * Region names, filled by the detail load and overwritten by a wheel pick; they are handed
	 * back to WheelActivity on each launch.
	 */
	private String cyname;
	private String dsname;
	private String arname;
	private TextView texty;
	private View layat;
	private EditText text3;
	
	/**
	 * Kept as a field because EditAddressRequest reads it after the response to build the result
	 * intent.
	 */
	private A80318 updateAddress;

	private View keep;
	private String id;
	private String[] province;
	private String[][] city;
	private String[][][] country;
	/**
	 * Always 1 here; it is only passed through to WheelActivity.
	 */
	private int isht = 1;
	/**
	 * 0:表示不是从结算页面跳转过来
	 * 1:表示是从结算界面跳转过来
	 */
	private int isfrom = 0;
	static int provincePosition = 3;
	String[] autostr;
	private boolean isfromCheckOut;
	private List<AddressmapBean> blist;
	/**
	 * Optional extra that is forwarded to WheelActivity only when it is non-null and non-empty.
	 */
	private String gifyCardCity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_address);
		// initView must run before the listeners below, because it binds spr_text1 and autotext,
		// which later callbacks use.
		initView(savedInstanceState);
		text1=(EditText)findViewById(R.id.add_editText1);
		text2=(EditText)findViewById(R.id.add_editText2);
		text3=(EditText)findViewById(R.id.add_editphone);
		keep=findViewById(R.id.add_keep_address);
		keep.setOnClickListener(new listener());
		layat=findViewById(R.id.layoutgo);
		id=getIntent().getStringExtra("getid");
		texty=(TextView) findViewById(R.id.redtext);
	
		SessionCache session = SessionCache.getInstance(mActivity);
	
		// Asks for the stored detail of the address being edited; EditRequest fills the form and
		// records its region ids and names.
		A80332 detailRequest = new A80332();
		detailRequest.userid = session.userid;
		detailRequest.address_id = id;
		
		BaseRequestImpl<A80332> reqData = new BaseRequestImpl<>(detailRequest,mActivity);
		EditRequest editRequest = new EditRequest();
		editRequest.httpRequest(this.mActivity, reqData);
		
		// Read after the request is started, but before any response can arrive and before any
		// click handler can use it.
		isfromCheckOut = getIntent().getBooleanExtra("isfromCheckOut", false);
		if(isfromCheckOut){
			isfrom = 1;
		}
		Log.i("","是否是从订单结算过来 isfromCheckOut=" + isfromCheckOut);
		gifyCardCity=getIntent().getStringExtra("gifyCardCity");
		
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// 标题
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.edit_address);
		// 返回键
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {
			backIv.setOnClickListener(this);
		}
		autotext=(EditText)findViewById(R.id.myautotext8);
		// Caps the street address at 40 characters while typing.
		autotext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
		spr_text1=(TextView)findViewById(R.id.myspr_text1);
		spr_text1.setOnClickListener(this);
		findViewById(R.id.myspr_img).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		// When opened from checkout, backing out sets result -1, which is Activity.RESULT_OK, with
		// an empty intent; otherwise it finishes with no result set.
		if (v.getId() == backIv.getId()) {
			
			if(isfromCheckOut){
				Intent intent = new Intent();
				setResult(-1, intent);
				finish();
			}else{
				finish();
			}
		} else if(spr_text1.getId() == v.getId()||v.getId() ==R.id.myspr_img){
			Log.i("", "======================= wheel_RL onclick! =============================");
			AddressCache cache=AddressCache.getAddressCache(this);	
			// With a non-empty cached region list, the picker opens at once and the row is made
			// unclickable so a second tap cannot launch it twice; onResume and onActivityResult
			// make it clickable again.
			if (cache.getAddress()!=null&&cache.getAddress().size()!=0){
				spr_text1.setClickable(false);
			    Intent intent = new Intent(EditaddressActivity.this, WheelActivity.class);
			    if(gifyCardCity!=null&&!"".equals(gifyCardCity)){
			    	intent.putExtra("gifyCardCity", gifyCardCity);
			    }
				intent.putExtra("isht", isht);
				intent.putExtra("isfrom", isfrom);
				// The keys say id, but the values are the current region names.
				intent.putExtra("cyid", cyname);
				intent.putExtra("dsid", dsname);
				intent.putExtra("arid", arname);
				// Request code 1; the reply is only acted on in onActivityResult when
				// WheelActivity answers with result code 1000.
				startActivityForResult(intent, 1);
			}else{
				//重新获取地址信息
				SessionCache session = SessionCache.getInstance(mActivity);
				CityCache city = CityCache.getInstance(this);
				A80319 cityUserRequest = new A80319();
				cityUserRequest.cityid = String.valueOf(city.cityId);
				cityUserRequest.userid = session.userid;
				BaseRequestImpl<A80319> reqData = new BaseRequestImpl<>(cityUserRequest,mActivity);
				ReAddressIdRequest reAddressIdRequest = new ReAddressIdRequest();
				reAddressIdRequest.httpRequest(mActivity, reqData);
				
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		spr_text1.setClickable(true);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		spr_text1.setClickable(true);
		// 1000 is the only result code that carries a pick: names come as "city", "area" and
		// "dist", and ids as "cy", "aa" and "dt".
		if (resultCode == 1000) {

			cyname = data.getExtras().getString("city");
			dsname = data.getExtras().getString("area");
			arname = data.getExtras().getString("dist");

			pid = data.getExtras().getString("cy");
			cid = data.getExtras().getString("aa");
			aid = data.getExtras().getString("dt");
		
			spr_text1.setText(cyname + " " + dsname + " " + arname);
			
			SessionCache.getInstance(mActivity);
			// A80314 has no body fields; the picked city id travels in the header, and
			// ShowCityRequest compares the reply against pid/cid/aid.
			A80314 emptyRequest = new A80314();
			BaseRequestImpl<A80314> reqData = new BaseRequestImpl<>(emptyRequest,mActivity);
			reqData.header.cityid = pid;
			ShowCityRequest showCityRequest = new ShowCityRequest();
			showCityRequest.httpRequest(mActivity, reqData);
				
		}
	}
	/**
	 * Launches WheelActivity with the same extras as the cached branch of onClick; it is used once
	 * the region list has been fetched again.
	 */
	public void startMethod(){
		 Intent intent = new Intent(EditaddressActivity.this, WheelActivity.class);
		 if(gifyCardCity!=null&&!"".equals(gifyCardCity)){
		    	intent.putExtra("gifyCardCity", gifyCardCity);
		    }
			intent.putExtra("isht", isht);
			intent.putExtra("isfrom", isfrom);
			intent.putExtra("cyid", cyname);
			intent.putExtra("dsid", dsname);
			intent.putExtra("arid", arname);
			startActivityForResult(intent, 1);	
	}
	
	private class listener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getId()==keep.getId()){
					// pid being null means no region was picked, so all three ids are taken from
					// the loaded detail and the address keeps its region.
					if(pid==null){
						pid=cyid;
						cid=dsid;
						aid=arid;
					}
					SessionCache.getInstance(mActivity);
					// Checks run in order and stop at the first failure with a dialog: name
					// present and at most 20 characters after trimming, mobile present and
					// accepted by isPhoneNum, landline, then street address.
					if(TextUtils.isEmpty(text1.getText().toString().trim())){
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.name_empty);
						return;
					}
					if(text1.getText().toString().trim().length()>20){
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.name_error);
						return;
					}
					
					if(TextUtils.isEmpty(text2.getText().toString().trim())){
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.phone_empty);
						return;
					}
					if(!CheckValidateUtils.isPhoneNum(text2.getText().toString())){
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone);
						return;
					}
					// An optional landline whose trimmed length is exactly 7 or 8 is rejected; any
					// other non-empty value must then pass Utils.isPhoneNumberValid.
					if(text3.getText().toString()!=null&&!"".equals(text3.getText().toString())&&text3.getText().toString().trim().length()==8||text3.getText().toString()!=null&&!"".equals(text3.getText().toString())&&text3.getText().toString().trim().length()==7){
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone3);
						return;
					}
					if(text3.getText().toString()!=null&&!"".equals(text3.getText().toString())){
						if(!Utils.isPhoneNumberValid(text3.getText().toString())){
							PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone2);
							return;
					}
					}
					if(autotext.getText().toString().trim().length()==0){
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.adre_namre);
						return;
					}
					// The request is built only when the trimmed mobile has 11 characters; for any
					// other length that passed the checks above, the handler ends without a
					// dialog.
					if (text2.getText().toString().trim().length()==11){

						//增加手机号码的正则表达式
						Pattern p1 = Pattern
									.compile("((^(13|15|18|14|17)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))");
							// The regex is applied to the untrimmed text; for 11 digits, the first
							// alternative requires a 13, 14, 15, 17 or 18 prefix plus 9 digits, so
							// "13000000000" passes and "12000000000" fails.
							Matcher m = p1.matcher(text2.getText().toString());
							if (m.matches()==false){
								PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone);
									return;
									}
							updateAddress=new A80318();
							updateAddress.consignee=text1.getText().toString();
							String tel_2str=text3.getText().toString();
							updateAddress.mobile=text2.getText().toString();
							// Dashes are stripped from the landline before sending, so
							// "010-1234567" is stored as "0101234567".
							if(tel_2str.contains("-")){
								tel_2str=tel_2str.replace("-", "");
							}
							updateAddress.tel_2=tel_2str;
							updateAddress.address_name=autotext.getText().toString();
							updateAddress.district = cid;
							updateAddress.area = aid;
							updateAddress.cityid = pid;
							updateAddress.address_id = id;
							BaseRequestImpl<A80318> reqData = new BaseRequestImpl<>(updateAddress,mActivity);
							// The city id goes both in the body and in the request header.
							reqData.header.cityid = pid;
							
							EditAddressRequest editAddressRequest = new EditAddressRequest();
							editAddressRequest.httpRequest(mActivity, reqData);
						}
							
					}
		}
	}
	//获取城市列表
	public class ShowCityRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {

			// The map link row is hidden first and only shown when an entry matches, so a pick
			// outside the returned list leaves it hidden.
			if (checkStatus("10000")) {
				
				C80314 cityMapResponse = JSON.parseObject(responseStr, C80314.class);
				blist = cityMapResponse.data;
		
				Utils.convertDipOrPx(mActivity, 310);
				layat.setVisibility(View.GONE);
				for(int h=0;h<blist.size();h++){
					AddressmapBean amb=blist.get(h);
					AddressCdaBean acb=amb.getC();
					String cy=acb.getCity();
					String dis=acb.getDistrict();
					String ea=acb.getArea();
					// An entry matches only when its city, district and area all equal the picked
					// ids; the loop stops at the first match, and the link opens BaiduMapActivity
					// with those ids.
					if(cy.equals(pid)&&dis.equals(cid)&&ea.equals(aid)){
						Utils.convertDipOrPx(mActivity, 350);
						layat.setVisibility(View.VISIBLE);
						texty.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent iy=new Intent(EditaddressActivity.this, BaiduMapActivity.class);
								
								iy.putExtra("pid", pid);
								iy.putExtra("cid", cid);
								iy.putExtra("aid", aid);
								startActivity(iy);
							}
						});
						break;
					}
				}
			}
		}	
	}
	// 设置默认地址的请求
		public class ChooseDefaultAddressRequest extends AganRequest {

			@Override
			public void onRequestSuccess(String responseStr) {

				if (checkStatus("10000")) {
					
				}
			}
		}
	
	// 读取编辑地址之前存储的数据的异步检测网络的类
			private class EditRequest extends AganRequest {

				/**
				 * Created in onRequest and dismissed in onRequestOver, so the dismiss depends on
				 * onRequest having run first for this instance.
				 */
				private Dialog dialog;

				@Override
				public void onRequest() {
					super.onRequest();
					dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
					dialog.show();
				}

				@Override
				public void onRequestSuccess(String responseStr) {
					if(checkStatus("10000")){
						// Unlike the other requests here, this one parses only the data part via
						// getDataJson(), not the whole response string.
						C80332 addressDetailResponse = JSON.parseObject(getDataJson(),C80332.class);
						text1.setText(addressDetailResponse.consignee);
						text1.setSelection(text1.length());
						text2.setText(addressDetailResponse.mobile);
						text3.setText(addressDetailResponse.tel_2);
						spr_text1.setText(addressDetailResponse.city_name+" "+addressDetailResponse.district_name+" "+
										addressDetailResponse.area_name);
						autotext.setText(addressDetailResponse.address_name);
						// 用于保存数据
						cyid = addressDetailResponse.city;
						dsid = addressDetailResponse.district;
						arid = addressDetailResponse.area;
						cyname=addressDetailResponse.city_name;
						dsname = addressDetailResponse.district_name;
						arname = addressDetailResponse.area_name;

					}else{
						// Any status other than "10000" closes the screen, since there is no
						// address to edit.
						EditaddressActivity.this.finish();
					}
				}

				@Override
				public void onRequestOver() {
					super.onRequestOver();
					dialog.dismiss();
				}
			}
			
			//编辑某个固定地址的异步类
			public class EditAddressRequest extends AganRequest {

				@Override
				public void onRequest() {
					super.onRequest();
				}

				@Override
				public void onRequestError(VolleyError error) {
					super.onRequestError(error);
					PromptUtil.showToast(mActivity, R.string.submit_fail);
				}

				@Override
				public void onRequestSuccess(String responseStr) {

					if (checkStatus("10000")) {

						Intent intent = new Intent();
						// The extras come from the sent request, not from the response; tv_address
						// joins the region text and street address with no separator.
						intent.putExtra("district", updateAddress.district);
						intent.putExtra("area", updateAddress.area);
						intent.putExtra("tv_address", spr_text1.getText().toString()
								+ updateAddress.address_name);
						intent.putExtra("name", updateAddress.consignee);
						intent.putExtra("mobile", updateAddress.mobile);
						intent.putExtra("address_id", updateAddress.address_id);
						intent.putExtra("isHaveData", true);
						intent.putExtra("tel2", updateAddress.tel_2);
						// isHaveTel2 is added only for a non-empty landline; callers that read it
						// must default to false when it is absent.
						if(updateAddress.tel_2!=null&&!"".equals(updateAddress.tel_2)){
							intent.putExtra("isHaveTel2", true);
						}
						
						//当前地址设置为默认地址
						if(isfromCheckOut){
							SessionCache session = SessionCache.getInstance(mActivity);
						
							A80312 currentAddrRequest = new A80312();
							currentAddrRequest.userid = session.userid;
							currentAddrRequest.address_id = updateAddress.address_id;
							
							BaseRequestImpl<A80312> reqData = new BaseRequestImpl<>(currentAddrRequest,mActivity);
							ChooseDefaultAddressRequest chooseDefaultAddressRequest = new ChooseDefaultAddressRequest();
							chooseDefaultAddressRequest.httpRequest(mActivity, reqData);
						}
						
						// Result code 1 tells the caller an address was saved; back navigation
						// uses -1 instead.
						EditaddressActivity.this.setResult(1, intent);
						EditaddressActivity.this.finish();
					}
				}
			}

	
	/**
	 * 修改地址异步任务
	 * 
	 */
	public class EditAddressTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultTask.DefaultError obj) {
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.submit_fail);
		}

		@Override
		public void postExecute() {
			super.postExecute();

		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);

			// Older task-based form of the save flow: on status "10000" it builds the same result
			// extras as EditAddressRequest from the request held in the protocol object.
			P80318 p80318 = (P80318) protocol;
			// 网络的封装
			String status = p80318.resp.header.status;
			// 输出状态信息
			Log.i("status=", status);
			// 当检测到没有状态信息的时候就给出提示信息即可
			String error = StatusCode.checkStatus(p80318.resp.header);
			if (status != null && !"".equals(status)
					&& "10000".equals(status)) {
				Intent intent = new Intent();
				intent.putExtra("district", p80318.req.data.district);
				intent.putExtra("area", p80318.req.data.area);
				intent.putExtra("tv_address", spr_text1.getText().toString()
						+ p80318.req.data.address_name);
				intent.putExtra("name", p80318.req.data.consignee);
				intent.putExtra("mobile", p80318.req.data.mobile);
				intent.putExtra("address_id", p80318.req.data.address_id);
				intent.putExtra("isHaveData", true);
				intent.putExtra("tel2", p80318.req.data.tel_2);
				if(p80318.req.data.tel_2!=null&&!"".equals(p80318.req.data.tel_2)){
					intent.putExtra("isHaveTel2", true);
					}
				
				//当前地址设置为默认地址
					if(isfromCheckOut){
						SessionCache session = SessionCache.getInstance(mActivity);
					
						A80312 currentAddrRequest = new A80312();
						currentAddrRequest.userid = session.userid;
						currentAddrRequest.address_id = p80318.req.data.address_id;
						
						BaseRequestImpl<A80312> reqData = new BaseRequestImpl<>(currentAddrRequest,mActivity);
						ChooseDefaultAddressRequest chooseDefaultAddressRequest = new ChooseDefaultAddressRequest();
						chooseDefaultAddressRequest.httpRequest(mActivity, reqData);
					}
				
				EditaddressActivity.this.setResult(1, intent);
				EditaddressActivity.this.finish();
			}
			if (error != null) {
				error.toString();
				if (p80318.resp.header.msg != null) {
					PromptUtil.showToast(mActivity, p80318.resp.header.msg);
				}
			} else {
				EditaddressActivity.this.finish();
			}
		}

	}
	/**
	 * 获取编辑地址异步任务
	 * 
	 */
	public class EditTask extends DefaultTask {

		private Dialog dialog;

		@Override
		public void preExecute() {
			super.preExecute();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			
			// Older task-based form of the detail load: on status "10000" it fills the same views
			// and id/name fields as EditRequest.
			P80332 p80332 = (P80332) protocol;
			// 网络的封装
			String status = p80332.resp.header.status;
			// 输出状态信息
			Log.i("status=", status);
			// 当检测到没有状态信息的时候就给出提示信息即可
			String error = StatusCode.checkStatus(p80332.resp.header);
			if (status != null && !"".equals(status)
					&& "10000".equals(status)) {
				text1.setText(p80332.resp.data.consignee);
				text1.setSelection(text1.length());
				text2.setText(p80332.resp.data.mobile);
				text3.setText(p80332.resp.data.tel_2);
				spr_text1.setText(p80332.resp.data.city_name+" "+p80332.resp.data.district_name+" "+
						p80332.resp.data.area_name);
				autotext.setText(p80332.resp.data.address_name);
				// 用于保存数据
				cyid = p80332.resp.data.city;
				dsid = p80332.resp.data.district;
				arid = p80332.resp.data.area;
				cyname=p80332.resp.data.city_name;
				dsname = p80332.resp.data.district_name;
				arname = p80332.resp.data.area_name;

			}
			if (error == null) {
				EditaddressActivity.this.finish();
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			dialog.dismiss();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Only the first back key event is handled, not auto-repeats; it always sets -1 and
		// finishes, whether or not the screen came from checkout, and returns true to consume the
		// key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			isBack = true;
			Intent intent = new Intent();
			mActivity.setResult(-1, intent);
			mActivity.finish();
		}else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}
	public class ReAddressIdRequest extends AganRequest {

		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			PromptUtil.showToast(mActivity,"获取城市地址信息失败");

		}
		
		@Override
		public void onRequestSuccess(String responseStr) {
				
			// On success the fresh region list replaces the cache and is saved before the picker
			// opens, so the next tap takes the cached branch in onClick.
			if(checkStatus("10000")){
				
				C80319 addressListResponse = JSON.parseObject(responseStr, C80319.class);
				List<CityBean>  datas= addressListResponse.data;
				
				AddressCache add=AddressCache.getAddressCache(mActivity);
				add.setAddress(datas);
				add.save();
				startMethod();

			}
		}
	}
}
