/*
 * Collects a new delivery address: consignee name, mobile, optional second phone, a city, district
 * and area picked in WheelActivity, and a street line of up to 40 characters. Tapping the city
 * label opens the picker. When AddressCache is empty it first fetches and caches the city list
 * through ReAddressIdRequest. The picker's result (code 1000) fills the ids pid, cid and aid and
 * starts ShowCityRequest, which shows a map link when the map data holds that exact triple. The
 * save button runs a chain of checks, then sends A80313 through NewAddressRequest; on status 10000
 * it fires a set-default request for the new id, returns the address with result code 1 and
 * finishes.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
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
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80313;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80314;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80319;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80312;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80313;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80314;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80319;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.AddressCdaBean;
import com.ralrovia.www.app.bean.AddressmapBean;
import com.ralrovia.www.app.bean.AddresstaskBean;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.storage.impl.AddressCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.CheckValidateUtils;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手动添加
 */
public class NewAddress extends BaseActivity {
	private EditText name;
	private EditText phone;
	private EditText tel2;
	private EditText adre_name;
	private View sprlayout3;
	private View sprlayout1;
	private TextView spr_text1;
	private View keepview;
	private View mlayout;
	private TextView maptext;
	
	/**
	 * 0 until the picker has returned a selection, then 1; sent to WheelActivity as the isht
	 * extra.
	 */
	private int ht = 0;
	/**
	 * 1 when opened with isfromCheckOut, else 0; sent to the picker and returned by the title back
	 * button.
	 */
	private int isfrom = 0;
	private String[] citys;
	private String[] disiticts;
	private String[] areas;
	private String[] points;
	/**
	 * Display names of the chosen city, area and district, shown in spr_text1 in that order and
	 * sent back to the picker as cyid, dsid and arid.
	 */
	private String cyname;
	/**
	 * Ids from the picker: pid comes from extra cy and is the city, cid from extra aa is sent as
	 * district, and aid from extra dt is sent as area.
	 */
	private String cid;
	private String pid;
	private String aid;
	private String disname;
	private String aename;
	private List<AddressmapBean> blist;
	
	/**
	 * Kept as a field so NewAddressRequest can copy the submitted values into the result intent
	 * once the response arrives.
	 */
	private A80313 addAddressRequest;

	/**
	 * Optional extra from the caller, forwarded to the picker only when non-empty.
	 */
	private String gifyCardCity;

	private View tt1;

	private AddresstaskBean talist;

	private EditText autotext;

	private TextView my_title;

	/**
	 * 是否是从订单结算过来的
	 */
	private boolean isfromCheckOut = false;
	
	/**
	 * Handles the save call: shows a progress dialog while the request runs and, on success, hands
	 * the new address back to the caller.
	 */
	public class NewAddressRequest extends AganRequest{
		private Dialog dialog;

		@Override
		public void onRequest() {
			super.onRequest();
			// The dialog is created here and dismissed in onRequestOver, so dismissal relies on
			// onRequest having run first.
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			PromptUtil.showToast(mActivity, R.string.submit_fail);
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			// Only status "10000" counts as saved; any other status keeps the screen open, with the
			// server's message shown by checkStatus and no result set.
			if (checkStatus("10000")) {
				// The new record's id is read from the data part of the response as
				// last_insert_id.
				C80313 addAddressResponse = JSON.parseObject(this.getDataJson(), C80313.class);
				
				Intent data = new Intent();
				data.putExtra("name", addAddressRequest.consignee);
				data.putExtra("moble", addAddressRequest.mobile);
				// The number goes under both moble and mobile, so a reader of either key gets it.
				data.putExtra("mobile", addAddressRequest.mobile);
				data.putExtra("tel2", addAddressRequest.tel_2);
				// isHaveTel2 is added only for a non-null, non-empty second number; otherwise the
				// key is absent.
				if (addAddressRequest.tel_2 != null&& !"".equals(addAddressRequest.tel_2)) {
					data.putExtra("isHaveTel2", true);
				}
				// The city extra carries the id pid, while district and area carry cid and aid as
				// submitted.
				data.putExtra("city", pid);
				data.putExtra("district", addAddressRequest.district);
				data.putExtra("area", addAddressRequest.area);
				// Joins city, area and district names and the street with single spaces, e.g.
				// names A, B, C and street "No. 5" give "A B C No. 5".
				data.putExtra("tv_address", cyname + " " + aename + " " + disname+" "+ addAddressRequest.address_name);
				data.putExtra("address_id", addAddressResponse.last_insert_id);
				data.putExtra("isHaveData", true);
				
				//请求网络设置为默认地址
				SessionCache session = SessionCache.getInstance(mActivity);
				A80312 defaultAddressRequest = new A80312<>();
				defaultAddressRequest.address_id = addAddressResponse.last_insert_id;
				defaultAddressRequest.userid = session.userid;
				BaseRequestImpl<A80312> reqData = new BaseRequestImpl<A80312>(
						defaultAddressRequest, mActivity);
				// The set-default request is not awaited: setResult and finish follow at once.
				ChooseDefaultRequest chooseDefaultRequest = new ChooseDefaultRequest();
				chooseDefaultRequest.httpRequest(mActivity, reqData);
				
				// Result code 1 marks a saved address; the back paths use RESULT_OK instead.
				setResult(1, data);
				finish();
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_addrss);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.new_address);
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {
			backIv.setOnClickListener(this);
		}

