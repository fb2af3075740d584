/*
 * Shows one status's coupons for the current user, fetched page by page through P80321.
 * onCreateView binds the list to the inherited adapter and requests the first page. A load-more
 * view bumps the page counter and requests the next page. ShowAllCouponTask turns each
 * UserBonusBean into a CouponBean and hands the batch to doComplete with the load type, adding a
 * no-data footer while pullFlag is still true. ViewHolder draws each row from the inherited datas
 * list, picking the layout by coupon type and the colours and labels by coupon status.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.CouponBean;
import com.ralrovia.www.app.bean.UserBonusBean;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80321;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.view.PullDownListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the two-argument constructor; when the system recreates the fragment
 * it uses the empty constructor, so the status has to come back from saved state.
 */
@SuppressLint("ValidFragment")
public class MycouponFragment extends BasePageFragment implements View.OnClickListener {
	private View my_view;
	private final String LAYER_CLOSE = "item_close";
	private Activity mActivity;
	/**
	 * Scratch reference refilled inside the response loop; a new instance is made per item, so
	 * list entries are distinct objects.
	 */
	private CouponBean bean;
	/**
	 * Sent as the request's status filter and kept across recreation under the "couponStatus" key.
	 */
	private String couponStatus ;// 优惠券状态
	/**
	 * Load-more counter: the first load passes 0, which becomes page 1, so the first click sends
	 * page 2.
	 */
	private int page = 1;
	/**
	 * Overwritten by every ViewHolder created, so it refers to the last inflated row only.
	 */
	private View relatview;
	private View nodateview;
	private View mLoadMoreView;
	/**
	 * Starts true and is cleared the first time a footer decision is made; later responses still
	 * remove the footer but never add it again.
	 */
	private boolean pullFlag = true;

	/**
	 * Leaves mActivity and couponStatus null; onCreate fills them from the host activity and the
	 * saved bundle.
	 */
	public MycouponFragment() {
	}

