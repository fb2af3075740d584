/*
 * Shows a paged list of the user's used or expired coupons, requested with the status filter
 * "3,4,5" and 10 items per page. initView wires the views and starts the first load. loadData
 * resets the paging state, and setNetData sends an A80321 request through ShowAllCouponRequest. On
 * success, the response's user_bonus entries are mapped to CouponBean objects. These replace
 * sourseList on a refresh or are appended on load-more, and MyCouponAdapter, wrapped in a swing-in
 * animation adapter, draws each row straight from sourseList. The fields page, isReflesh and
 * sourseList are shared between the load-more click, the request callbacks and the adapter;
 * ShowAllCouponTask performs the same mapping from a P80321 protocol response.
 */
package com.ralrovia.www.app.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80321;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80321;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.anim.AnimationAdapter;
import com.ralrovia.www.app.anim.SwingBottomInAnimationAdapter;
import com.ralrovia.www.app.bean.CouponBean;
import com.ralrovia.www.app.bean.UserBonusBean;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80321;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.view.PullDownListView;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**优惠券*/
public class MyHistoryCouponActivity extends BasePageActivity {

	private TextView history_text;
	private TextView textHistory;
	private PullDownListView listView;
	private View noDataLayout;
	/**
	 * 1-based number of the page most recently asked for: loadData resets it to 1, load-more
	 * increments it, and the error callback may step it back.
	 */
	private int page = 1;
	private boolean pullFlag = true;
	/**
	 * When true, the next successful response clears sourseList before adding its items; the
	 * success handler then sets it back to false.
	 */
	private boolean isReflesh;
	private boolean isBottom;
	/**
	 * Footer view that requests the next page; it is hidden once a page comes back with fewer than
	 * 10 items.
	 */
	private View mLoadMoreView;
	private String couponStatus;//优惠券的状态  3 4 5为已使用 或过期
	
	/**
	 * Backing list for the adapter: getCount and getView read it by position, so it must only be
	 * changed together with a notifyDataSetChanged or a visibility switch.
	 */
	List<CouponBean> sourseList = new ArrayList<CouponBean>();
	/**
	 * Each new CouponBean in the response loops is assigned here; getView uses its own local bean
	 * instead.
	 */
	private CouponBean bean;
	