		//最底部布局
		mlayout = findViewById(R.id.layoutgo);
		//百度地图显示布局
		maptext = (TextView) findViewById(R.id.redtext);
		Utils.convertDipOrPx(mActivity, 310);

		findViewById(R.id.myspr_img).setOnClickListener(this);
		spr_text1 = (TextView)findViewById(R.id.myspr_text1);
		spr_text1.setOnClickListener(this);

		keepview = findViewById(R.id.add_keep_address);
		keepview.setOnClickListener(this);

		name = (EditText) findViewById(R.id.add_editText1);
		phone = (EditText) findViewById(R.id.add_editText2);
		tel2 = (EditText) findViewById(R.id.add_editphone);
		adre_name = (EditText) findViewById(R.id.myautotext8);
		// The street line is capped at 40 characters as it is typed, while the name length is only
		// checked on save.
		adre_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
		tt1 = findViewById(R.id.tt1);
		isfromCheckOut = getIntent().getBooleanExtra("isfromCheckOut", false);
		Log.i("", "是否是从订单结算过来 isfromCheckOut=" + isfromCheckOut);
		if (isfromCheckOut) {
			isfrom = 1;
		}
		gifyCardCity = getIntent().getStringExtra("gifyCardCity"); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		spr_text1.setClickable(true);
		if (resultCode == 1000) {
			Log.i("data==", "100000");
			// Extras map as city to cyname, area to aename, dist to disname, cy to pid, aa to cid
			// and dt to aid.
			cyname = data.getExtras().getString("city");
			aename = data.getExtras().getString("area");
			disname = data.getExtras().getString("dist");
			pid = data.getExtras().getString("cy");
			cid = data.getExtras().getString("aa");
			aid = data.getExtras().getString("dt");
			spr_text1.setText(cyname + " " + aename + " " + disname);
			ht = 1;
			// The map link stays hidden until ShowCityRequest finds map data for the new
			// selection.
			mlayout.setVisibility(View.GONE);

			SessionCache.getInstance(mActivity);

			A80314 tt = new A80314<>();
			BaseRequestImpl<A80314> reqData = new BaseRequestImpl<A80314>(tt, mActivity);
			// The map-data request is scoped to the chosen city through the header cityid.
			reqData.header.cityid = pid;
			ShowCityRequest mC = new ShowCityRequest();
			mC.httpRequest(mActivity, reqData);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backIv.getId()) {
			// When opened from checkout, the caller gets RESULT_OK with isfrom; otherwise the
			// activity finishes without setting a result.
			if (isfromCheckOut) {
				Intent data = new Intent();
				data.putExtra("isfrom", isfrom);
				setResult(Activity.RESULT_OK, data);
				finish();
			} else {
				mActivity.finish();
			}
		} else if (v.getId() == R.id.myspr_text1 || v.getId() == R.id.myspr_img) {
			//选择完成城市
			AddressCache cache = AddressCache.getAddressCache(this);
			// With a cached, non-empty city list the picker opens directly; otherwise the list is
			// fetched first and ReAddressIdRequest opens the picker after caching it.
			if(cache.getAddress() != null && cache.getAddress().size() != 0){
				// Stays unclickable until onActivityResult or onResume turns it back on, so
				// further taps while the picker starts do not launch it again.
				spr_text1.setClickable(false);
				Intent intent = new Intent(this, WheelActivity.class);
				if (gifyCardCity != null && !"".equals(gifyCardCity)) {
					intent.putExtra("gifyCardCity", gifyCardCity);
				}
				intent.putExtra("isfrom", isfrom);
				intent.putExtra("isht", ht);
				intent.putExtra("cyid", cyname);
				intent.putExtra("dsid", aename);
				intent.putExtra("arid", disname);
				startActivityForResult(intent, 1);
				
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}else {
				SessionCache session = SessionCache.getInstance(mActivity);
				CityCache city = CityCache.getInstance(this);

				A80319 tt = new A80319();
				// The list request uses the city id held in CityCache, not one chosen on this
				// screen.
				tt.cityid = String.valueOf(city.cityId);
				tt.userid = session.userid;
				BaseRequestImpl<A80319> reqData = new BaseRequestImpl<A80319>(tt, mActivity);
				ReAddressIdRequest mC = new ReAddressIdRequest();
				mC.httpRequest(mActivity, reqData);
			}
		} else if (v.getId() == keepview.getId()) {
			// Checks run in order and stop at the first failure: a non-empty name of at most 20
			// trimmed characters, a non-empty phone passing isPhoneNum, the second number, a
			// chosen city, then a non-empty street.
			if (TextUtils.isEmpty(name.getText().toString().trim())) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.name_empty);
			} else if(name.getText().toString().trim().length() > 20){
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.name_error);
			} else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.phone_empty);
			} else if (!CheckValidateUtils.isPhoneNum(phone.getText().toString())) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone);
			} else if ((!TextUtils.isEmpty(tel2.getText().toString())
							&& tel2.getText().toString().trim().length() == 8)
					|| (!TextUtils.isEmpty(tel2.getText().toString())
							&& tel2.getText().toString().trim().length() == 7)) {
				// Reached when a non-empty second number trims to exactly 7 or 8 characters, e.g.
				// "1234567"; any other non-empty value must then pass Utils.isPhoneNumberValid.
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title,
						R.string.error_phone3);
			} else if (!TextUtils.isEmpty(tel2.getText().toString())&& !Utils.isPhoneNumberValid(tel2.getText().toString())) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title,
						R.string.error_phone2);
			} else if ("请选择城市".equals(spr_text1.getText().toString())) {
				// The city counts as unchosen while the label still shows the placeholder text
				// compared here.
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title,
						R.string.city_choose);
			} else if (adre_name.getText().toString().trim().length() == 0) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title,
						R.string.adre_namre);
			} else {
				// The first branch needs a trimmed 11-character phone; the second is reached only
				// when the trimmed phone is not 11 characters, the raw text is, and the second
				// number is empty.
				if (phone.getText().toString().trim().length() == 11) {
					if (adre_name.getText().toString().length() == 0) {
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.adre_namre);
					} else {
						// The first alternative accepts 11 digits beginning 13, 14, 15, 17 or 18,
						// e.g. 13812345678.
						Pattern pattern1 = Pattern
								.compile("((^(13|15|18|14|17)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9] {1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-? \\d{7,8}-(\\d{1,4})$))");
						Matcher matcher1 = pattern1.matcher(phone.getText().toString());
						
						if (matcher1.matches()) {
							SessionCache session = SessionCache.getInstance(mActivity);
							CityCache.getInstance(mActivity);
							
							addAddressRequest = new A80313<>();
							addAddressRequest.userid = session.userid;
							addAddressRequest.consignee = name.getText().toString();
							addAddressRequest.mobile = phone.getText().toString();
							addAddressRequest.district = cid;
							addAddressRequest.area = aid;
							addAddressRequest.cityid = pid;
							addAddressRequest.address_name = adre_name.getText().toString();

							String tel2str = tel2.getText().toString();
							// Hyphens are removed before sending, e.g. "010-12345678" becomes
							// "01012345678".
							if (tel2.getText().toString().contains("-")) {
								tel2str = tel2str.replace("-", "");
							}
							addAddressRequest.tel_2 = tel2str;

							BaseRequestImpl<A80313> reqData = new BaseRequestImpl<A80313>(
									addAddressRequest, mActivity);
							// The header cityid is the chosen city, as for the map-data request.
							reqData.header.cityid = pid;
							NewAddressRequest mC = new NewAddressRequest();
							mC.httpRequest(mActivity, reqData);
						} else {
							PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone);
						}
					}
				} else if (phone.getText().toString().length() == 11	&& tel2.getText().toString().length() == 0) {
					if (adre_name.getText().toString().length() == 0) {
						PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.adre_namre);
					} else {
						// Stricter prefix rule: 13x, 14x and 17x pass, 15x passes unless the third
						// digit is 4, and 18x passes only with 0 or 5–9 as its third digit,
						// followed by eight digits; e.g. 15412345678 and 18112345678 fail.
						Pattern pattern2 = Pattern.compile("^((13[0-9])|(14[0-9])|(17[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
						Matcher matcher2 = pattern2.matcher(phone.getText().toString());
						
						if (matcher2.matches()) {
							SessionCache session = SessionCache.getInstance(mActivity);
							CityCache.getInstance(mActivity);
							
							addAddressRequest = new A80313<>();
							addAddressRequest.userid = session.userid;
							addAddressRequest.consignee = name.getText().toString();
							addAddressRequest.mobile = phone.getText().toString();
							addAddressRequest.district = cid;
							addAddressRequest.area = aid;
							addAddressRequest.cityid = pid;
							addAddressRequest.address_name = adre_name.getText().toString();
							// This branch only runs with an empty second number, so an empty
							// string is sent.
							addAddressRequest.tel_2 = tel2.getText().toString();
							BaseRequestImpl reqData = new BaseRequestImpl<A80313>(
									addAddressRequest, mActivity);
							reqData.header.cityid = pid;
							NewAddressRequest mC = new NewAddressRequest();
							mC.httpRequest(mActivity, reqData);
						} else {
							PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone);
						}
					}
				} else {
					// A phone that is not 11 characters after trimming ends here with error_phone.
					PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.error_phone);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the city label disabled when the picker launched.
		spr_text1.setClickable(true);
	}
	
	//获取当前城市请求
	public class ReAddressIdRequest  extends AganRequest{
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			PromptUtil.showToast(mActivity, "获取城市地址信息失败");
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {//正常执行
				// Unlike the save call, this parses the whole response body, whose data field
				// holds the CityBean list.
				C80319 addressListResponse = JSON.parseObject(responseStr, C80319.class);
				List<CityBean> datas = addressListResponse.data;
				
				AddressCache cache = AddressCache.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();

				startMethod();
			}
		}
	}

	/**
	 * Builds the same picker intent as the cached-list path in onClick, with request code 1, but
	 * leaves the city label clickable.
	 */
	public void startMethod() {
		Intent intent = new Intent(this, WheelActivity.class);
		if (gifyCardCity != null && !"".equals(gifyCardCity)) {
			intent.putExtra("gifyCardCity", gifyCardCity);
		}
		intent.putExtra("isfrom", isfrom);
		intent.putExtra("isht", ht);
		intent.putExtra("cyid", cyname);
		intent.putExtra("dsid", aename);
		intent.putExtra("arid", disname);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
	
	//百度地图数据获取
	public class ShowCityRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {//正常执行
				C80314 cityMapResponse = JSON.parseObject(responseStr, C80314.class);
				blist = cityMapResponse.data;

				Utils.convertDipOrPx(mActivity, 310);
				// Hidden first, so a link from an earlier selection does not stay visible when
				// nothing matches.
				mlayout.setVisibility(View.GONE);
				for (int i = 0; i < blist.size(); i++) {
					AddressmapBean bt = blist.get(i);
					AddressCdaBean cdabean = bt.getC();
					String cy = cdabean.getCity();
					String dis = cdabean.getDistrict();
					String ea = cdabean.getArea();
					// On a match, tapping the map text opens BaiduMapActivity with pid, cid and
					// aid; further matches only set the same listener again.
					if (cy.equals(pid) && dis.equals(cid) && ea.equals(aid)) {
						Utils.convertDipOrPx(mActivity, 350);
						mlayout.setVisibility(View.VISIBLE);
						maptext.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(NewAddress.this, BaiduMapActivity.class);
								intent.putExtra("pid", pid);
								intent.putExtra("cid", cid);
								intent.putExtra("aid", aid);
								startActivity(intent);
							}
						});
					}
				}
			}
		}
	}

	//设置地址为默认地址请求
	public class ChooseDefaultRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			C80312 setDefaultAddressResponse = JSON.parseObject(responseStr, C80312.class);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent data = new Intent();
			mActivity.setResult(Activity.RESULT_OK, data);
			mActivity.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
