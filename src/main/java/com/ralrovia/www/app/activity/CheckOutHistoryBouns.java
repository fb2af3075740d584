/*
 * Shows the coupons that cannot be used for the goods handed in under the "checkOutList" extra.
 * onCreate builds the views and calls loadData. loadData empties the shared sourseList and posts
 * an A80528 request carrying those goods. ShowCouponListRequset turns the C80528 reply into
 * CouponBean rows, dropping send type 2, and MyCouponAdapter, wrapped in a swing-in animation
 * adapter, draws sourseList. ShowCouponListTask holds the same mapping for a P80528 protocol
 * reply, and the empty layout replaces the list when no rows remain.
 */
package com.ralrovia.www.app.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80528;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80528;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.anim.AnimationAdapter;
import com.ralrovia.www.app.anim.SwingBottomInAnimationAdapter;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CouponBean;
import com.ralrovia.www.app.bean.UserBonusBean;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80528;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.view.PullDownListView;
import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//不可用优惠券
public class CheckOutHistoryBouns extends BasePageActivity {
	/**
	 * Rows drawn by MyCouponAdapter. loadData clears it and either reply handler fills it, so all
	 * three share this one list.
	 */
	List<CouponBean> sourseList = new ArrayList<CouponBean>();
	private TextView history_text;//不可用优惠券为空！
	private TextView textHistory;
	private PullDownListView listView;
	private View noDataLayout; // 没有优惠券的时候
	private AnimationAdapter animAdapter;
	/**
	 * Scratch bean that is overwritten for each reply entry during mapping; getView uses its own
	 * local bean instead.
	 */
	private CouponBean bean;

