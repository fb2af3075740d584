/*
 * Lets the user pick a coupon for a checkout in progress, redeem a coupon code, or go without a
 * coupon, and hands the repriced checkout back to the screen that started it. On creation it reads
 * the cart, the current bonus, the points choice and the pay fee from the launching intent, then
 * requests the usable-coupon list (80520); ShowCouponListTask fills sourseList, which
 * MyCouponAdapter draws. Tapping a row, tapping "not use", or binding a valid code (80527) each
 * send an 80513 checkout request through SetIntertalReqeust. On success that request puts the
 * C80510 result into a RESULT_OK intent and finishes. The back arrow and back key also return
 * RESULT_OK, but without checkout info.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.BenefitInfoBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CheckOutIntegralBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80513;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80527;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80527;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.anim.AnimationAdapter;
import com.ralrovia.www.app.anim.SwingBottomInAnimationAdapter;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CouponBean;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80520;
import com.ralrovia.www.app.protocol.impl.P80526;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponChooseActivity extends BasePageActivity {
	private EditText coupon_num;
	private TextView my_title;
	private TextView back_iv_new;
	private int isCode;
	/**
	 * Sent unchanged as pay_fee in the 80520 coupon-list request; it is 0 when the caller passes
	 * no "pay_fee" extra.
	 */
	private double pay_fee;
	/**
	 * Echoed back to the caller with the repriced checkout; it is true when the launching intent
	 * omits the extra.
	 */
	private boolean from_checkout;
	private TextView his_coupon;
	private View historyView;
	// 我的优惠券
	List<CouponBean> sourseList = new ArrayList<CouponBean>();
	private AnimationAdapter animAdapter;
	private String couponCode;
	private RelativeLayout not_use_bonus;
	private View nodateview;
	/**
	 * Serial of the coupon already applied; ShowCouponListTask compares each returned bonus_sn
	 * with it to decide which row shows as selected.
	 */
	private String bonusSn;
	/**
	 * Reused across loop iterations in ShowCouponListTask; each iteration assigns a fresh bean
	 * before filling it.
	 */
	private CouponBean coBean;
	/**
	 * May be null; when it is, the benefit info in 80513 requests carries no points fields.
	 */
	private CheckOutIntegralBean integral_info;
	private List<BuyBagToCheckOutBean> checkOutList;
	private CheckOutBounsBean bonus_info;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_chose);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(final Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		nodateview = findViewById(R.id.coupon_nodata);
		nodateview.setVisibility(View.GONE);

		coupon_num = (EditText) findViewById(R.id.coupon_edt);
		findViewById(R.id.coupon_btn).setOnClickListener(this); // 兑换优惠券

		not_use_bonus = (RelativeLayout) findViewById(R.id.not_use_coupon);
		not_use_bonus.setOnClickListener(this); // 不使用兑换券

		his_coupon = (TextView) findViewById(R.id.coupon_noData_history);
		his_coupon.setText("查看不可用优惠券");
		his_coupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		his_coupon.setOnClickListener(this); // 查看不可用优惠券

		historyView = getLayoutInflater().inflate(
				R.layout.history_coupon_layout, null);
		TextView text = (TextView) historyView.findViewById(R.id.history_text);
		text.setText("查看不可用优惠券");
		text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		text.setOnClickListener(this);
		// With this footer after the coupons, a click on it has a position past the last coupon,
		// which onItemClick filters out.
		listView.addFooterView(historyView);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_coupon_message_text);

		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setVisibility(View.VISIBLE);
		back_iv_new.setOnClickListener(mGoBack);
		animAdapter = new SwingBottomInAnimationAdapter(new MyCouponAdapter());
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);
		pay_fee = getIntent().getDoubleExtra("pay_fee", 0f);

		checkOutList = new ArrayList<BuyBagToCheckOutBean>();
		bonus_info = new CheckOutBounsBean();
		checkOutList = (List<BuyBagToCheckOutBean>) getIntent().getSerializableExtra("checkOutList");
		bonus_info = (CheckOutBounsBean) getIntent().getSerializableExtra("bonus_info");
		integral_info = (CheckOutIntegralBean) getIntent().getSerializableExtra("integral_info");
		isCode = getIntent().getIntExtra("isCode", 0);
		Log.i("", "pay_fee=" + pay_fee);
		if (checkOutList != null && checkOutList.size() > 0) {
			Log.i("", "checkOutList.size=" + checkOutList.size());
		}
		bonusSn = getIntent().getStringExtra("bonusSn");
		couponCode = getIntent().getStringExtra("couponCode");
		from_checkout = getIntent().getBooleanExtra("from_checkout", true);
		// loadData does not read either argument; it always builds the same 80520 request.
		loadData(0, 1);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Reprices without a coupon: bonus id "0" and empty serial and money, with is_use_bonus
		// false, while the current points choice is kept.
		case R.id.not_use_coupon:
			A80513 checkoutRequest = new A80513();
			checkoutRequest.goods_info = checkOutList;
			BenefitInfoBean benefitInfoBean = new BenefitInfoBean();
			benefitInfoBean.setIs_use_bonus(false);
			benefitInfoBean.setBonus_id("0");
			benefitInfoBean.setBonus_sn("");
			benefitInfoBean.setBonus_money("");
			if (integral_info != null) {
				// Points are applied only when the server allows them (can_use) and the user had
				// them switched on (is_use).
				benefitInfoBean.setIs_use_integral(integral_info.isCan_use()
						&& integral_info.is_use() ? true : false);
				benefitInfoBean.setIntegral_num(integral_info.getIntegral_num());
				benefitInfoBean.setIntegral_money(integral_info.getIntegral_money());
			}
			checkoutRequest.benefit_info = benefitInfoBean;
			BaseRequestImpl<A80513> reqDataCoupon = new BaseRequestImpl<A80513>(
					checkoutRequest, mActivity);
			new SetIntertalReqeust().httpRequest(mActivity, reqDataCoupon);
			break;
		// An empty code only shows a toast; otherwise the code and the cart are sent as 80527, and
		// BindCouponTask reprices on success.
		case R.id.coupon_btn:// 激活
			String num = coupon_num.getText().toString();
			if (num == null || TextUtils.isEmpty(num)) {
				Toast.makeText(this, "优惠码不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				A80527 couponRequest = new A80527();
				CityCache.getInstance(this);
				couponRequest.coupon_code = num;
				couponRequest.goods_info = checkOutList;
				BaseRequestImpl<A80527> reqData = new BaseRequestImpl<A80527>(
						couponRequest, mActivity);
				new BindCouponTask().httpRequest(mActivity, reqData);
			}
			break;
		// Both "view unusable coupons" links, in the header and in the list footer, open the
		// history screen with the same cart. It is started without expecting a result.
		case R.id.coupon_noData_history:
		case R.id.history_text:
			Intent i = new Intent(CouponChooseActivity.this,
					CheckOutHistoryBouns.class);
			i.putExtra("checkOutList", (Serializable) checkOutList);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Row view cache stored as the row's tag so a recycled row can be found again.
	 */
	class MyHolder {
		TextView coupon_text1;
		TextView coupon_text2;
		TextView coupon_text3;
		TextView coupon_text4;
		TextView coupon_10;
		TextView coupon_left;
		TextView coupon_rule;
		ImageView select;
		TextView dolor;
		TextView zhe;
		ImageView img;

	}

	class MyCouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sourseList.size();
		}

		@Override
		public Object getItem(final int i) {
			return null;
		}

		@Override
		public long getItemId(final int i) {
			return 0;
		}

		/**
		 * Every child view is looked up again on each call, including for recycled rows, so the
		 * holder's fields always point into the current row.
		 */
		@Override
		public View getView(final int i, final View view, final ViewGroup viewGroup) {
			View v;
			MyHolder holder = null;
			if (view == null) {
				v = mActivity.getLayoutInflater().inflate(
						R.layout.coupun_chose_intem_layout, null);
				holder = new MyHolder();
				v.setTag(holder);
			} else {
				v = view;
				holder = (MyHolder) v.getTag();
			}
			holder.coupon_text3 = (TextView) v.findViewById(R.id.coupon_text3);
			holder.coupon_text1 = (TextView) v.findViewById(R.id.coupon_text1);
			holder.coupon_text2 = (TextView) v.findViewById(R.id.coupon_text2);
			holder.coupon_text4 = (TextView) v.findViewById(R.id.coupon_text4);
			holder.coupon_10 = (TextView) v.findViewById(R.id.coupon_10);
			holder.coupon_left = (TextView) v.findViewById(R.id.coupon_left);
			holder.coupon_rule = (TextView) v.findViewById(R.id.coupon_rule);
			holder.select = (ImageView) v.findViewById(R.id.coupon_isSelected);
			holder.dolor = (TextView) v.findViewById(R.id.coupon_dolor);
			holder.zhe = (TextView) v.findViewById(R.id.coupon_text_11);
			holder.img = (ImageView) v.findViewById(R.id.coupon_expiration);

			CouponBean bean = sourseList.get(i);
			// The selected icon marks the coupon whose serial matched bonusSn when the list was
			// built.
			if (bean.isIsdefault()) {
				holder.select.setImageResource(R.drawable.coupon_select);
			} else {
				holder.select.setImageResource(R.drawable.coupon_unselect);
			}

			holder.coupon_text2.setText("不可叠加");
			holder.coupon_text3.setText(bean.getType_name());

			DecimalFormat df = new DecimalFormat("###.####");

			// Type 1 shows the discount text and its suffix and hides the currency sign. Any other
			// type shows the price truncated to an int, so 12.8 displays as "12", labelled as a
			// cash coupon.
			if (bean.getCouponType() == 1) { // 折扣
				holder.coupon_10.setText(bean.getDiscount());
				holder.coupon_text1.setVisibility(View.INVISIBLE);
				holder.dolor.setVisibility(View.INVISIBLE);
				holder.zhe.setVisibility(View.VISIBLE);
			} else {
				holder.coupon_10.setText("" + (int) bean.getPrice());
				holder.coupon_text1.setText("现金券");
				holder.zhe.setVisibility(View.GONE);
				holder.dolor.setVisibility(View.VISIBLE);
			}
			holder.coupon_text4.setText(bean.getExp_time_str2());

			// The days-left label and the expiration icon appear only when exp_day_str is
			// non-empty; otherwise the label is removed from the layout and the icon is only
			// hidden.
			String a = bean.getExp_day_str();
			if (a == null || TextUtils.isEmpty(a)) {
				holder.coupon_left.setVisibility(View.GONE);
				holder.img.setVisibility(View.INVISIBLE);
			} else {
				holder.coupon_left.setVisibility(View.VISIBLE);
				holder.coupon_left.setText(bean.getExp_day_str());
				holder.img.setVisibility(View.VISIBLE);
			}
			holder.coupon_rule.setText(bean.getUse_rule());

			return v;
		}
	}

	/**
	 * Returns RESULT_OK with empty payType and sendDate and no checkOutInfo extra.
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			Intent intent = new Intent(CouponChooseActivity.this,
					OrderCheckOut.class);
			intent.putExtra("payType", "");
			intent.putExtra("sendDate", "");
			setResult(RESULT_OK, intent);
			finish();

		}
	};

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
			final long arg3) {
		// Positions are treated as one past the list index. With 3 coupons, positions 1 to 3 map
		// to indices 0 to 2, and any position above 3, such as the footer, is ignored.
		if (arg2 > sourseList.size()) {
			return;
		}
		CouponBean bean = sourseList.get(arg2 - 1);
		// The coupon's serial is held in dataId. The price is passed as its Double text, so 12.5
		// is sent as "12.5".
		useBonus("" + bean.getBonusId(), "" + bean.getDataId(), "" + bean.getPrice());
	}

	/** Reprices the checkout (80513) with the coupon; the answer goes back to OrderCheckOut. */
	private void useBonus(String bonusId, String bonusSn, String bonusMoney) {
		// Builds the same request as the "not use" branch of onClick, except that is_use_bonus is
		// true and the coupon's id, serial and money are filled in.
		A80513 checkoutRequest = new A80513();
		checkoutRequest.goods_info = checkOutList;
		BenefitInfoBean benefitInfoBean = new BenefitInfoBean();
		benefitInfoBean.setIs_use_bonus(true);
		benefitInfoBean.setBonus_id(bonusId);
		benefitInfoBean.setBonus_sn(bonusSn);
		benefitInfoBean.setBonus_money(bonusMoney);
		if (integral_info != null) {
			benefitInfoBean.setIs_use_integral(integral_info.isCan_use()
					&& integral_info.is_use() ? true : false);
			benefitInfoBean.setIntegral_num(integral_info.getIntegral_num());
			benefitInfoBean.setIntegral_money(integral_info.getIntegral_money());
		}
		checkoutRequest.benefit_info = benefitInfoBean;
		BaseRequestImpl<A80513> reqDataCoupon = new BaseRequestImpl<A80513>(
				checkoutRequest, mActivity);
		new SetIntertalReqeust().httpRequest(mActivity, reqDataCoupon);
	}

	@Override
	protected View createView(final int position, final View convertView) {
		return null;
	}

	/**
	 * The header takes the session's user id and token and the cached city id as a string; the
	 * body carries the current bonus, the cart and the pay fee.
	 */
	@Override
	protected void loadData(final int type, final int ajaxType) {
		SessionCache cache = SessionCache.getInstance(mActivity);
		CityCache city = CityCache.getInstance(mActivity);

		P80520 p = new P80520();
		p.req.header.userid = cache.userid;
		p.req.header.token = cache.token;
		p.req.header.cityid = String.valueOf(city.cityId);
		p.req.data.bonus_info = bonus_info;
		p.req.data.goods_info = checkOutList;
		p.req.data.pay_fee = pay_fee;
		ShowCouponListTask couponTask = new ShowCouponListTask();
		couponTask.execute(mActivity, p);
	}

	public List<CheckOrderBean> getData() {
		List<CheckOrderBean> list = new ArrayList<CheckOrderBean>();
		CheckOrderBean bean = new CheckOrderBean();
		list.add(bean);
		return list;
	}

	/**
	 * 展示优惠券列表
	 * 
	 */
	public class ShowCouponListTask extends DefaultTask {

		public ShowCouponListTask() {
		}

		@Override
		public void preExecute() {
			super.preExecute();
		}

		/**
		 * Marks the refresh as finished and shows the empty view, so a failed load looks the same
		 * as an empty list.
		 */
		@Override
		public void onError(final DefaultError obj) {
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.loading_fail);
			listView.onRefreshComplete();
			nodateview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onOk(final IProtocol protocol) {
			super.onOk(protocol);
			P80520 p = (P80520) protocol;
			listView.onRefreshComplete();
			String status = p.resp.header.status;
			// Its return value is ignored here; the raw status string alone decides whether the
			// list is rebuilt.
			StatusCode.checkStatus(p.resp.header);
			if (status.equals("10000")) {
				// The list is cleared only on status 10000; for any other status the earlier
				// entries stay.
				sourseList.clear();
				if (p.resp.data != null && p.resp.data.size() > 0) {
					for (int i = 0; i < p.resp.data.size(); i++) {
						coBean = new CouponBean();
						if (bonusSn.equals(p.resp.data.get(i).getBonus_sn())) { // 处理当前选中的优惠券
							coBean.setIsdefault(true);

						} else {
							coBean.setIsdefault(false);

						}

						coBean.setDataId(p.resp.data.get(i).getBonus_sn());
						coBean.setBonusId(p.resp.data.get(i).getId());
						// money and send_type must be numeric strings, because parseDouble and
						// parseInt throw on anything else.
						coBean.setPrice( Double.parseDouble(p.resp.data.get(i).getMoney()));
						coBean.setCreateTime(p.resp.data.get(i).getBegin_time_str());
						coBean.setInvalidTime(p.resp.data.get(i).getExp_time_str());
						coBean.setDiscount(p.resp.data.get(i).getDiscount());
						coBean.setCouponType(Integer.parseInt(p.resp.data
								.get(i).getSend_type()));
						coBean.setExp_day_str(p.resp.data.get(i).getExp_day_str());
						coBean.setExp_time_str2(p.resp.data.get(i).getExp_time_str2());
						coBean.setUse_rule(p.resp.data.get(i).getUse_rule());
						coBean.setType_name(p.resp.data.get(i).getBonus_name());
						coBean.setBonus_title(p.resp.data.get(i).getBonus_title());
						// 可用优惠券中不能有优惠码
						if (!p.resp.data.get(i).getSend_type().equals("2")) {
							sourseList.add(coBean);
						}
					}
				}
			}

			// The empty view is shown when nothing is listed; the adapter is notified only when
			// there are rows.
			if (sourseList.size() == 0) {
				nodateview.setVisibility(View.VISIBLE);
			} else {
				AganConfig.logDebug("list", JSON.toJSONString(sourseList));
				animAdapter.notifyDataSetChanged();
			}

		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}

	/**
	 * 优惠码激活
	 * 
	 */
	public class CouponCodeTask extends DefaultTask {

		public CouponCodeTask() {
		}

		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(final DefaultError obj) {
			super.onError(obj);
			PromptUtil.showSurDialog(mActivity, "非常抱歉", "兑换失败");
		}

		/**
		 * On 10000 the result carries the code as bonus_sn, bonus id "0" and the coupon money as
		 * discount_fee. discount_fee stays 0 when the money is missing or empty, or when it fails
		 * to parse (that case is logged). On other statuses an error dialog appears only when
		 * checkStatus returns a message.
		 */
		@Override
		public void onOk(final IProtocol protocol) {
			super.onOk(protocol);
			P80526 p = (P80526) protocol;
			Log.i("", "优惠码验证  status=" + p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			if (status.equals("10000")) {
				Intent intent = new Intent(CouponChooseActivity.this,
						OrderCheckOut.class);
				intent.putExtra("bonus_sn", p.resp.data.coupon_code);
				intent.putExtra("bonus_id", "0");
				double discount_fee = 0;
				if (p.resp.data.coupon_money != null
						&& !"".equals(p.resp.data.coupon_money)) {
					try {
						discount_fee = Double
								.parseDouble(p.resp.data.coupon_money);
					} catch (Exception e) {
						Log.i("", "接口返回优惠码金额有误！");
					}
				}

				intent.putExtra("discount_fee", discount_fee);
				mActivity.setResult(RESULT_OK, intent);
				mActivity.finish();
			} else {
				if (error != null) {
					PromptUtil.showSurDialog(mActivity, "非常抱歉", error);
				}
			}

		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}

	/**
	 * Binds an entered coupon code; a progress dialog is shown from the moment the request starts.
	 */
	public class BindCouponTask extends AganRequest {
		private Dialog dialog;

		@Override
		public void onRequest() {
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onRequestSuccess(final String responseStr) {

			dialog.dismiss();
			// On status 10000 the input field is cleared and the returned id, code and money go
			// through useBonus, just like a coupon picked from the list. The dialog is dismissed
			// first whatever the status.
			if (checkStatus("10000")) {
				C80527 couponResponse = JSON.parseObject(
						getDataJson(), C80527.class);

				coupon_num.setText("");
				// A valid code is used as a coupon picked from the list: the checkout is repriced.
				useBonus(couponResponse.getBonus_id(), couponResponse.getCoupon_code(), couponResponse.getCoupon_money());
			}
		}

		/**
		 * On a network error the toast and the dismissal of the dialog happen only when the status
		 * check does not report 10000.
		 */
		@Override
		public void onRequestError(final VolleyError error) {
			super.onRequestError(error);
            if(!checkStatus("10000")) {
                PromptUtil.showToast(CouponChooseActivity.this, R.string.loading_fail);
                dialog.dismiss();
            }
		}
	}

	/**
	 * Sends the 80513 checkout request; its progress dialog is created and shown before the
	 * request starts and dismissed in onRequestOver.
	 */
	private class SetIntertalReqeust extends AganRequest {
		private DefineSmallProgressDialog progressDialog;

		@Override
		public void onRequest() {
			progressDialog = new DefineSmallProgressDialog(mActivity);
			progressDialog.show();
			super.onRequest();
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			progressDialog.dismiss();
		}

		@Override
		public void onRequestSuccess(final String responseStr) {
			// Only status 10000 returns the C80510 result as checkOutInfo along with from_checkout
			// and closes the screen; any other status leaves the screen open.
			if (checkStatus("10000")) {
				C80510 checkOutResponse = (C80510) convertObject(
						getDataJson(), C80510.class);
				Intent backCheckIntent = new Intent(CouponChooseActivity.this,
						OrderCheckOut.class);
				backCheckIntent.putExtra("checkOutInfo", checkOutResponse);
				backCheckIntent.putExtra("from_checkout", from_checkout);
				setResult(RESULT_OK, backCheckIntent);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result;
		// Only the first back-key event (repeat count 0) is consumed; it returns the same result
		// as mGoBack. Repeated events and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(CouponChooseActivity.this,
					OrderCheckOut.class);
			intent.putExtra("payType", "");
			intent.putExtra("sendDate", "");
			setResult(RESULT_OK, intent);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