	private AnimationAdapter animAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		initView();
	}
	
	public void initView(){
		TextView backImg = (TextView) findViewById(R.id.back_iv_new);
		TextView title = (TextView) findViewById(R.id.title_tv_new);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		title.setText("历史优惠券");
		
		history_text = (TextView) findViewById(R.id.coupon_noData_text);
		history_text.setText("历史优惠券为空！");
		textHistory = (TextView) findViewById(R.id.coupon_noData_history);
		// Underlines the "view history" link text by setting the paint flag directly.
		textHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textHistory.setOnClickListener(this);
		
		listView = (PullDownListView) findViewById(R.id.coupon_listview);
		listView.setOnRefreshListener(this);
		animAdapter = new SwingBottomInAnimationAdapter(new MyCouponAdapter()); 
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);
		
		noDataLayout = findViewById(R.id.coupon_nodata);
		noDataLayout.setVisibility(View.GONE);
		// 不需要看历史了
		noDataLayout.findViewById(R.id.coupon_noData_history).setVisibility(View.INVISIBLE);
		findViewById(R.id.coupon_add_layout).setVisibility(View.GONE);
		
		// Comma-separated status filter sent with every request from this screen.
		couponStatus = "3,4,5";
		mLoadMoreView = findViewById(R.id.coupon_lv_layout).findViewById(R.id.load_more_view);
		
		mLoadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is advanced before the request and rolled back on error, so a failed
				// load-more asks for that page again on the next click.
				page++;
				isReflesh = false;
				setNetData(page, 2);
			}
		});
		
		// Initial load; a from value of 0 is mapped to page 1 in setNetData.
		loadData(0, 1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv_new:
			finish();
			break;
		}
	}

	/**
	 * Marks the next result as a full replacement and resets paging, so pull-to-refresh and the
	 * first load both start over at page 1.
	 */
	@Override
	protected void loadData(int from, int type) {
		isReflesh = true;
		isBottom = false;
		page = 1;
		setNetData(from, type);
	}
	
	/**
	 * from is the page number to request. For example, the first load calls loadData(0, 1), which
	 * requests page 1; the next load-more moves page to 2 and calls setNetData(2, 2), which
	 * requests page 2.
	 */
	public void setNetData(int from, int type) {
		SessionCache.getInstance(this);
		// 封装请求实体，设置请求头和请求体
		A80321 request = new A80321();
		request.status = couponStatus;
		request.page = from;
		if(from == 0) {
			request.page = 1;
		}
		// Must match the 10 used by the success handlers to decide that the last page has been
		// reached.
		request.pageSize = 10;
		BaseRequestImpl<A80321> reqData = new BaseRequestImpl<A80321>(request, this);
		AganRequest showAllCouponRequest = new ShowAllCouponRequest();
		showAllCouponRequest.httpRequest(this, reqData);
	}
	
	@Override
	protected View createView(int position, View convertView) {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}
	
	/** 创建的自定义的Adapter */
	class MyCouponAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Row count follows sourseList, so rows appear once notifyDataSetChanged runs after
			// addAll.
			return sourseList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView through the holder stored as its tag. The two layout toggles
			// below run only at inflation, because a recycled view keeps them, while the child
			// lookups are repeated on every call.
			MyHolder holder = null;
			if (convertView==null) {
				convertView = LayoutInflater.from(MyHistoryCouponActivity.this).inflate(R.layout.coupon_listitem_new, null);
				convertView.findViewById(R.id.coupon_relat1).setVisibility(View.GONE);//未使用的优惠券 和 已告诉过期的优惠券 不同界面 相同的布局
				convertView.findViewById(R.id.coupon_unUse_layout).setVisibility(View.VISIBLE);
				
				holder = new MyHolder();
				convertView.setTag(holder);
			}else {
				holder = (MyHolder) convertView.getTag();
			}
			holder.coupon_text3 = (TextView) convertView.findViewById(R.id.coupon_unUSe_text3);//分享现金券
			holder.coupon_text1 = (TextView) convertView.findViewById(R.id.coupon_unUSe_text1);//￥
			holder.coupon_text2 = (TextView) convertView.findViewById(R.id.coupon_unUSe_text2);//不可叠加
			holder.coupon_text4 = (TextView) convertView.findViewById(R.id.coupon_unUSe_text4);//过期时间
			holder.coupon_10 = (TextView) convertView.findViewById(R.id.coupon_unUSe_10);//金额
			holder.coupon_left = (TextView) convertView.findViewById(R.id.coupon_unUSe_left);//剩余时间
			holder.coupon_rule = (TextView) convertView.findViewById(R.id.coupon_unUSe_rule);//使用规则
			holder.time = (ImageView) convertView.findViewById(R.id.coupon_unUSe_timeImg);
			holder.dolor = (TextView) convertView.findViewById(R.id.coupon_unUSe_dolor);
			holder.zhe = (TextView) convertView.findViewById(R.id.coupon_text_gray_11);//折
			
			CouponBean bean = sourseList.get(position);
			// Type 2 rows show the restriction text and expiry string in place of an amount.
			if (bean.getCouponType() == 2) {//等于2是使用限制优惠券
				if (!"restrict".equals(bean.getRestrict())) {//不等于“restrict”时，不显示图片，显示限制说明
					if (holder.coupon_image2 != null) {
						holder.coupon_image2.setVisibility(View.GONE);
					}
					holder.coupon_text2.setText(bean.getRestrict());
					holder.coupon_text3.setText("");
				}else{
					if (holder.coupon_image2 != null) {
						holder.coupon_image2.setVisibility(View.GONE);
					}
					holder.coupon_text2.setText("");
					holder.coupon_text3.setText("");
				}
				holder.coupon_10.setText("");
				holder.coupon_text1.setText("");
				holder.coupon_text4.setText(bean.getExp_time_str2());//过期时间
			}else {
				
				holder.coupon_text2.setText("不可叠加");
				holder.coupon_text3.setText(bean.getType_name());
				DecimalFormat df = new DecimalFormat("###.####");
				// Type 1 shows a discount value with the "折" label; other types show a cash amount
				// with the currency sign.
				if (bean.getCouponType() == 1) {
					holder.coupon_10.setText(bean.getDiscount());
					// The views hidden here are made visible again in the cash branch.
					holder.coupon_text1.setVisibility(View.INVISIBLE);
					holder.dolor.setVisibility(View.INVISIBLE);
					holder.zhe.setVisibility(View.VISIBLE);
					
				}else {
					// A whole price is shown without decimals, for example 50.0 becomes "50",
					// while 12.5 becomes "12.50".
					if (bean.getPrice()-(int)bean.getPrice() == 0) {
						holder.coupon_10.setText((int)bean.getPrice() + "");
					}else {
						holder.coupon_10.setText(new DecimalFormat("0.00").format(bean.getPrice()) + "");
					}
					holder.coupon_text1.setText("现金券");
					holder.coupon_text1.setVisibility(View.VISIBLE);
					holder.dolor.setVisibility(View.VISIBLE);
					holder.zhe.setVisibility(View.GONE);
				}
				holder.coupon_text4.setText(bean.getExp_time() + "到期");
			}
			
			// Status 3 overrides the expiry text set above with "已使用" and swaps the clock icon.
			if (bean.getCouponStatus() == 3) {
				holder.coupon_text4.setText("已使用");
				holder.time.setImageResource(R.drawable.coupon2);
			}
			
			String coupon_left = bean.getExp_time_str();
			if (coupon_left == null || TextUtils.isEmpty(coupon_left)) {
				// coupon_left is hidden here and made visible again when text is present.
				holder.coupon_left.setVisibility(View.GONE);
			}else{
				holder.coupon_left.setVisibility(View.VISIBLE);
				holder.coupon_left.setText(bean.getExp_time_str());
			}
			// Usage rule text is set on every row regardless of coupon type.
			holder.coupon_rule.setText(bean.getUse_rule());
			
			return convertView;
		}
		
	}
	
	/**
	 * Caches the row's child views; it is attached as the row view's tag.
	 */
	class MyHolder {//红包布局
		TextView coupon_text1, coupon_text2, coupon_text3, coupon_text4, coupon_rule, coupon_left, coupon_10;
		TextView dolor, zhe;
		ImageView coupon_image2, time;
	}
	
	/** 历史优惠券列表请求 */
	public class ShowAllCouponRequest extends AganRequest{
		
		@Override
		public void onRequestError(VolleyError error) {
			// Steps back only after a failed load-more (not a refresh) beyond page 1, so page
			// never drops below 1.
			if (!isReflesh && page > 1) {
				page--;
			}
			// If the status check does not match "10000", the list is replaced by the empty-state
			// layout and the refresh indicator is stopped.
			if(!checkStatus("10000")) {
				noDataLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				listView.onRefreshComplete();
			}
			super.onRequestError(error);
		}
		
		@Override
		public void onRequestSuccess(String responseStr) {
			// When the status check fails, this handler leaves the list unchanged.
			if(checkStatus("10000")) {
				// Parses the response data JSON into C80321, whose user_bonus list holds the
				// page's coupons.
				C80321 response = JSON.parseObject(getDataJson(), C80321.class);
				
				listView.onRefreshComplete();
				List<UserBonusBean> bonusList = response.user_bonus;
				List<CouponBean> list = new ArrayList<CouponBean>();
				// A null user_bonus is treated as an empty page.
				if(bonusList != null) {
					for (UserBonusBean u : bonusList) {
						bean = new CouponBean();
						bean.setDataId(u.getOrder_sn());
						bean.setPrice(u.getMoney());
						bean.setCreateTime(u.getBegin_time_new());
						bean.setInvalidTime(u.getExp_time());
						bean.setType_name(u.getType_name());
						bean.setCouponType(u.getSend_type());
						bean.setCouponStatus(u.getStatus());// 注意优惠券的状态
						
						bean.setGoods_img(u.getGoods_img());
						bean.setGoods_name(u.getGoods_name());
						bean.setRestrict(u.getRestrict());
						bean.setExp_time(u.getExp_time());
						bean.setExp_day_str(u.getExp_day_str());// 剩余天数
						bean.setUse_rule(u.getUse_rule());
						
						bean.setExp_time_str(u.getExp_time_str());// 剩余时间
						bean.setExp_time_str2(u.getExp_time_str2());
						// Discount is stored as text because the adapter passes it directly to
						// setText.
						bean.setDiscount(String.valueOf(u.getDiscount()));
						list.add(bean);
					}
					
				}
				
				// Clearing only on refresh makes a pull-to-refresh replace the list, while
				// load-more results are appended after the existing rows.
				if (isReflesh) {
					sourseList.clear();
					isReflesh = false;
				}
				
				// A short page marks the end. For example, 7 items is fewer than 10, so the
				// load-more footer is hidden.
				if (list.size() < 10) {
					mLoadMoreView.setVisibility(View.INVISIBLE);
				}
				sourseList.addAll(list);
				
				// The empty state is decided from the merged list, so an empty load-more page
				// still keeps the existing rows.
				if (sourseList.size() == 0) {
					noDataLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.GONE);
					animAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Task-based path that handles a P80321 protocol result with the same mapping and list rules
	 * as ShowAllCouponRequest.
	 */
	public class ShowAllCouponTask extends DefaultTask{
		private int type;
		
		public ShowAllCouponTask(){
			
		}
		
		public ShowAllCouponTask(int type) {
			this.type = type;
		}

		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError error) {
			Log.i("", "优惠券接口出错");
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			listView.onRefreshComplete();
			super.onError(error);
		}

		// 请求返回结果
		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			
			P80321 couponProtocol = (P80321) protocol;
			String status = couponProtocol.resp.header.status;
			// Lets StatusCode inspect the response header before the status is compared below.
			StatusCode.checkStatus(couponProtocol.resp.header);
			if (status.equals("10000")) {
				listView.onRefreshComplete();
				List<UserBonusBean> bonusList = couponProtocol.resp.data.user_bonus;
				List<CouponBean> list = new ArrayList<CouponBean>();
				if(bonusList != null) {
					for (UserBonusBean u : bonusList) {
						bean = new CouponBean();
						bean.setDataId(u.getOrder_sn());
						bean.setPrice(u.getMoney());
						bean.setCreateTime(u.getBegin_time_new());
						bean.setInvalidTime(u.getExp_time());
						bean.setType_name(u.getType_name());
						bean.setCouponType(u.getSend_type());
						bean.setCouponStatus(u.getStatus());// 注意优惠券的状态
						
						bean.setGoods_img(u.getGoods_img());
						bean.setGoods_name(u.getGoods_name());
						bean.setRestrict(u.getRestrict());
						bean.setExp_time(u.getExp_time());
						bean.setExp_day_str(u.getExp_day_str());// 剩余天数
						bean.setUse_rule(u.getUse_rule());
						
						bean.setExp_time_str(u.getExp_time_str());// 剩余时间
						bean.setExp_time_str2(u.getExp_time_str2());
						bean.setDiscount(String.valueOf(u.getDiscount()));
						list.add(bean);
					}
					
				}
				
				if (isReflesh) {
					sourseList.clear();
					isReflesh = false;
				}
				
				if (list.size() < 10) {
					mLoadMoreView.setVisibility(View.INVISIBLE);
				}
				sourseList.addAll(list);
				
				if (sourseList.size() == 0) {
					noDataLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.GONE);
					animAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}
	
	/**
	 * Back finishes the screen, and the key event is still passed on to the superclass.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