	public MycouponFragment(Activity activity,
			String couponStatus) {
		mActivity = activity;
		this.couponStatus = couponStatus;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The returned arguments are not used; the status comes from the constructor or saved state.
		getArguments();
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = getActivity();
		}
		// Only restores when the constructor did not supply a status, so an explicit value wins
		// over saved state.
		if (couponStatus == null && savedInstanceState != null) {
			couponStatus = savedInstanceState.getString("couponStatus");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Key must match the one read in onCreate.
		outState.putString("couponStatus", couponStatus);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.coupon_list, null, false);
		my_view = view;
		// 暂无数据View
		nodateview = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_coupon_nodata, null);
		listView = (PullDownListView) view.findViewById(R.id.coup_listview);
		// Uses the adapter and listener hooks held by the base class; this fragment supplies rows
		// through createView.
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		Log.i("", "第一次加载 page=" + page);

		// 加载更多
		mLoadMoreView = view.findViewById(R.id.load_more_view);
		mLoadMoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Incremented before the request and not rolled back if the task fails, so a
				// failed page is skipped on the next click.
				page++;
				Log.i("", "加载更多 page=" + page);
				loadData(page, 2);
			}
		});
		// 开始加载第一页的数据
		loadData(0, 1);
		return view;
	}

	@Override
	protected View createView(int position, View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this.getActivity(), this);
		} else {
			// Reuses the holder stored as the row's tag in the ViewHolder constructor.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindSatkeData(position);

		return holder.view;
	}

	@Override
	protected void loadData(int from, int type) {
		SessionCache cache = SessionCache.getInstance(mActivity);
		Log.i("SessionCache", "SessionCache userid=" + cache.userid);
		Log.i("SessionCache", "SessionCache token set=" + (cache.token != null));

		P80321 protocol = new P80321();
		protocol.req.header.userid = cache.userid;
		protocol.req.header.token = cache.token;
		protocol.req.data.status = couponStatus;
		// Zero maps to page 1; any other value is sent unchanged, e.g. the second load-more sends
		// page 3.
		protocol.req.data.page = (from == 0) ? 1 : from;
		protocol.req.data.pageSize = 10;

		Log.i("", "去获取优惠券");
		// The load type travels with the task so each response is completed with the kind of load
		// that started it.
		new ShowAllCouponTask(type).execute(mActivity, protocol);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {

	}

	public class ShowAllCouponTask extends DefaultTask {
		private int type;

		public ShowAllCouponTask() {

		}

		public ShowAllCouponTask(int type) {
			this.type = type;
		}

		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(com.ralrovia.www.app.protocol.DefaultTask.DefaultError error) {
			Log.i("", "优惠券接口出错");
			super.onError(error);
			// Removing first keeps the footer from being attached twice when it is added again
			// below.
			listView.removeFooterView(nodateview);
			// An empty batch with count 0 still completes the load, so the list leaves its loading
			// state after a failure.
			doComplete(type, new ArrayList<Object>(), 0);
			if (pullFlag) {
				pullFlag = false;
				listView.addFooterView(nodateview);
			}
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			listView.removeFooterView(nodateview);
			P80321 cprotocol = (P80321) protocol;
			Log.i("", "优惠券接口 status=" + cprotocol.resp.header.status);
			String status = cprotocol.resp.header.status;
			Log.i("", "优惠券接口 msg=" + cprotocol.resp.header.msg);
			String msg = null;
			// Computed for every response but only shown as a toast on the non-success branch.
			msg = StatusCode.checkStatus(cprotocol.resp.header);
			// Only "10000" is handled as success; any other status empties this load and may show
			// the footer and a message.
			if (status.equals("10000")) {
				List<UserBonusBean> userBonusList = cprotocol.resp.data.user_bonus;
				List<CouponBean> demoArray = new ArrayList<CouponBean>();

				// A null list is handled like an empty one and reaches the zero-size branch below.
				if (null != userBonusList) {
					for (UserBonusBean u : userBonusList) {
						Log.i("", "Type_name=" + u.getType_name()
								+ ",Send_type=" + u.getSend_type());
						bean = new CouponBean();
						bean.setDataId(u.getOrder_sn());
						bean.setPrice(u.getMoney());
						bean.setCreateTime(u.getBegin_time_new());
						bean.setInvalidTime(u.getExp_time());
						bean.setType_name(u.getType_name());
						bean.setCouponType(u.getSend_type());// 1优惠券，2实物券
						bean.setCouponStatus(u.getStatus());// status参数值（0 正常
															// 1 待激活 2
															// 冻结 3已使用
															// 4作废 5过期）
						bean.setGoods_img(u.getGoods_img());
						bean.setGoods_name(u.getGoods_name());
						bean.setRestrict(u.getRestrict());
						demoArray.add(bean);
					}
				}
				
				// A successful but empty page still reports completion before the footer logic
				// runs.
				if (demoArray.size()==0) {
					doComplete(type, demoArray, 0);
					if (pullFlag) {
						pullFlag = false;
						// The footer is skipped for load-more and when rows already exist. For
						// example, 10 rows shown and then an empty page 2 means no footer, though
						// pullFlag is still cleared.
						if (type != 2 && datas.size() == 0) {
							listView.addFooterView(nodateview);
						}
					}
				}else {

				// The count passed equals the number of converted items, e.g. 10 for a full page.
				doComplete(type, demoArray, demoArray.size());
				}
			} else {
				// Same empty completion and footer handling as onError, plus the status message as
				// a toast.
				doComplete(type, new ArrayList<Object>(), 0);
				if (pullFlag) {
					pullFlag = false;
					listView.addFooterView(nodateview);
				}
				if (msg != null) {
					PromptUtil.showToast(mActivity, msg);
				}
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}

	/**
	 * Holds one inflated row and its child views; it is stored as the view's tag so createView can
	 * reuse it.
	 */
	public class ViewHolder {
		View view;
		FragmentActivity mActivity;
		MycouponFragment fragment;
		TextView textView1;// 优惠券名称
		TextView view_center_text;
		TextView coupon_text1;
		TextView coupon_text2;
		TextView coupon_text3;
		TextView coupon_text4;
		TextView coupon_good_name;
		TextView coupon_10;
		RelativeLayout coupon_bg_RL;
		ImageView coupon_image1;
		ImageView coupon_image2;
		ImageView coupon_good_img;
		ImageView im_is_use;
		TextView textView_is_use;

		public ViewHolder(FragmentActivity mActivity, MycouponFragment fragment1) {
			this.mActivity = mActivity;
			this.fragment = fragment1;

			view = LayoutInflater.from(mActivity).inflate(
					R.layout.coup_listitem, null);
			view.setTag(this);
			relatview = view.findViewById(R.id.coupon_relat2);
			relatview.setVisibility(View.GONE);

			textView1 = ((TextView) view.findViewById(R.id.textView1));
			coupon_text3 =((TextView) view.findViewById(R.id.coupon_text3));
			coupon_bg_RL = (RelativeLayout) view
					.findViewById(R.id.coupon_bg_RL);
			textView_is_use = ((TextView) view
					.findViewById(R.id.textView_is_use));
			im_is_use = (ImageView) view.findViewById(R.id.im_is_use);
			view_center_text = (TextView) view
					.findViewById(R.id.view_center_text);
			coupon_text1 = (TextView) view.findViewById(R.id.coupon_text1);
			coupon_good_img = (ImageView) view
					.findViewById(R.id.coupon_good_img);
			coupon_good_name = (TextView) view
					.findViewById(R.id.coupon_good_name);
			coupon_text2 = (TextView) view.findViewById(R.id.coupon_text2);
			coupon_image1 = (ImageView) view.findViewById(R.id.coupon_image1);
			coupon_image2 = (ImageView) view.findViewById(R.id.coupon_image2);
			coupon_text4 = (TextView) view.findViewById(R.id.coupon_text4);
			coupon_10 = (TextView) view.findViewById(R.id.coupon_10);

		}

		/**
		 * Fills the row in two passes: coupon type sets content, then coupon status sets
		 * background, labels and price colour, overriding text from the first pass.
		 */
		public void bindSatkeData(int position) {
			CouponBean bean = (CouponBean) datas.get(position);

			if (bean.getCouponType() == 2) {// 1优惠券，2实物券
				// A restrict value equal to "restrict" hides both images and clears both texts;
				// any other value is shown as text.
				if (!"restrict".equals(bean.getRestrict())) {
					coupon_image1.setVisibility(View.VISIBLE);
					coupon_image2.setVisibility(View.GONE);
					coupon_text2.setText(bean.getRestrict());
					coupon_text3.setText("");
				}else {
					coupon_image1.setVisibility(View.GONE);
					coupon_image2.setVisibility(View.GONE);
					coupon_text2.setText("");
					coupon_text3.setText("");
				}
				coupon_10.setText("");
				view_center_text.setText("实物券");
				coupon_text1.setText("");
				coupon_text4.setText("于" + bean.getInvalidTime() + "过期");
				// A new image task starts on every bind, including when a recycled row is bound
				// again.
				new DefaultImageViewTask(mActivity, bean.getGoods_img(),
						coupon_good_img).execute();
				coupon_good_img.setVisibility(View.VISIBLE);
				coupon_good_name.setText(bean.getGoods_name());

			} else {
				coupon_image1.setVisibility(View.VISIBLE);
				coupon_image2.setVisibility(View.VISIBLE);
				coupon_text2.setText("不可叠加");
				coupon_text3.setText(bean.getType_name());
				// The pattern prints up to four decimals without trailing zeros, e.g. 10.0 gives
				// "10" and 8.55 gives "8.55".
				DecimalFormat df = new DecimalFormat("###.####");
				coupon_10.setText(df.format(bean.getPrice()));
				view_center_text.setText("");
				// Inside the non-type-2 branch, type 1 gets the discount label and every other
				// type the cash label.
				if (bean.getCouponType() == 1) {// 1优惠券，2实物券
					coupon_text1.setText("折折扣券");
				} else {
					coupon_text1.setText("元现金券");
				}
				coupon_text4.setText("有效期" + bean.getCreateTime() + "至"
						+ bean.getInvalidTime());

				coupon_good_img.setVisibility(View.GONE);
				coupon_good_name.setText("");

			}

			// status参数值（0 正常 1 待激活 2 冻结 3已使用 4作废 5过期）
			if (bean.getCouponStatus() == 0 || bean.getCouponStatus() == 1
					|| bean.getCouponStatus() == 2) {
				// Statuses 0, 1 and 2 share one style: green background for type 2, pink
				// otherwise, no used mark, and orange price text.
				if (bean.getCouponType() == 2) {
					textView1.setText("");
					coupon_bg_RL.setBackgroundResource(R.drawable.coupon_bg_green);
					textView_is_use
							.setText("");
					im_is_use.setVisibility(View.GONE);
				} else {
					view_center_text.setText("");
					textView1.setText(bean.getType_name());
					coupon_bg_RL
							.setBackgroundResource(R.drawable.coupon_bg_pink);
					textView_is_use
							.setText("");
					im_is_use
							.setVisibility(View.GONE);
				}

				// ARGB value with full alpha.
				coupon_10.setTextColor(0xfff55021);
			} else if (bean.getCouponStatus() == 3) {
				view_center_text.setText("");
				if (bean.getCouponType() == 2) {
					textView1.setText("实物券");
				} else {

					textView1.setText(bean.getType_name());
				}

				// Statuses 3, 4 and 5 all use the black background; only status 3 shows the used
				// label and icon.
				coupon_bg_RL.setBackgroundResource(R.drawable.coupon_bg_black);
				textView_is_use
						.setText("已使用");
				im_is_use
						.setVisibility(View.VISIBLE);
				coupon_10.setTextColor(0xff000000);
			} else if (bean.getCouponStatus() == 4) {// 作废
				view_center_text.setText("");
				if (bean.getCouponType() == 2) {
					textView1.setText("实物券");
				} else {

					textView1.setText(bean.getType_name());
				}

				coupon_bg_RL.setBackgroundResource(R.drawable.coupon_bg_black);
				// Status 4 gets the same text as status 5.
				textView_is_use
						.setText("已过期");
				im_is_use
						.setVisibility(View.GONE);
				coupon_10.setTextColor(0xff000000);
			} else if (bean.getCouponStatus() == 5) {// 5过期
				view_center_text.setText("");
				if (bean.getCouponType() == 2) {
					textView1.setText("实物券");
				} else {

					textView1.setText(bean.getType_name());
				}

				coupon_bg_RL.setBackgroundResource(R.drawable.coupon_bg_black);
				textView_is_use
						.setText("已过期");
				im_is_use
						.setVisibility(View.GONE);
				coupon_10.setTextColor(0xff000000);
			}
		}
	}
}