	/**
	 * Goods from the calling screen, sent as goods_info in the request; it is null if the intent
	 * has no "checkOutList" extra.
	 */
	private List<BuyBagToCheckOutBean> checkOutList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout_history_bouns);

		initView();

	}

	public void initView() {
		// This empty list is replaced at once by the intent extra on the next line.
		checkOutList = new ArrayList<>();
		checkOutList = (List<BuyBagToCheckOutBean>) getIntent().getSerializableExtra("checkOutList");
		// Hides the load-more footer, since loadData makes one request and ignores its paging
		// arguments.
		findViewById(R.id.coupon_lv_layout).findViewById(R.id.load_more_view).setVisibility(View.GONE);
		TextView backImg = (TextView) findViewById(R.id.back_iv_new);
		TextView title = (TextView) findViewById(R.id.title_tv_new);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		title.setText("不可用优惠券");
		history_text = (TextView) findViewById(R.id.coupon_noData_text);
		history_text.setText("不可用优惠券为空！");
		textHistory = (TextView) findViewById(R.id.coupon_noData_history);
		textHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		textHistory.setOnClickListener(this);
		listView = (PullDownListView) findViewById(R.id.coupon_listview);
		// 刷新监听
		listView.setOnRefreshListener(this);
		// The animated wrapper is bound to the list with setAbsListView before it is set as the
		// list's adapter.
		animAdapter = new SwingBottomInAnimationAdapter(new MyCouponAdapter());
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);
		noDataLayout = findViewById(R.id.coupon_nodata);
		noDataLayout.setVisibility(View.GONE);
		// INVISIBLE keeps the history link's space in the empty layout but hides the link.
		noDataLayout.findViewById(R.id.coupon_noData_history).setVisibility(View.INVISIBLE);
		loadData(0,1);

	}

	@Override
	protected void loadData(int from, int type) {
		sourseList.clear();
		animAdapter.notifyDataSetChanged();


		A80528 goodsListRequest = new A80528();
		goodsListRequest.goods_info = checkOutList;

		BaseRequestImpl<A80528> reqData = new BaseRequestImpl<>(goodsListRequest, this);
		// The reply is handled by ShowCouponListRequset below.
		new ShowCouponListRequset().httpRequest(this, reqData);
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	/**
	 * Returns no view; list rows come from MyCouponAdapter instead.
	 */
	@Override
	protected View createView(int position, View convertView) {
		return null;
	}

	//    显示优惠券信息
	public class ShowCouponListRequset extends AganRequest{

		@Override
		public void onRequestOver() {
			listView.onRefreshComplete();
			noDataLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onRequestSuccess(String responseStr) {

			// Only a reply with status 10000 is parsed; any other status leaves sourseList empty,
			// so the size check below shows the empty layout.
			if (checkStatus("10000")) {
				// Parses the data part returned by getDataJson() rather than the raw responseStr.
				C80528 bonusListResponse = JSON.parseObject(getDataJson(),C80528.class);
				listView.onRefreshComplete();
				List<UserBonusBean> bonusList = bonusListResponse.bonus_list;
				if (bonusList == null || bonusList.size() == 0){
					noDataLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					// 证明请求成功
					for (UserBonusBean u : bonusList) {
						// Each reply entry is copied field by field; both InvalidTime and Exp_time
						// take the entry's exp time.
						bean = new CouponBean();
						bean.setDataId(u.getOrder_sn());
						bean.setPrice(u.getMoney());
						bean.setCreateTime(u.getBegin_time_new());
						bean.setInvalidTime(u.getExp_time());// 有效期的部分先用过期时间替代
						bean.setType_name(u.getType_name());
						bean.setCouponType(u.getSend_type());
						bean.setCouponStatus(u.getStatus());
						bean.setGoods_img(u.getGoods_img());
						bean.setGoods_name(u.getGoods_name());

						bean.setRestrict(u.getRestrict());

						bean.setExp_time(u.getExp_time());
						bean.setExp_day_str(u.getExp_day_str());
						// 和规则说明
						bean.setUse_rule(u.getUse_rule());
						bean.setExp_time_str(u.getExp_time_str());
						bean.setExp_time_str2(u.getExp_time_str2());



						// The discount is kept as its String.valueOf text and shown as-is for type
						// 1 coupons.
						bean.setDiscount(String.valueOf(u.getDiscount()));


						// Entries with send type 2 are built but never added, so they never reach
						// the adapter.
						if (u.getSend_type() != 2) {// 类型为2的不加入列表
							sourseList.add(bean);
						}

					}
				}
			}
			// Also covers a reply whose entries were all type 2: the list ends up empty and the
			// empty layout is shown.
			if (sourseList.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				animAdapter.notifyDataSetChanged();
			}


		}
	}

	/**
	 * Serves rows straight from sourseList by position; getItem returns null and getItemId returns
	 * 0, so rows can't be looked up through them.
	 */
	class MyCouponAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return sourseList.size();
		}
		@Override
		public long getItemId(int i) {
			return 0;
		}
		@Override
		public Object getItem(int i) {
			return null;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			MyHolder holder;
			// A row is inflated only when no recycled view is passed in; the MyHolder in its tag
			// is reused, but its views are looked up again on every call.
			if (view == null) {
				view = LayoutInflater.from(CheckOutHistoryBouns.this)
						.inflate(R.layout.coupon_listitem_new, null);
				holder = new MyHolder();
				view.setTag(holder);
			} else {
				holder = (MyHolder) view.getTag();
			}
			holder.coupon_text3 = (TextView) view.findViewById(R.id.coupon_text3);
			holder.coupon_text1 = (TextView) view.findViewById(R.id.coupon_text1);
			holder.coupon_text2 = (TextView) view.findViewById(R.id.coupon_text2);
			holder.coupon_text4 = (TextView) view.findViewById(R.id.coupon_text4);
			holder.coupon_10 = (TextView) view.findViewById(R.id.coupon_10);
			holder.coupon_left = (TextView) view.findViewById(R.id.coupon_left);
			holder.coupon_rule = (TextView) view.findViewById(R.id.coupon_rule);
			holder.zhe = (TextView) view.findViewById(R.id.coupon_text_11);
			holder.dolor = (TextView) view.findViewById(R.id.coupon_dolor);
			holder.img = (ImageView) view.findViewById(R.id.coupon_expiration);
			CouponBean bean = sourseList.get(i);

			// For type 2, the restrict text goes in coupon_text2 unless it equals "restrict", in
			// which case it is blanked; the amount fields are cleared either way.
			if (bean.getCouponType() == 2) {
				if (!"restrict".equals(bean.getRestrict())) {
					holder.coupon_image2.setVisibility(View.GONE);
					holder.coupon_text2.setText(bean.getRestrict());
					holder.coupon_text3.setText("");
				} else {
					holder.coupon_image2.setVisibility(View.GONE);
					holder.coupon_text2.setText("");
					holder.coupon_text3.setText("");
				}
				// 优惠券的金额
				holder.coupon_10.setText("");
				holder.coupon_text1.setText("");

			} else {
				holder.coupon_text2.setText("不可叠加");
				holder.coupon_text3.setText(bean.getType_name());
				new DecimalFormat("###.####");
				// Type 1 shows the discount text with the zhe label and hides the currency sign;
				// every other type shows a cash amount.
				if (bean.getCouponType() == 1) {
					holder.dolor.setVisibility(View.INVISIBLE);
					holder.coupon_10.setText(bean.getDiscount());
					holder.coupon_text1.setVisibility(View.INVISIBLE);
					holder.zhe.setVisibility(View.VISIBLE);
				} else {
					holder.dolor.setVisibility(View.VISIBLE);
					// Checks for a whole-number price: 20.0 is shown as "20", while 12.5 goes
					// through "0.00" and is shown as "12.50".
					if ((bean.getPrice() - (int) bean.getPrice()) == 0) {
						holder.coupon_10.setText("" + (int) bean.getPrice());
					} else {
						holder.coupon_10.setText("" + new DecimalFormat("0.00").format(bean.getPrice()));
					}
					holder.coupon_text1.setText("现金券");
					holder.coupon_text1.setVisibility(View.VISIBLE);
					holder.zhe.setVisibility(View.GONE);
				}
				// Prefers exp_time_str2; otherwise the exp time is shown with "到期" appended.
				// TextUtils.isEmpty already treats null as empty.
				if (bean.getExp_time_str2() != null && !TextUtils.isEmpty(bean.getExp_time_str2())) {

					holder.coupon_text4.setText(bean.getExp_time_str2());
				} else {
					holder.coupon_text4.setText(bean.getExp_time() + "到期");
				}

			}
			// exp_day_str only decides visibility, while the text shown is exp_time_str.
			String coupon_left = bean.getExp_day_str();
			if (coupon_left != null && !TextUtils.isEmpty(coupon_left)) {
				holder.coupon_left.setText(bean.getExp_time_str());
				holder.coupon_left.setVisibility(View.VISIBLE);
				holder.img.setVisibility(View.VISIBLE);
			} else {
				holder.coupon_left.setVisibility(View.GONE);
				holder.img.setVisibility(View.GONE);
			}
			holder.coupon_rule.setText(bean.getUse_rule());
			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_iv_new:
				finish();
				break;

			default:
				break;
		}
	}
	/**
	 * Maps a P80528 protocol reply into sourseList with the same rules as ShowCouponListRequset,
	 * including dropping send type 2.
	 */
	public class ShowCouponListTask extends DefaultTask {
		// 开始请求
		@Override
		public void preExecute() {
			super.preExecute();
		}

		// 请求出错
		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.loading_fail);
			listView.onRefreshComplete();
			noDataLayout.setVisibility(View.VISIBLE);

		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80528 bonusProtocol = (P80528) protocol;
			// The header status and resp.data are both read before the status check, so both must
			// be present even when the status isn't 10000.
			String status = bonusProtocol.resp.header.status;
			listView.onRefreshComplete();
			List<UserBonusBean> bonusList = bonusProtocol.resp.data.bonus_list;
			if (status.equals("10000")) {
				if (bonusList == null || bonusList.size() == 0){
					noDataLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					// 证明请求成功
					for (UserBonusBean u : bonusList) {
						bean = new CouponBean();
						bean.setDataId(u.getOrder_sn());
						bean.setPrice(u.getMoney());
						bean.setCreateTime(u.getBegin_time_new());
						bean.setInvalidTime(u.getExp_time());// 有效期的部分先用过期时间替代
						bean.setType_name(u.getType_name());
						bean.setCouponType(u.getSend_type());
						bean.setCouponStatus(u.getStatus());
						bean.setGoods_img(u.getGoods_img());
						bean.setGoods_name(u.getGoods_name());

						bean.setRestrict(u.getRestrict());

						bean.setExp_time(u.getExp_time());
						bean.setExp_day_str(u.getExp_day_str());
						// 和规则说明
						bean.setUse_rule(u.getUse_rule());
						bean.setExp_time_str(u.getExp_time_str());
						bean.setExp_time_str2(u.getExp_time_str2());



						bean.setDiscount(String.valueOf(u.getDiscount()));


						if (u.getSend_type() != 2) {// 类型为2的不加入列表
							sourseList.add(bean);
						}

					}
				}
			}
			if (sourseList.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				animAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}
	// =============================================优惠券==========================================

	class MyHolder {
		/**
		 * Holds the amount text for cash coupons or the discount text for type 1 coupons.
		 */
		TextView coupon_10;
		TextView coupon_text1;
		TextView coupon_text2;
		TextView coupon_text3;
		TextView coupon_text4;
		ImageView coupon_image2;
		TextView coupon_left;
		TextView coupon_rule;
		TextView zhe;
		TextView dolor;
		ImageView img;
	}
}
