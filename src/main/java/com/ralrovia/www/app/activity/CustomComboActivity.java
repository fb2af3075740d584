/*
 * Shows a paged list of the user's vegetable package orders for one package id, and sends taps on
 * each row to web pages, pickup, pause, renewal history, order detail and payment screens.
 * initView wires the views and asks for page 1. Each loadData call sends an A81301 request handled
 * by ComboRequest, which replaces total_list for page 1 or appends to it for later pages, then
 * redraws through MyAdapter. The pull-to-refresh callbacks, the footer click and the response
 * handler all share mpage and page_count, so mpage must already hold the wanted page when loadData
 * runs. Child screens report changes back by row position through onActivityResult, and a
 * "com.paysucess.refresh" broadcast triggers a fresh first load.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80335;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81301;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80335;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81301;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.PackagePick.MarketPackageActivity;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.receiver.MyBroadcastReceiver;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.MyPullDownListView;
import com.ralrovia.www.app.view.MyPullDownListView.OnRefreshLoadingMoreListener;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义菜谱
 */
public class CustomComboActivity extends BaseActivity implements OnClickListener,
		OnRefreshLoadingMoreListener, Const {

	private MyPullDownListView listview;
	static final String INTENAL_ACTION_REFRESH = "com.testBroadcastReceiver.Internal_1";
	/**
	 * Rows of the most recent response page only; ComboRequest either copies or appends them into
	 * total_list.
	 */
	private List<C81301.OrderListBean> order_list = new ArrayList<C81301.OrderListBean>();
	/**
	 * Every row loaded so far and the adapter's only data source; can become null when page 1
	 * comes back without a list, and getCount treats that as zero rows.
	 */
	private List<C81301.OrderListBean> total_list = new ArrayList<C81301.OrderListBean>();
	/**
	 * 1-based number of the page last requested; ComboRequest reads this field, not loadData's
	 * argument, to decide between replacing and appending.
	 */
	private int mpage = 1;
	/**
	 * Last parsed list response; stays null until the first successful load, so the go-buy button
	 * does nothing before then.
	 */
	private C81301 comboData;
	private MyAdapter adapter = new MyAdapter();
	/**
	 * Set by a pull-down refresh and cleared by MyTask once a multi-page first page has loaded.
	 */
	private boolean isFristLoad = false;
	private Activity mActivity;
	private View mLoadMoreView;
	private ProgressBar footer_progress;
	private TextView load_more_tv;
	/**
	 * Total page count reported by the server; compared with mpage to decide whether more pages
	 * can be fetched.
	 */
	private int page_count;
	private Dialog progressDialog;
	private boolean needfast = false;
	private Button nodatebtn;
	private RelativeLayout nodateview;
	/**
	 * Comes from the launching intent and may be null; "1" shows the go-buy bar, "2" hides it, and
	 * any other value leaves the layout's default visibility.
	 */
	private String package_id;
	private RelativeLayout combo_go_buy_parent;
	private TextView combo_go_buy;
	private List<PayTypeBean> pay_type_list;
	private TextView custom_bottom_tv;
	private TextView back_iv_combo;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view by id.
		setContentView(R.layout.activity_customcombo);
		initView();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Typekit so that the typefaces configured for the app apply
		// to this screen's views.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	/**
	 * Binds views and listeners, starts the first page load, and registers for the payment-success
	 * broadcast.
	 */
	public void initView() {

		mActivity = this;
		nodateview = (RelativeLayout)findViewById(R.id.order_null_layout);
		nodateview.setVisibility(View.INVISIBLE);
		nodatebtn = (Button)findViewById(R.id.no_button1);
		nodatebtn.setText("去选购蔬菜套餐");
		nodatebtn.setOnClickListener(this);
		package_id = getIntent().getStringExtra("package_id");
		listview = (MyPullDownListView)findViewById(R.id.combo_listview);
		combo_go_buy_parent = (RelativeLayout) findViewById(R.id.combo_go_buy_parent);
		progressDialog = new DefineSmallProgressDialog(mActivity);
		// Uses a null check before equals because the extra may be missing.
		if(package_id != null && package_id.equals("1")){
			combo_go_buy_parent.setVisibility(View.VISIBLE);
		}
		if(package_id != null && package_id.equals("2")){
			combo_go_buy_parent.setVisibility(View.GONE);		}
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(this);
		loadData(mpage);
		listview.setFooterDividersEnabled(false);
		mLoadMoreView= findViewById(R.id.load_more_view);
		footer_progress = (ProgressBar)findViewById(R.id.footer_progress);
		load_more_tv = (TextView)findViewById(R.id.load_more_tv);
		back_iv_combo = (TextView)findViewById(R.id.back_iv_combo);
		back_iv_combo.setOnClickListener(this);
		combo_go_buy = (TextView)findViewById(R.id.combo_go_buy);
		combo_go_buy.setOnClickListener(this);
		// Footer click fetches the next page only while pages remain; for example, with mpage 2
		// and page_count 3 it requests page 3, and at page 3 it does nothing.
		mLoadMoreView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if(mpage < page_count){
					mpage+=1;
					loadData(mpage);
				}
			}
		});
		// On a first creation no receiver exists yet, so one is built that calls onFirstRefresh
		// when a payment-success broadcast arrives.
		if (null == receiver) {
			receiver = new MyBroadcastReceiver(){

				@Override
				public void onReceive(Context context, Intent intent) {

					if(intent.getAction().equals("com.paysucess.refresh")){
						listview.onFirstRefresh();
					}

				}
			};
		}else{
			listview.onFirstRefresh();
		}
		// The receiver registered here is unregistered in onDestroy, which keeps the pairing
		// one-to-one for the activity's lifetime.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.paysucess.refresh");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Guards the unregister so it only runs when a receiver was set up in initView.
		if(receiver != null){
			unregisterReceiver(receiver);

		}
	}

	/**
	 * 获取商品列表
	 * @param mpage
	 */
	public void loadData(int mpage) {

		// Builds the list request for package_id and a page number, mapping page 0 to 1; the reply
		// is handled by a new ComboRequest.
		A81301 request = new A81301();
		request.package_id = package_id;
		// The page is sent as a string; for example, mpage 0 becomes "1" and mpage 3 becomes "3".
		request.page = String.valueOf(mpage==0? 1:mpage);
		BaseRequestImpl<A81301> reqData = new BaseRequestImpl<A81301>(request, mActivity);
		new ComboRequest().httpRequest(mActivity, reqData);
	}

	@Override
	public void onClick(View v) {


		// Handles the back arrow, the go-buy bar and the empty-state button.
		switch (v.getId()) {
		case R.id.back_iv_combo:
			this.finish();
			break;
		case R.id.combo_go_buy:
			if(comboData != null){
				String url = comboData.getGo_buy();
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				Matcher matcher = pattern.matcher(comboData.getGo_buy());
				Intent intent = new Intent(mActivity,SimpleWebView.class);
				if(matcher.find()){
					intent.putExtra("url1", url);
					startActivity(intent);
				}
			}
			break;
		case R.id.no_button1:

			// Switches the main screen to its index tab, then closes this one so the user lands
			// there.
			MainActivity.getInstance().setCurrent("index_tab");
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes ComboRequest replace total_list rather than append to it.
		mpage = 1;
		loadData(mpage);
		isFristLoad = true;
		needfast = true;
	}

	@Override
	public void onLoadMore() {
		// Reloads the current page without advancing it; pullupFrash is where mpage moves forward.
		loadData(mpage);
	}

	@Override
	public void needChange() {

		// Shows the footer spinner while pages remain. On the last page of a multi-page list it
		// shows the "all loaded" text instead, and a single-page list shows neither.
		if(mpage < page_count){
			mLoadMoreView.setVisibility(View.VISIBLE);
			footer_progress.setVisibility(View.VISIBLE);
		}else{
			if(page_count != 1){
				if(mpage == page_count){
					mLoadMoreView.setVisibility(View.VISIBLE);
					load_more_tv.setText("已全部加载完成");
				}
			}
		}
	}

	@Override
	public void closeBottom() {

	}

	@Override
	public void openBottom() {

		if(mpage == 1 && isFristLoad){
			if(page_count > 1){

			}
		}
	}

	@Override
	public void pullupFrash() {
		// Advances to the next page and loads it while pages remain; once on the last page it
		// hides the footer. For example, with page_count 3, calls at mpage 1 and 2 load pages 2
		// and 3, and a call at mpage 3 hides the footer.
		if(mpage < page_count){
			mpage++;
			loadData(mpage);
		}else if(mpage == page_count){
			mLoadMoreView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds each row from total_list by position; getItem and getItemId are not used to find
	 * rows.
	 */
	private class MyAdapter extends BaseAdapter {


		@Override
		public int getCount() {

			// A null total_list counts as an empty list rather than failing.
			return total_list == null ?  0 : total_list.size();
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

			final C81301.OrderListBean bean = total_list.get(position);
			final ViewHolder holder;
			// A new row is inflated and its child lookups are cached in a ViewHolder stored as the
			// view's tag; a recycled row reuses that holder.
			if(convertView == null){
				convertView = View.inflate(mActivity, R.layout.customcombo_item, null);
				holder = new ViewHolder();

				holder.combo_icon = (ImageView)convertView.findViewById(R.id.combo_icon);
				holder.combo_name = (TextView)convertView.findViewById(R.id.combo_name);
				holder.combo_shopname = (TextView)convertView.findViewById(R.id.combo_shopname);
				holder.combo_renew = (TextView)convertView.findViewById(R.id.combo_renew);
				holder.combo_info = (TextView)convertView.findViewById(R.id.combo_info);
				holder.combo_address = (TextView)convertView.findViewById(R.id.combo_address);
				holder.remain = (TextView)convertView.findViewById(R.id.combo_remain);
				holder.select = (RelativeLayout)convertView.findViewById(R.id.combo_select);
				holder.combo_date = (TextView)convertView.findViewById(R.id.combo_date);
				holder.continue_times = (TextView)convertView.findViewById(R.id.combo_continue_times);
				holder.check_record = (TextView)convertView.findViewById(R.id.combo_check_record);
				holder.tip = (TextView)convertView.findViewById(R.id.combo_tip);
				holder.pausemenu = (TextView)convertView.findViewById(R.id.combo_pausemenu);
				holder.combo_shipstaus = (TextView)convertView.findViewById(R.id.combo_shipstaus);
				holder.tip_line = convertView.findViewById(R.id.tip_line);
				holder.shiptimes = (TextView)convertView.findViewById(R.id.combo_shiptimes);
				holder.combo_continue_raw = (RelativeLayout)convertView.findViewById(R.id.combo_continue_raw);
				holder.combo_pause_raw =(RelativeLayout)convertView.findViewById(R.id.combo_pause_raw);
				holder.combo_pay_parent = (LinearLayout)convertView.findViewById(R.id.combo_pay_parent);
				holder.combo_ship_raw = (RelativeLayout)convertView.findViewById(R.id.combo_ship_raw);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Each clickable view is tagged with the bean now shown, and the listeners read the
			// bean back from v.getTag(). A recycled row therefore acts on its current bean, not
			// the one it was first built for.
			holder.select.setTag(bean);
			holder.combo_continue_raw.setTag(bean);
			holder.select.setTag(bean);
			holder.combo_renew.setTag(bean);
			holder.tip.setTag(bean);
			holder.combo_ship_raw.setTag(bean);
			// Fills the row and attaches listeners; the position is passed so the pause button can
			// report which row changed.
			initItemData(bean,holder,position);
			return convertView;


		}


	}

	/**
	 * Caches a row's child views. pay_amount and gopay are reassigned for each payment sub-row, so
	 * after binding they point at the last one added.
	 */
	public class ViewHolder{
		//套餐图标
		private ImageView combo_icon;
		//菜谱名称
		private TextView combo_name;
		//门店名称
		private TextView combo_shopname;
		//续费
		private TextView combo_renew;
		//蔬菜信息
		private TextView combo_info;
		//配送地址
		private TextView combo_address;
		//剩余次数
		private TextView remain;
		//动作
		private RelativeLayout select;
		//到期日
		private TextView combo_date;
		//续费记录
		private TextView continue_times;
		//领取记录
		private TextView check_record;
		//提示信息
		private TextView tip;
		//暂停菜单
		private TextView pausemenu;
		//配送状态
		private TextView combo_shipstaus;
		//提示下面的线
		private View tip_line;
		//领取次数
		private TextView shiptimes;
		//续费记录外布局
		private RelativeLayout combo_continue_raw;
		//暂停外布局
		private RelativeLayout combo_pause_raw;
		//支付容器
		private LinearLayout combo_pay_parent;
		//支付金额
		private TextView pay_amount;
		//前往支付
		private TextView gopay;
		//配送外布局
		private RelativeLayout combo_ship_raw;

	}

	/**
	 * 初始化数据
	 * @param bean
	 * @param holder
	 * @param position
	 */
	public void initItemData(final C81301.OrderListBean bean,final ViewHolder holder,int position){

		// The background must be a GradientDrawable, and remain_bg_color must be a string
		// Color.parseColor accepts, such as "#RRGGBB"; otherwise it throws
		// IllegalArgumentException.
		if(holder.select != null){

			GradientDrawable drawable = (GradientDrawable) holder.select.getBackground();
			drawable.setColor(Color.parseColor(bean.getRemain_bg_color()));

		}

		if(holder.shiptimes != null){

			GradientDrawable drawable = (GradientDrawable) holder.shiptimes.getBackground();
			drawable.setColor(Color.parseColor(bean.getRemain_bg_color()));

		}

		// Loads the package icon from its URL into the row's image view through the shared image
		// request helper.
		AganImageRequest.getInstance(mActivity).request(bean.getPackage_icon() , holder.combo_icon);
		holder.combo_name.setText(bean.getPackage_name());


			// Without a shop name the shop line is hidden and the info text gets 5dp top and
			// bottom margins; with one it gets 2dp. The final setMargins call, converted by
			// Utils.convertDipOrPx, overrides the raw values set just before it.
			if(bean.getMum_shop_name() == null || bean.getMum_shop_name().equals("")){
				holder.combo_shopname.setVisibility(View.GONE);
				((MarginLayoutParams) holder.combo_info.getLayoutParams()).topMargin = 5;
				((MarginLayoutParams) holder.combo_info.getLayoutParams()).bottomMargin =5;
				((MarginLayoutParams) holder.combo_info.getLayoutParams()).setMargins(0, Utils.convertDipOrPx(mActivity, 5), 0, Utils.convertDipOrPx(mActivity, 5));
			}else{
				holder.combo_shopname.setText(bean.getMum_shop_name());
				holder.combo_shopname.setVisibility(View.VISIBLE);
				((MarginLayoutParams) holder.combo_info.getLayoutParams()).topMargin = 2;
				((MarginLayoutParams) holder.combo_info.getLayoutParams()).bottomMargin =2;
				((MarginLayoutParams) holder.combo_info.getLayoutParams()).setMargins(0, Utils.convertDipOrPx(mActivity, 2), 0, Utils.convertDipOrPx(mActivity, 2));
			}

		// continue_str must be non-null because equals is called on it; an empty string hides the
		// renew label.
		if(!bean.getContinue_str().equals("")){
			holder.combo_renew.setVisibility(View.VISIBLE);
			holder.combo_renew.setText(bean.getContinue_str());
		}else{
			holder.combo_renew.setVisibility(View.GONE);	
		}
		holder.combo_info.setText(bean.getMember_info());
		holder.combo_date.setText(bean.getExpire_time());
		holder.combo_address.setText(bean.getShipping_addr());
		// The renewal-history row shows only when continue_times is non-empty; like continue_str,
		// the value must not be null.
		if(!bean.getContinue_times().equals("")){
			holder.combo_continue_raw.setVisibility(View.VISIBLE);
			holder.continue_times.setText(bean.getContinue_times());
			holder.combo_continue_raw.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					C81301.OrderListBean bean = (C81301.OrderListBean) v.getTag();
					// Link type "nav" opens the in-app renewal record screen with request code 2;
					// any other type treats link_data as a web URL.
					if(bean.getContinue_log().getLink_type().equals("nav")){
						Intent intent = new Intent(mActivity,ContinueRecordActivity.class);
						intent.putExtra("user_package_id",bean.getContinue_log().getUser_package_id());
						intent.putExtra("package_id",package_id);
						startActivityForResult(intent, 2);
						}else{
						String url = bean.getContinue_log().getLink_data();
						Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
						Matcher matcher = pattern.matcher(bean.getContinue_log().getLink_data());
						Intent intent = new Intent(mActivity,SimpleWebView.class);
						if(matcher.find()){
							intent.putExtra("url1", url);
							startActivity(intent);
						}
					}
				}
			});

		}else{
			holder.combo_continue_raw.setVisibility(View.GONE);
		}
		// An empty pause label hides the whole pause row, so pausing can't be started from that
		// item.
		if(!bean.getPause_status_str().equals("")){
			holder.combo_pause_raw.setVisibility(View.VISIBLE);
			holder.pausemenu.setText(bean.getPause_status_str());
		}else{
			holder.combo_pause_raw.setVisibility(View.GONE);
		}
		holder.combo_shipstaus.setText(bean.getShipping_status());
		// The delivery row shows only when shipping_times is present, non-empty and not "0".
		if(bean.getShipping_times() != null && !bean.getShipping_times().equals("") && !bean.getShipping_times().equals("0")){

			holder.combo_ship_raw.setVisibility(View.VISIBLE);
			holder.shiptimes.setText(bean.getShipping_times());

		}else{

			holder.combo_ship_raw.setVisibility(View.GONE);
		}

		holder.tip.setText(bean.getTip_str());
		// The tip and the line under it are shown or hidden together, depending on whether tip
		// text exists.
		if(bean.getTip_str() != null && !bean.getTip_str().equals("")){
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip_line.setVisibility(View.VISIBLE);
			holder.tip.setText(bean.getTip_str());
		}else{
			holder.tip.setVisibility(View.GONE);
			holder.tip_line.setVisibility(View.GONE);
		}
		// Shows the remaining count in 14dip orange followed by "次" at 9dip; for example, "5"
		// renders as a large orange 5 and a small 次.
		Spanny remain_spanny = new Spanny(
				bean.getRemain_times(),
				new AbsoluteSizeSpan(14, true),
				new ForegroundColorSpan(getResources().getColor(R.color.oriange)) 
				).append("次", new AbsoluteSizeSpan(9, true));

		holder.remain.setText(remain_spanny);


		// Existing sub-views are cleared first so that a recycled row does not keep the payment
		// items of the bean it showed before.
		if(bean.getPay_info() != null && bean.getPay_info().size() >0 ){

			holder.combo_pay_parent.setVisibility(View.VISIBLE);
				holder.combo_pay_parent.removeAllViews();
			for (int i = 0; i < bean.getPay_info().size(); i++) {

				AganConfig.logError(bean.getPay_info().size() +"支付信息");


				// Each payment entry gets its own inflated sub-row with its own pay button.
				View payView = View.inflate(mActivity, R.layout.customcombo_pay_item, null);
				holder.pay_amount = (TextView) payView.findViewById(R.id.combo_pay);
				holder.gopay = (TextView) payView.findViewById(R.id.combo_payitem_gopay);
				// Holds the order serial number at index 0 and the amount at index 1, which is the
				// order the pay click handler reads them in.
				List payList = new ArrayList();

				// pay_amount is split on "#" into three parts: the first and third in plain text,
				// the middle one in orange. For example, "应付#12.50#元" shows "应付", then an orange
				// "12.50", then "元". Without a "#" the row is added with no amount text, but
				// still with the tags, so it can be paid.
				if(bean.getPay_info().get(i) != null){
					String[] s = bean.getPay_info().get(i).getPay_amount().split("#");
							String order_id = bean.getPay_info().get(i).getOrder_id();
							String order_sn = bean.getPay_info().get(i).getOrder_sn();
							String pay_amout =bean.getPay_info().get(i).getPay_amount_money();
							payList.add(order_sn);
							payList.add(pay_amout);
							holder.gopay.setTag(payList);
							// A second tag, keyed by the button id, carries the payment types from
							// the latest list response to the payment screen.
							holder.gopay.setTag(R.id.combo_payitem_gopay,comboData.getPay_list());
							// s[2] is read below, so three parts are needed
							if(s.length >= 3){

								Spanny pay_spanny = new Spanny(
										s[0]
										).append(s[1], new ForegroundColorSpan(getResources().getColor(R.color.oriange))).append(s[2]);
								holder.pay_amount.setText(pay_spanny);
								
							
				}
			}


				holder.combo_pay_parent.addView(payView);
				// Attached to this sub-row's button; the handler reads everything from the
				// button's own tags.
				holder.gopay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {



						List payList = (List) v.getTag();
						List<PayTypeBean> pay_type_list = (List<PayTypeBean>) v.getTag(R.id.combo_payitem_gopay);
						Intent intent = new Intent(mActivity,AllPayActivity.class);
							intent.putExtra("order_sn", payList.get(0).toString());
							// pay_amount_money must be plain decimal text; for example, "12.50" is
							// sent as 12.5, and non-numeric text makes parseDouble throw.
							intent.putExtra("money",Double.parseDouble(payList.get(1).toString()));
							intent.putExtra("payTypeList", JSON.toJSONString(pay_type_list));
							// Order type 3 and request code 1 identify this payment to
							// AllPayActivity.
							intent.putExtra("ordertype", 3);
					    	startActivityForResult(intent, 1);
					}

				});


			}
		}else{

			holder.combo_pay_parent.setVisibility(View.GONE);
		}

		// When the item can be picked, a "link" type opens its web page and any other type opens
		// package picking with request code 2. When it can't, the server's alert text is shown as
		// a toast if there is any.
		holder.select.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				C81301.OrderListBean bean = (C81301.OrderListBean) v.getTag();
				if(bean.isPick_status()){
					if(bean.getPick_type().equals("link")){
						String url = bean.getPick_url();
						Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
						Matcher matcher = pattern.matcher(bean.getPick_url());
						Intent intent = new Intent(mActivity,SimpleWebView.class);
						if(matcher.find()){
							intent.putExtra("url1", url);
							startActivity(intent);
						}
					}else{
						Intent intent = new Intent(mActivity,MarketPackageActivity.class);
						intent.putExtra("package_order_id", bean.getUser_package_id());
						intent.putExtra("package_id", package_id);
						intent.putExtra("from_index", true);
						startActivityForResult(intent, 2);
					}

				}else{

					if(bean.getAlert_info() != null && !bean.getAlert_info().equals("")){
						PromptUtil.showLongToast(mActivity, bean.getAlert_info());
					}

				}

			}
		});
		// Opens the renewal page from continue_url, checked against the same http/https pattern as
		// the other links.
		holder.combo_renew.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				C81301.OrderListBean bean = (C81301.OrderListBean) v.getTag();
				String url = bean.getContinue_url();
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				Matcher matcher = pattern.matcher(bean.getContinue_url());
				Intent intent = new Intent(mActivity,SimpleWebView.class);
				if(matcher.find()){
					intent.putExtra("url1", url);
					startActivity(intent);
				}
			}
		});
		// Opens the order detail for this package with request code 3, using the user package id
		// from order_detail.
		holder.combo_ship_raw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				C81301.OrderListBean bean = (C81301.OrderListBean) v.getTag();

				Intent intent = new Intent(mActivity,ComboOrderActivity.class);
				intent.putExtra("user_package_Id", bean.getOrder_detail().getUser_package_id());
				intent.putExtra("package_id", package_id);
				startActivityForResult(intent, 3);
			}
		});

		// Opens the tip page, passing it under the "url3" key, where the other links use "url1".
		holder.tip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				C81301.OrderListBean bean = (C81301.OrderListBean) v.getTag();
				String url = bean.getTip_url();
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				Matcher matcher = pattern.matcher(bean.getTip_url());
				Intent intent = new Intent(mActivity,SimpleWebView.class);
				
				if(matcher.find()){
					intent.putExtra("url3", url);
					startActivity(intent);
				}
			}
		});

		// The row position is stored under a separate key so that the pause screens can return it
		// and onActivityResult can update the right row.
		holder.pausemenu.setTag(bean);
		holder.pausemenu.setTag(R.id.combo_pausemenu, position);

		holder.pausemenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				C81301.OrderListBean bean = (C81301.OrderListBean) v.getTag();
				// Status "0" opens the pause screen with code 101, "3" sends an A80335 request in
				// place, and "1" opens the pause-date screen with code 99; any other status does
				// nothing.
				if(bean.getPause_status().equals("0")){
					Intent intent = new Intent(mActivity,OrderPauseActivity.class);
					intent.putExtra("orderid", bean.getOrder_id());
					intent.putExtra("ordersn", bean.getOrder_sn());
					intent.putExtra("position", v.getTag(R.id.combo_pausemenu).toString());
					intent.putExtra("packname", bean.getPackage_name());
					intent.putExtra("ship_times", bean.getShipping_times());
					intent.putExtra("remain_times", bean.getRemain_times());
					startActivityForResult(intent,101);
				}else if(bean.getPause_status().equals("3")){

					// The label is changed and the list redrawn before the A80335 response
					// arrives. BackRequest later writes the server's status into the same bean
					// and redraws the list again.
					bean.setPause_status_str("我要暂停");
					//暂停按钮具体请求接口
					A80335 orderSnRequest = new A80335();
					orderSnRequest.order_sn = bean.getOrder_sn();
					BaseRequestImpl<A80335> reqData = new BaseRequestImpl<A80335>(orderSnRequest, mActivity);
					new BackRequest(bean).httpRequest(mActivity, reqData);
					adapter.notifyDataSetChanged();
				}else if(bean.getPause_status().equals("1")){
					Intent intent = new Intent(mActivity,OrderPusedateActvity.class);
					intent.putExtra("orderid", bean.getOrder_id());
					intent.putExtra("ordersn", bean.getOrder_sn());
					intent.putExtra("packname", bean.getPackage_name());
					intent.putExtra("hposition", v.getTag(R.id.combo_pausemenu).toString());
					intent.putExtra("ship_times", bean.getShipping_times());
					intent.putExtra("remain_times", bean.getRemain_times());
					startActivityForResult(intent,99);
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Updates one row in place, with no reload. The pause screen returns RESULT_OK with
		// "mposition", and the position string must parse as an integer index into total_list.
		if(requestCode == 101 && data != null && resultCode == Activity.RESULT_OK){
			int mposition = Integer.parseInt(data.getStringExtra("mposition"));
			total_list.get(mposition).setPause_status_str(data.getStringExtra("pause_status_str"));
			total_list.get(mposition).setPause_status(data.getStringExtra("pause_staus"));
			total_list.get(mposition).setShipping_status(data.getStringExtra("shipping_status"));
			adapter.notifyDataSetChanged();
		}

		// The pause-date screen signals success with result code 999 and returns the row index as
		// "hposition"; the extra keys, "pause_staus" included, must match those the child screen
		// sets.
		if(requestCode == 99 && data != null && resultCode == 999){
			int hposition = Integer.parseInt(data.getStringExtra("hposition"));
			total_list.get(hposition).setPause_status_str(data.getStringExtra("pause_status_str"));
			total_list.get(hposition).setPause_status(data.getStringExtra("pause_staus"));
			total_list.get(hposition).setShipping_status(data.getStringExtra("shipping_status"));
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Handles the list response for the page in mpage; only status "10000" is treated as success.
	 */
	private class ComboRequest extends AganRequest{
		@Override
		public void onRequestSuccess(String responseStr) {

			if(checkStatus("10000")){

				comboData = JSON.parseObject(getDataJson(), C81301.class);
				pay_type_list = comboData.getPay_list();
				order_list = comboData.getOrder_list();
				// The empty-state view shows when the page has a null or empty list. On later
				// pages that can show it even though earlier rows remain.
				if(order_list != null){
					if(order_list.size() == 0){
						nodateview.setVisibility(View.VISIBLE);
					}else{
						nodateview.setVisibility(View.INVISIBLE);
					}
				}else{
					nodateview.setVisibility(View.VISIBLE);
				}

				// page_count arrives as text and must parse as an integer, otherwise parseInt
				// throws.
				page_count = Integer.parseInt(comboData.getPage_count());
				// Page 1 replaces the list and later pages append. For example, with page_count 3,
				// after pages 1 and 2 total_list holds both pages' rows in order.
				if(mpage == 1){
					total_list = order_list;
				}else{

					if(order_list != null){
						if(total_list == null){
							total_list = new ArrayList<C81301.OrderListBean>();
						}
						total_list.addAll(order_list);
					}
				}
				// Tells the list view the current and total page so its own paging matches this
				// activity's counters.
				listview.setCurrentPage(mpage);			
				listview.setTotal_page(page_count);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onRequestOver() {


			// Finishes the refresh cycle, scrolls the list back to the top and dismisses the
			// progress dialog.
			super.onRequestOver();
			doComplete(total_list);
			listview.scrollTo(0, 0);
			progressDialog.dismiss();
		}
	}

	/**
	 * 完成刷新操作，重置状态
	 */
	protected void doComplete(List datas) {
		// Shows the load-more text, then schedules the end of the refresh animation.
		load_more_tv.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		// A Handler made here posts to the current thread's looper, and MyTask is used only as a
		// Runnable; the 1600 ms delay leaves the pull indicator visible briefly.
		handler.postDelayed(new MyTask(), 1600);
		// The tip view shows only when the list is empty. The footer shows only while more pages
		// remain.
		if(datas == null || datas.isEmpty()){
			listview.showEmptyTipView();
		}else{
			if(mpage < page_count){
				listview.showFooter();
			}
			listview.hideEmptyTipView();
		}
		// The load-more footer view is hidden after every response; needChange and the footer
		// logic bring it back when needed.
		mLoadMoreView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs after the delay set in doComplete; it ends the pull-down refresh and clears isFristLoad
	 * after a refresh of a multi-page list.
	 */
	class MyTask extends TimerTask {

		public void run() {
			listview.onRefreshComplete(false);
			if(mpage == 1){
				if(page_count > 1){
					if(total_list != null && needfast){
						isFristLoad = false;
					}
				}
			}
		}
	}

	/**
	 * Resumes a paused order through A80335 and writes the server's answer into the bean that was
	 * tapped.
	 */
	private class BackRequest extends AganRequest{

		/**
		 * The row being changed; the same object sits in total_list, so updating it and notifying
		 * the adapter redraws that row.
		 */
		private C81301.OrderListBean bean;

		public BackRequest(C81301.OrderListBean bean){
			this.bean = bean;
		}

		@Override
		public void onRequestSuccess(String responseStr) {

			if(checkStatus("10000")){
				C80335 backOrderResponse = JSON.parseObject(getDataJson(), C80335.class);
				// Copies the status label, code and shipping status from the response, so the
				// label set optimistically on tap is replaced by the server's value.
				bean.setPause_status_str(backOrderResponse.getPause_status_str());
				bean.setPause_status(backOrderResponse.getPause_status());
				bean.setShipping_status(backOrderResponse.getShipping_status());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onRequestError(VolleyError error) {

			super.onRequestError(error);
			// A failed request shows the empty-state view over the list.
			nodateview.setVisibility(View.VISIBLE);
		}
	}
}
