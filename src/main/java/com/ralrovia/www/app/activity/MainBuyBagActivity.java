/*
 * Shows the shopping cart as one list built from the cached cart and sends each change (check,
 * add, subtract, set count, delete, clear, select all) to the server. Each request class stores
 * the returned cart JSON in BuyBagCache on success, saves it and posts message 100. The handler
 * then flattens the cache into rows with getCashData, refreshes MyBagAdapter and redraws the
 * totals bar in getTotalStatist. Rows carry a flag: 1 for a group header, 2 for a goods row inside
 * a group, and 0 for the plain goods layout. All taps go through one onClick that branches on the
 * string tag set while binding. Checkout collects the checked goods rows, passes through login
 * when needed, and opens OrderCheckOut with the server's reply.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CartAlertInfo;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CartTip;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.GoWhere;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80902;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80903;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80904;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80905;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80906;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80907;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80908;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80909;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80510;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.SwipListView.SwipeMenu;
import com.ralrovia.www.app.SwipListView.SwipeMenuCreator;
import com.ralrovia.www.app.SwipListView.SwipeMenuItem;
import com.ralrovia.www.app.SwipListView.SwipeMenuListView;
import com.ralrovia.www.app.anim.AnimationAdapter;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.bean.MainBuyBean;
import com.ralrovia.www.app.bean.SimpleOrderBean;
import com.ralrovia.www.app.bean.SimpleOrderGroupBean;
import com.ralrovia.www.app.bean.SimplerOrder_Inner;
import com.ralrovia.www.app.dialog.AlertDialog;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.protocol.impl.P80510;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 购物车界面
 */
@SuppressWarnings("all")
public class MainBuyBagActivity extends BasePageActivity implements
		View.OnClickListener, Const, AlertDialog.CallBackListener,
		SwipeMenuListView.OnRefreshLoadingMoreListener {
	/**
	 * Set to this in onCreate. It serves as the Context, the click listener and the dialog
	 * callback target, including from the inner request and adapter classes.
	 */
	private MainBuyBagActivity mActivity;
	private Dialog dialog;
	private Button buybutton;
	private SessionCache session;
	private TextView tipView;
	/**
	 * getTotalStatist recreates checkOutImageList and checkOutList empty on every redraw, and
	 * checkOutGoods fills them. The fields ending in 2 keep the lists that were actually
	 * submitted, so a later redraw cannot empty what OrderCheckOut or the post-login retry
	 * receives.
	 */
	private List<CheckOrderBean> checkOutImageList;
	private List<CheckOrderBean> checkOutImageList2;
	private List<BuyBagToCheckOutBean> checkOutList;
	private List<BuyBagToCheckOutBean> checkOutList2;
	private BaseAdapter adapter;
	private SwipeMenuListView listView;
	private TextView basePriceRight;
	private TextView basePrice;
	private TextView totalNum;
	private TextView totalPrice;
	/**
	 * The list the adapter reads. It starts as its own empty list, but the first message 100 makes
	 * it the same object as sourse, so every later getCashData clear-and-fill changes it in place.
	 */
	private List<SimpleOrderBean> sourseList = new ArrayList<>();
	private TextView buy_bag_nofoot_tv_toCheckOut;
	private RelativeLayout firstNoDataLayout;
	// 购物车无数据时的页面的按钮
	private Button firstNodataBtn;
	private TextView edtText;
	private TextView my_title;
	private SwipeMenuCreator creator;
	/**
	 * The footer row is inflated once. The handler removes it on each redraw and adds it back only
	 * while the cached GoWhere says to show it.
	 */
	private View view;
	private TextView text;
	private Dialog progressDialog;
	private CityCache cityCache;
	private BuyBagCache buyBagCache;
	private Map<String, MainBuyBean> configMap;
	private LinearLayout bottomLayout;
	private RelativeLayout bottomEdtLayout;
	private ImageView bottomSelectImg;
	private TextView bottomDeleteAll;
	private View noDataView;
	private RelativeLayout show_data;
	private final String TAG = "MainBuyBagActivity";
	/**
	 * The string tags below are the keys onClick branches on. Each one is set with setTag while
	 * binding, and the objects a branch needs travel with it under resource-id keys.
	 */
	private final String ITEM_DEL = "item_del";// 删除
	private final String ITEM_ADD = "item_add";// 数量加
	private final String GOOD_PIC = "good_pic";
	private final String ITEM_PLUS = "item_plus";// 数量减
	private final String ITEM_CHECKED = "item_checked";// choose非一级商品
	private final String CHILD_ITEM_DEL = "child_item_del";
	private final String ITEM_CHECKED_GOODS = "item_checked_goods";// choose第一级商品
	private final String CHILD_ITEM_ADD = "child_item_add";
	private final String CHILD_ITEM_PLUS = "child_item_plus";
	private final String TOP_EDT = "top_edt";// 右上角编辑
	private final String BOTTOM_SELECT = "bottom_select";// 底部全选
	private final String BOTTOM_DELETE = "bottom_delete";// 编辑状态下--底部--删除
	private final String GOTO_WEB = "goto_web";
	private final String CHIDL_PIC = "child_pic";
	private final String LV_BOTTOM = "lv_bottom";
	private EditText edt;
	private int tempNum = 0;
	private double tempMoney = 0;
	private View delview;
	private AnimationAdapter animAdapter;
	private List<SimpleOrderBean> sourse = new ArrayList<>();
	/**
	 * True while the top-right button reads 完成 and the edit bar (select all, delete) is shown.
	 * onResume and a cleared cart set it back to false.
	 */
	private boolean isEditing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulldown_buy_bag_nofoot);
		mActivity = this;
		// initView runs after setContentView because it looks up every view by id in that layout.
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The cart cache is kept per city, so the city cache is read first for its id. The same id
		// is used each time the cart cache is fetched or written below.
		cityCache = CityCache.getInstance(mActivity);
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		session = SessionCache.getInstance(mActivity);
		listView = (SwipeMenuListView) findViewById(R.id.list_lv);
		listView.setOnRefreshListener(this);
		firstNoDataLayout = (RelativeLayout) findViewById(R.id.include_noData);
		firstNodataBtn = (Button) firstNoDataLayout
				.findViewById(R.id.buy_bag_button);
		firstNodataBtn.setOnClickListener(this);
		basePriceRight = (TextView) findViewById(R.id.main_buy_bag_transportation);
		// One progress dialog is shared by all cart requests. Callers show it around sending, and
		// each request's onRequestOver dismisses it.
		progressDialog = new DefineSmallProgressDialog(mActivity);
		show_data = (RelativeLayout) findViewById(R.id.show_data);
		tipView = (TextView) findViewById(R.id.tip_info);
		view = getLayoutInflater().inflate(R.layout.bugbag_lv_bottom, null);
		text = (TextView) view.findViewById(R.id.buyBag_lvBottom);
		bottomLayout = (LinearLayout) findViewById(R.id.buy_bag_buttomview);
		bottomEdtLayout = (RelativeLayout) findViewById(R.id.main_buy_bottom_Layout2);
		bottomSelectImg = (ImageView) findViewById(R.id.main_bottom_selectImg);
		bottomDeleteAll = (TextView) findViewById(R.id.mian_bottom_deleteAll);
		bottomSelectImg.setOnClickListener(this);
		bottomSelectImg.setTag(BOTTOM_SELECT);
		bottomDeleteAll.setOnClickListener(this);
		bottomDeleteAll.setTag(BOTTOM_DELETE);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_buy_bag_text);
		buy_bag_nofoot_tv_toCheckOut = (TextView) findViewById(R.id.buy_bag_nofoot_tv_toCheckOut);
		buy_bag_nofoot_tv_toCheckOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The cart count is held as a string. An exact "0" blocks checkout with a dialog;
				// any other value goes on to collect the checked rows.
				if ("0".equals(buyBagCache.getCartNumber())) {
					PromptUtil.showSurDialog(
							MainBuyBagActivity.this,
							"抱歉",
							"请至少选择一件商品");
				} else {
					checkOutGoods();
					// The lists are copied by reference before sending, so they stay intact if
					// getTotalStatist later replaces checkOutList with a new empty list.
					checkOutList2 = checkOutList;
					checkOutImageList2 = checkOutImageList;
					if (LoginUtil.isLogin(mActivity)) {
						A80510 checkoutGoodsRequest = new A80510();
						checkoutGoodsRequest.goods_info = checkOutList2;
						BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(
								checkoutGoodsRequest, mActivity);
						new SendCheckOutRequest().httpRequest(mActivity,
								reqData);
					} else {
						// Logged out, LoginActivity starts with readySubmit true. onActivityResult
						// reads that flag back from the returned intent and sends the same
						// checkout without another tap.
						Intent intent = new Intent(mActivity,
								LoginActivity.class);
						intent.putExtra("readySubmit", true);
						startActivityForResult(intent, 0);
					}
				}
			}
		});
		noDataView = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_buy_bag_nodata, null);
		buybutton = (Button) noDataView.findViewById(R.id.buy_bag_button);
		buybutton.setOnClickListener(this);
		totalNum = (TextView) findViewById(R.id.random_order_total_number);
		totalPrice = (TextView) findViewById(R.id.random_order_total_price);
		basePrice = (TextView) findViewById(R.id.random_order_free);
		((TextView) findViewById(R.id.back_iv_new)).setVisibility(View.INVISIBLE);
		edtText = (TextView) findViewById(R.id.tv_top_goodsnum);
		edtText.setOnClickListener(mActivity);
		edtText.setText("编辑");
		edtText.setTag(TOP_EDT);
		// Each list row gets one swipe action, a 75dp item titled 删除. Of the two setBackground
		// calls, the later one is the one that takes effect.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
						206)));
				openItem.setWidth(Utils.convertDipOrPx(mActivity, 75));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				openItem.setBackground(new ColorDrawable(Color.rgb(
						0xF9, 0x3F, 0x25)));
				menu.addMenuItem(openItem);
			}
		};
		listView.setMenuCreator(creator);
		adapter = new MyBagAdapter();
		listView.setAdapter(adapter);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes sourseList directly. The swipe action therefore deletes the row
				// shown at that spot, sending its goods type id and its whole count.
				final SimpleOrderBean bean =  sourseList.get(position);
				delgood(bean.getDataId(), bean.getGoods_type_id(),
						bean.getOrderType(), 1, bean.getGoodsNum(),
						bean.getName(), bean.getCityid());
			}
		});
	}

	// 每次回到页面时刷新购物车
	@Override
	protected void onResume() {
		super.onResume();
		// Two redraws happen. The request refreshes the cache from the server and posts message
		// 100 when it returns. The message sent at the end redraws at once from whatever the cache
		// already holds. Edit mode is also dropped here, so the checkout bar shows again.
		tempNum = 0;
		tempMoney = 0;
		A80901 cartRequest = new A80901();
		cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(
				cartRequest, mActivity);
		new AllCartShopRequest().httpRequest(mActivity, reqData);
		edtText.setText("编辑");
		isEditing = false;
		bottomLayout.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(100);
	}

	// 传入服务器参数
	public void checkOutGoods() {
		// 清空
		checkOutList.clear();
		// checkOutList and checkOutImageList are created in getTotalStatist, so this needs an
		// earlier redraw with a non-empty cart. Only checked rows with flag 0 or 2 are taken;
		// group headers (flag 1) carry no goods id. Each taken row yields two parallel entries,
		// one for the server request and one for the checkout page display.
		checkOutImageList.clear();
		// 添加
		for (SimpleOrderBean bean : sourseList) {
			if (bean.getFlag() == 0 || bean.getFlag() == 2) {
				if (bean.isChecked()) {
					BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
					buyBagBean.setGoods_id(bean.getDataId());
					buyBagBean.setOrderType(bean.getOrderType());
					buyBagBean.setGoods_type_id(bean.getGoods_type_id());
					buyBagBean.setGoods_num(bean.getGoodsNum());
					buyBagBean.setFlag(bean.getFlag());
					buyBagBean.setThumb_img(bean.getImageUrl());
					// The price goes into the request as text through string concatenation, so
					// 12.5 becomes "12.5".
					buyBagBean.setGoods_price(bean.getPrice() + "");
					buyBagBean.setGoods_name(bean.getName());
					checkOutList.add(buyBagBean);
					// 结算页中应用
					CheckOrderBean checkBean = new CheckOrderBean();
					checkBean.setFirstImgUrl(bean.getImageUrl());
					checkBean.setCount(bean.getGoodsNum());
					checkBean.setDesc(bean.getName());
					checkBean.setPrice(bean.getPrice());
					checkOutImageList.add(checkBean);
				}
			}
		}
	}

	/**
	 * The bar is made visible before the push-up animation starts, so the animation has a visible
	 * view to move.
	 */
	public void addBottomShowAnimation() {
		bottomLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bag_push_up);
		bottomLayout.startAnimation(anim);
	}

	public void addBottomUnShowAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bag_out_down);
		bottomLayout.startAnimation(anim);
		bottomLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns the cached city cart list, or a new empty list when the cache has none. The session
	 * and city cache arguments are not read.
	 */
	private List<SimpleOrderBean> getOrders(SessionCache session,
			BuyBagCache cache, CityCache cityCache) {
		List<SimpleOrderBean> lists = new ArrayList<>();
		if (cache.getCityCartList() != null) {
			lists = cache.getCityCartList();
		}
		return lists;
	}

	/**
	 * Redraws the checkout bar from BuyBagCache: the count text, the total with two decimals (a
	 * total of "12.5" shows as ￥12.50), the shipping lines, the checkout button state, the
	 * scrolling tip and a one-time alert. It also replaces both checkout lists with new empty
	 * ones, so checkOutGoods must run after it and before submitting. Double.valueOf and
	 * Integer.parseInt throw if the cached total or count is not numeric.
	 */
	private void getTotalStatist() {
		checkOutImageList = new ArrayList<>();
		checkOutList = new ArrayList<>();
		totalNum.setText("共计 " + buyBagCache.getCartNumber() + " 件商品");
		totalPrice.setText("￥"
				+ new DecimalFormat("0.00")
						.format(Double.valueOf(buyBagCache.getTotal())));

		boolean isShow = buyBagCache.getShippingInfo().is_show();
		if (isShow) {
			basePrice.setVisibility(View.VISIBLE);
			basePriceRight.setVisibility(View.VISIBLE);
			// Both shipping texts use the '#'-separated format that splitString colors.
			splitString(basePrice, buyBagCache.getShippingInfo()
					.getFree_shipping_fee());
			splitString(basePriceRight, buyBagCache.getShippingInfo()
					.getShipping_fee());
		} else {
			basePrice.setVisibility(View.INVISIBLE);
			basePriceRight.setVisibility(View.INVISIBLE);
		}
		// A count of "0" greys the checkout button and makes it unclickable. The click listener
		// also checks for the same value.
		if (buyBagCache.getCartNumber().equals("0")) {
			buy_bag_nofoot_tv_toCheckOut
					.setBackgroundColor(getResources().getColor(
							R.color.order_line_color));
			buy_bag_nofoot_tv_toCheckOut.setClickable(false);
		} else {
			buy_bag_nofoot_tv_toCheckOut
					.setBackgroundColor(getResources().getColor(
							R.color.ticket_red));
			buy_bag_nofoot_tv_toCheckOut.setClickable(true);
		}
		CartTip cartTip = buyBagCache.getCartTip();
		// A marquee only scrolls on a selected view, hence setSelected(true). A repeat limit of -1
		// makes it repeat without end.
		if (cartTip.getIs_show()) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(cartTip.getTip_info());
			tipView.setHorizontallyScrolling(true);
			tipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			tipView.setMarqueeRepeatLimit(-1);
			tipView.setSelected(true);
		} else {
			tipView.setVisibility(View.GONE);
			tipView.setText("");
		}
		CartAlertInfo cartAlertInfo = buyBagCache.getCartAlertInfo();
		// The alert shows only once. The flag is cleared on a freshly fetched cache instance,
		// written back into the cart JSON and saved, so later redraws from the cache skip it until
		// the server sets it again.
		if (cartAlertInfo.getIs_show()) {
			PromptUtil.showSurDialog(mActivity, "", cartAlertInfo.getInfo());
			buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
			buyBagCache.getCartAlertInfo().setIs_show(false);
			buyBagCache.toCartJson();
			buyBagCache.save();
		}
		// Pushes the numeric cart count to the tab badge in MainActivity.
		MainActivity.getInstance().callBugNum(
				Integer.parseInt(buyBagCache.getCartNumber()));
	}

	// 设置文字显示
	public void splitString(TextView text, String str) {
		// Splits on '#'. The first piece is shown plain, the second in red, and the third (if any)
		// plain again; any further pieces are dropped. For "a#b#c" the view shows a, then b in
		// red, then c. A string with no '#' is shown as it is.
		String[] arr = str.split("#");
		if (arr.length > 1) {
			SpannableStringBuilder builder = new SpannableStringBuilder(arr[1]);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
					.getColor(R.color.red));
			builder.setSpan(redSpan, 0, arr[1].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(arr[0]);
			text.append(builder);
			// Appends the third part when the text splits into at least three parts.
			if (arr.length > 2) {
				text.append(arr[2]);
			}
		} else {
			text.setText(str);
		}
	}

	// 逻辑处理 刷新、显示数据
	private Handler handler = new Handler() {
		// Message 100 is the single redraw path that every request posts after saving the cache.
		// It rebuilds the footer, flattens the cache into rows and syncs the select-all box. It
		// then shows either the empty layout or the list with its totals. Both paths end the
		// pull-to-refresh state and clear SwipeMenuListView.isFlashing.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				if (view != null) {
					// The footer is removed first so that re-adding it never stacks a second copy.
					// It is added back only when GoWhere exists and is marked to show.
					listView.removeFooterView(view);
					// 判断是否显示底部入口
					GoWhere goWhere = buyBagCache.getGo_where();
					if (goWhere != null && goWhere.is_show()) {
						if (view != null) {
							text.setText(goWhere.getShow_info());
							text.setOnClickListener(mActivity);
							text.setTag(LV_BOTTOM);
							// The GoWhere object travels on the footer text under its own id,
							// where the LV_BOTTOM branch of onClick reads it.
							text.setTag(R.id.buyBag_lvBottom, goWhere);
							listView.addFooterView(view);
						}
					}
				}
				getCashData();
				// From here on, sourseList and sourse are the same list object.
				sourseList = sourse;
				// isAllSelecetd returns true for an empty list, so an empty cart marks the
				// select-all box as selected.
				if (isAllSelecetd()) {
					bottomSelectImg.setSelected(true);
				} else {
					bottomSelectImg.setSelected(false);
				}
				if (animAdapter != null) {
					animAdapter.notifyDataSetChanged();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// MainActivity.callBuybayNumber is called only on the empty path. The non-empty
				// path updates the badge through getTotalStatist instead.
				if (sourseList == null || sourseList.size() == 0) {
					edtText.setVisibility(View.GONE);
					show_data.setVisibility(View.GONE);
					firstNoDataLayout.setVisibility(View.VISIBLE);
					listView.onRefreshComplete();
					SwipeMenuListView.isFlashing = false;
					MainActivity.getInstance().callBuybayNumber();
				} else {
					edtText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					firstNoDataLayout.setVisibility(View.GONE);
					show_data.setVisibility(View.VISIBLE);
					getTotalStatist();
					listView.onRefreshComplete();
					SwipeMenuListView.isFlashing = false;
				}
				// Removing any queued 100 messages folds pending redraws into the one just done.
				handler.removeMessages(100);
			}
		}
	};

	/**
	 * 刷新
	 */
	@Override
	protected void loadData(int from, int type) {
		// Pull-to-refresh entry point. isFlashing stays raised until the handler or the offline
		// check below lowers it. A fresh adapter is installed before the cart request goes out.
		// When offline, the refresh indicator is ended here rather than waiting on the request.
		SwipeMenuListView.isFlashing = true;
		tempNum = 0;
		tempMoney = 0;
		adapter = new MyBagAdapter();
		listView.setAdapter(adapter);
		A80901 cartRequest = new A80901();
		cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(
				cartRequest, mActivity);
		new AllCartShopRequest().httpRequest(mActivity, reqData);
		if (!Utils.isNetWorking(this)) {
			listView.onRefreshComplete();
			SwipeMenuListView.isFlashing = false;
		}
	}

	@Override
	protected View createView(int position, View convertView) {
		return null;
	}

	// 屏蔽购物车页面返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. Inside MainActivity's tab host it switches to the index tab
		// instead of closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getParent() != null && getParent() instanceof MainActivity) {
				((MainActivity) getParent()).setCurrent("index_tab");
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * One listener serves every clickable view. The branch is chosen by the string tag set while
	 * binding, and the data a branch needs is read from further tags keyed by resource ids. The id
	 * check comes first because both no-data buttons share the id buy_bag_button and carry no
	 * string tag, so v.getTag() would be null for them. Every other view sent here needs a string
	 * tag.
	 */
	@Override
	public void onClick(View v) {
		// 跳转到主页
		if (buybutton != null && v.getId() == buybutton.getId()) {
			MainActivity.getInstance().setCurrent("index_tab");
			firstNoDataLayout.setVisibility(View.GONE);
		} else if (v.getTag().equals(CHIDL_PIC)) {
			Integer tag = (Integer) v.getTag(R.layout.buy_bag_products_layout);
			SimpleOrderBean bean = (SimpleOrderBean)v.getTag(R.id.buy_bag_imageView2);
			if (bean.getWebUrl() != null && !"".equals(bean.getWebUrl())) {
				Intent intent = new Intent(mActivity, SimpleWebView.class);
				intent.putExtra("url1", bean.getWebUrl());
				intent.putExtra("title", bean.getName());
				intent.putExtra("isFromBag", true);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, SingleOrderActivity.class);
				Bundle data = new Bundle();
				data.putString("goodsId", bean.getDataId());
				data.putString("imageUrl", bean.getImageUrl());
				intent.putExtra("isFromBag", true);
				intent.putExtras(data);
				startActivity(intent);
			}
		} else if (v.getTag().equals(CHILD_ITEM_ADD)) {
			SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView5);
			int tag = (Integer) v.getTag(R.layout.buy_bag_products_layout);
			// Adding is refused offline with a toast, and for stock_status 0 with a 库存不足 dialog.
			// Otherwise one unit is added with checked set to 1.
			if (Utils.isNetWorking(mActivity)) {
				if (bean.getStock_status() == 0) {
					PromptUtil.showSurDialog(this, "非常抱歉", "库存不足");
				} else {
					addAndSubShopCart(bean.getDataId(),
							bean.getGoodsTypeId(), bean.getOrderType(), 1, 1,
							bean.getName(), bean.getCityid());
				}
			} else {
				Toast.makeText(mActivity, "网络不好，请检查网络设置", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getTag().equals(CHILD_ITEM_PLUS)) {
			SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView5);
			int tag = (Integer) v.getTag(R.layout.buy_bag_products_layout);
			// 判断数量
			int goodNum = bean.getGoodsNum();
			// Subtracting stops at 1, so a row with a count of 1 ignores the tap; removal goes
			// through the delete icon instead.
			if (goodNum > 1) {
				addAndSubShopCart(bean.getDataId(),
						bean.getGoodsTypeId(), bean.getOrderType(), 1, -1,
						goodNum + "", bean.getCityid());
			}
		} else if (v.getTag().equals(CHILD_ITEM_DEL)) {
			final SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView5);
			int tag = (Integer) v.getTag(R.layout.buy_bag_products_layout);
			// Deleting a grouped row asks for confirmation first. Once confirmed, delgood sends
			// the row's whole count.
			final PrompDialog dialog = new PrompDialog(mActivity, mActivity
					.getString(R.string.prompt_title),
					mActivity.getString(R.string.sure_cancle_buybug));
			dialog.setSureListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					delgood(bean.getDataId(),
							bean.getGoodsTypeId(), bean.getOrderType(), 1,
							bean.getGoodsNum(), bean.getName(), bean.getCityid());
					dialog.dismiss();
				}
			});
			dialog.show();
		} else if (v.getTag().equals(GOTO_WEB)) {
			SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_web_one);
			if ("link".equals(bean.getLinkType())) {
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				if (pattern.matcher(bean.getWebUrl()).find()) {
					Intent intent = new Intent(mActivity, SimpleWebView.class);
					intent.putExtra("url1", bean.getWebUrl());
					intent.putExtra("title", bean.getName());
					startActivity(intent);
				}
			} else if (!"".equals(bean.getWebUrl())
					&& "nav".equals(bean.getLinkType())) {
				// An unknown code maps to "", which matches none of the branches below, so the tap
				// does nothing.
				String go_to = toGetType(bean.getWebUrl());
				if (go_to != null && go_to.equals("single")) {
					Intent intent = new Intent(this, SingleOrderActivity.class);
					Bundle data = new Bundle();
					data.putString("goodsId", bean.getDataId());
					data.putString("imageUrl", bean.getImageUrl());
					intent.putExtras(data);
					intent.putExtra("isFromBag", true);
					startActivity(intent);
				} else if (go_to != null && go_to.equals("giftcard")) {
					Intent intent = new Intent(this, GiftCardActivity.class);
					startActivityForResult(intent, 1);
				} else if (go_to != null && go_to.equals("fish")) {
					Intent intent = new Intent(this, FishChoseActivity.class);
					startActivityForResult(intent, 1);
				} else if (go_to != null && go_to.equals("package")) {
					Intent intent = new Intent(this, PackageOrderActivity.class);
					startActivityForResult(intent, 1);
				} else if (go_to != null && go_to.equals("random")) {
					Intent intent = new Intent(this, RandomOrderActivity.class);
					startActivity(intent);
				} else if (go_to != null && go_to.equals("link")) {
					Intent intent = new Intent(this, SimpleWebView.class);
					intent.putExtra("url1", bean.getWebUrl());
					startActivity(intent);
				} else if (go_to != null && go_to.equals("thisperiod")) {
					((MainActivity) getParent()).jumpissuetab();
				} else if (go_to != null && go_to.equals("buybag")) {
					((MainActivity) getParent()).jumptab();
				} else if (go_to != null && go_to.equals("myagan")) {
					((MainActivity) getParent()).jumpmyagantab();
				} else if (go_to != null && go_to.equals("accountmanager")) {
					// The account, meal-order and all-order destinations need a login. Without
					// one, LoginActivity opens instead.
					if(LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, AccountMgActivity.class);
						startActivityForResult(intent, 0);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
				} else if (go_to != null && go_to.equals("packageorder")) {
					if(LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, MealOrderActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
				} else if (go_to != null && go_to.equals("allorder")) {
					if(LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, AllOrderActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
				} else if (go_to != null && go_to.equals("market")) {
					((MainActivity) getParent()).jumpmarket();
				}
			}
		} else if (v.getTag().equals(ITEM_CHECKED_GOODS)) {
			SimpleOrderBean selectBean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView1_one);
			ImageView tag2 = (ImageView) v
					.getTag(R.id.buy_bag_imageView1_one_layout);
			final int is_select;
			// Toggles the group header's check in memory, then reports the new state as 1 or 0 to
			// the server.
			if (selectBean.isChecked()) {
				selectBean.setChecked(false);
				is_select = 0;
			} else {
				selectBean.setChecked(true);
				is_select = 1;
			}
			int position = (Integer) v.getTag(R.layout.activity_buy_bug_data_one);
			// The request describes the row right after the header; when the group has goods,
			// getCashData puts its first goods row there. position comes from the tag that getView
			// sets on the header's select area.
			SimpleOrderBean bean_first = sourseList.get(position + 1);
			A80905 changeSelectParam = new A80905();
			changeSelectParam.cart_uuid = SystemUtil.getMyUUID(mActivity);
			changeSelectParam.goods_id = bean_first.getDataId();
			changeSelectParam.goods_type_id = bean_first.getGoodsTypeId();
			changeSelectParam.order_type = bean_first.getOrderType();
			changeSelectParam.checked = is_select;
			changeSelectParam.goods_number = bean_first.getGoodsNum();
			changeSelectParam.goods_name = bean_first.getName();
			changeSelectParam.city_id = bean_first.getCityid();
			BaseRequestImpl<A80905> reqData = new BaseRequestImpl<A80905>(
					changeSelectParam, mActivity);
			new ChangeSelectRequest().httpRequest(mActivity, reqData);
			progressDialog.show();
			// getTotalStatist redraws the bar now from the cache as it stands. The server's reply
			// later posts message 100 with the updated totals.
			getTotalStatist();
		} else if (v.getTag().equals(ITEM_CHECKED)) {
			final SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView1);
			ImageView tag2 = (ImageView) v.getTag(R.id.buy_bag_linearlayout1);
			final int is_select;
			// Flips the row's checked state in memory so the next bind shows it. The new state is
			// sent as 1 or 0 together with the row's full count.
			if (bean.getChecked()) {
				bean.setChecked(false);
				is_select = 0;
			} else {
				bean.setChecked(true);
				is_select = 1;
			}

			A80905 changeSelectParam = new A80905();
			changeSelectParam.cart_uuid = SystemUtil.getMyUUID(mActivity);
			changeSelectParam.goods_id = bean.getDataId();
			changeSelectParam.goods_type_id = bean.getGoods_type_id();
			changeSelectParam.order_type = bean.getOrderType();
			changeSelectParam.checked = is_select;
			changeSelectParam.goods_number = bean.getGoodsNum();
			changeSelectParam.goods_name = bean.getName();
			changeSelectParam.city_id = bean.getCityid();
			BaseRequestImpl<A80905> reqData = new BaseRequestImpl<A80905>(
					changeSelectParam, mActivity);
			new ChangeSelectRequest().httpRequest(mActivity, reqData);
			if (progressDialog != null) {
				progressDialog.show();
			}
		} else if (v.getTag().equals(ITEM_ADD)) {
			SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView1);
			ImageView chose_img = (ImageView) v
					.getTag(R.id.buy_bag_imageView5);
			// The row is marked checked and its check image updated as soon as the add icon is
			// tapped. The add request is sent only while the count is under 99, so at 99 nothing
			// further happens.
			chose_img.setImageResource(R.drawable.address1);
			bean.setChecked(true);
			if (bean.getGoodsNum() < 99) {
				if (Utils.isNetWorking(mActivity)) {
					if (bean.getStock_status() == 0) {
						PromptUtil.showSurDialog(this, "非常抱歉", "库存不足");
					} else {
						addAndSubShopCart(bean.getDataId(),
								bean.getGoods_type_id(), bean.getOrderType(),
								1, 1, bean.getName(), bean.getCityid());
					}
				} else {
					Toast.makeText(mActivity, "当前无网络连接", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (v.getTag().equals(ITEM_PLUS)) {
			SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView1);
			TextView numview = (TextView) v.getTag(R.id.buy_bag_textview4);
			if (bean.getGoodsNum() > 1) {
				// The shown count drops by one before the server answers. The redraw after the
				// reply then sets it from the cache.
				numview.setText(String.valueOf(bean.getGoodsNum() - 1));
				addAndSubShopCart(bean.getDataId(), bean.getGoods_type_id(),
						bean.getOrderType(), 1, -1, bean.getName(),
						bean.getCityid());
			}
		} else if ((v.getTag().equals(ITEM_DEL))) {
			// delview keeps the tapped view in a field. A flag 0 row is deleted at once, without
			// the confirmation that grouped rows get.
			delview = v;
			SimpleOrderBean bean = (SimpleOrderBean) delview
					.getTag(R.id.buy_bag_imageView1);
			delgood(bean.getDataId(), bean.getGoods_type_id(),
					bean.getOrderType(), 1, bean.getGoodsNum(),
					bean.getName(), bean.getCityid());
		} else if (v.getTag().equals(GOOD_PIC)) {
			SimpleOrderBean bean = (SimpleOrderBean) v
					.getTag(R.id.buy_bag_imageView2);
			// Same destinations as the GOTO_WEB branch. Link-type goods also pass isFromBag to the
			// web view, and a null web URL skips the link branch.
			if (bean.getWebUrl() != null && "link".equals(bean.getLinkType())) {
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				if (pattern.matcher(bean.getWebUrl()).find()) {
					Intent intent = new Intent(mActivity, SimpleWebView.class);
					intent.putExtra("url1", bean.getWebUrl());
					intent.putExtra("title", bean.getName());
					intent.putExtra("isFromBag", true);
					startActivity(intent);
				}
			} else if (!"".equals(bean.getWebUrl())
					&& "nav".equals(bean.getLinkType())) {
				String go_to = toGetType(bean.getWebUrl());
				if (go_to != null && go_to.equals("single")) {
					Intent intent = new Intent(this, SingleOrderActivity.class);
					Bundle data = new Bundle();
					data.putString("goodsId", bean.getDataId());
					data.putString("imageUrl", bean.getImageUrl());
					intent.putExtras(data);
					intent.putExtra("isFromBag", true);
					startActivity(intent);
				} else if (go_to != null && go_to.equals("giftcard")) {
					Intent intent = new Intent(this, GiftCardActivity.class);
					startActivityForResult(intent, 1);
				} else if (go_to != null && go_to.equals("fish")) {
					Intent intent = new Intent(this, FishChoseActivity.class);
					startActivityForResult(intent, 1);
				} else if (go_to != null && go_to.equals("package")) {
					Intent intent = new Intent(this, PackageOrderActivity.class);
					startActivityForResult(intent, 1);
				} else if (go_to != null && go_to.equals("random")) {
					Intent intent = new Intent(this, RandomOrderActivity.class);
					startActivity(intent);
				} else if (go_to != null && go_to.equals("link")) {
					Intent intent = new Intent(this, SimpleWebView.class);
					intent.putExtra("url1", bean.getWebUrl());
					startActivity(intent);
				} else if (go_to != null && go_to.equals("thisperiod")) {
					((MainActivity) getParent()).jumpissuetab();
				} else if (go_to != null && go_to.equals("buybag")) {
					((MainActivity) getParent()).jumptab();
				} else if (go_to != null && go_to.equals("myagan")) {
					((MainActivity) getParent()).jumpmyagantab();
				} else if (go_to != null && go_to.equals("accountmanager")) {
					if(LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, AccountMgActivity.class);
						startActivityForResult(intent, 0);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
				} else if (go_to != null && go_to.equals("packageorder")) {
					if(LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, MealOrderActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
				} else if (go_to != null && go_to.equals("allorder")) {
					if(LoginUtil.isLogin(this)){
						Intent intent = new Intent(this, AllOrderActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
				} else if (go_to != null && go_to.equals("market")) {
					((MainActivity) getParent()).jumpmarket();
				}
			}

		} else if (v.getTag().equals(LV_BOTTOM)) {
			GoWhere bean = (GoWhere) v.getTag(R.id.buyBag_lvBottom);
			String url = bean.getIndex_url();
			if (url != null && !TextUtils.isEmpty(url)
					&& bean.getLinktype().equals("link")) {
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				if (pattern.matcher(url).find()) {
					Intent intent = new Intent(mActivity, SimpleWebView.class);
					intent.putExtra("url1", url);
					startActivity(intent);
				}
			} else {
				if (!"".equals(url)) {
					if ("nav".equals(bean.getLinktype())) {
						String go_to = toGetType(url);
						if (go_to != null && go_to.equals("single")) {
							Intent intent = new Intent(this,
									SingleOrderActivity.class);
							Bundle data = new Bundle();
							intent.putExtras(data);
							intent.putExtra("isFromBag", true);
							startActivity(intent);
						} else if (go_to != null && go_to.equals("giftcard")) {
							Intent intent = new Intent(this,
									GiftCardActivity.class);
							startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("fish")) {
							Intent intent = new Intent(this,
									FishChoseActivity.class);
							startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("package")) {
							Intent intent = new Intent(this,
									PackageOrderActivity.class);
							startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("random")) {
							Intent intent = new Intent(this,
									RandomOrderActivity.class);
							startActivity(intent);
						} else if (go_to != null && go_to.equals("link")) {
							Intent intent = new Intent(this,
									SimpleWebView.class);
							intent.putExtra("url1", url);
							startActivity(intent);
						} else if (go_to != null && go_to.equals("thisperiod")) {
							((MainActivity) getParent()).jumpissuetab();
						} else if (go_to != null && go_to.equals("buybag")) {
							((MainActivity) getParent()).jumptab();
						} else if (go_to != null && go_to.equals("myagan")) {
							((MainActivity) getParent()).jumpmyagantab();
						} else if (go_to != null
								&& go_to.equals("accountmanager")) {
							if(LoginUtil.isLogin(this)){
								Intent intent = new Intent(this, AccountMgActivity.class);
								startActivityForResult(intent, 0);
							}else{
								Intent intent = new Intent(this, LoginActivity.class);
								startActivityForResult(intent, 0);
							}
						} else if (go_to != null
								&& go_to.equals("packageorder")) {
							if(LoginUtil.isLogin(this)){
								Intent intent = new Intent(this, MealOrderActivity.class);
								startActivity(intent);
							}else{
								Intent intent = new Intent(this, LoginActivity.class);
								startActivityForResult(intent, 0);
							}
						} else if (go_to != null && go_to.equals("allorder")) {
							if(LoginUtil.isLogin(this)){
								Intent intent = new Intent(this, AllOrderActivity.class);
								startActivity(intent);
							}else{
								Intent intent = new Intent(this, LoginActivity.class);
								startActivityForResult(intent, 0);
							}
						} else if (go_to != null && go_to.equals("market")) {
							((MainActivity) getParent()).jumpmarket();
						} else if (go_to != null && go_to.equals("new_market")) {
							Intent intent = new Intent(this,
									MarketActivity.class);
							startActivityForResult(intent, 0);
						} else {
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							MainActivity.getInstance().setCurrent("index_tab");
						}
					}
				} else {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					MainActivity.getInstance().setCurrent("index_tab");
				}
			}
		} else if (v.getTag().equals(TOP_EDT)) {
			// isEditing true means the button reads 完成; tapping it leaves edit mode and brings the
			// checkout bar back. Entering edit mode hides the checkout bar, syncs the select-all
			// box with the rows and shows the edit bar.
			if (isEditing) {// 编辑
				addBottomShowAnimation();
				edtText.setText("编辑");
				isEditing = false;
			} else {// 完成
				addBottomUnShowAnimation();
				edtText.setText("完成");
				if (isAllSelecetd()) {
					bottomSelectImg.setSelected(true);
				} else {
					bottomSelectImg.setSelected(false);
				}
				isEditing = true;
				bottomEdtLayout.setVisibility(View.VISIBLE);
			}
		} else if (v.getTag().equals(BOTTOM_DELETE)) {
			// A cart count of "0" stops here with a toast. After confirmation, if every row is
			// checked, the whole cart is cleared with one A80906 request. Otherwise deleteData
			// sends only the checked goods.
			if (buyBagCache.getCartNumber().equals("0")) {
				PromptUtil.showToast(mActivity, "您还未选择任何商品");
			} else {
				final PrompDialog dialog = new PrompDialog(mActivity, mActivity
						.getString(R.string.prompt_title),
						mActivity.getString(R.string.sure_cancle_buybug));
				dialog.setSureListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (progressDialog != null) {
							progressDialog.show();
						}
						if (isAllSelecetd()) {
							A80906 clearShopCartParam = new A80906();
							BaseRequestImpl<A80906> reqData = new BaseRequestImpl<A80906>(
									clearShopCartParam, mActivity);
							new ClearShopCartTask().httpRequest(mActivity,
									reqData);
						} else {
							deleteData();
						}
					}
				});
				dialog.show();
			}
		} else if (v.getTag().equals(BOTTOM_SELECT)) {
			// Acts only in edit mode. The box flips first, then the server is told to uncheck all
			// (A80909) or check all (A80908). Neither request has any field set here.
			if (progressDialog != null && isEditing) {
				progressDialog.show();
			}
			if (isEditing) {
				if (v.isSelected()) {
					v.setSelected(false);
					A80909 unSelecteParam = new A80909();
					BaseRequestImpl<A80909> reqData = new BaseRequestImpl<A80909>(
							unSelecteParam, mActivity);
					new UnSelecteTask().httpRequest(mActivity, reqData);
				} else if (!v.isSelected()) {
					v.setSelected(true);
					A80908 selectAddParam = new A80908();
					BaseRequestImpl<A80908> reqData = new BaseRequestImpl<A80908>(
							selectAddParam, mActivity);
					new SelectAddTask().httpRequest(mActivity, reqData);
				}
			}
		}
	}

	/**
	 * 删除被选中的商品
	 */
	public void deleteData() {
		// Collects each checked goods row (flag 0 or 2) as its goods id, goods type id and order
		// type, and sends them all in one A80907 request; group headers are skipped. With nothing
		// checked, an empty list is sent. The reply redraws through message 100.
		List<BuyBagToCheckOutBean> list = new ArrayList<>();
		for (SimpleOrderBean bean : sourseList) {
			if (bean.isChecked()) {
				if (bean.getFlag() == 0 || bean.getFlag() == 2) {
					BuyBagToCheckOutBean outBean = new BuyBagToCheckOutBean();
					outBean.setGoods_type_id(bean.getGoods_type_id());
					outBean.setOrderType(bean.getOrderType());
					outBean.setGoods_id(bean.getDataId());
					list.add(outBean);
				}
			}
		}
		A80907 deleteMusGoodsParam = new A80907();
		deleteMusGoodsParam.goods_info = list;
		BaseRequestImpl<A80907> reqData = new BaseRequestImpl<A80907>(
				deleteMusGoodsParam, mActivity);
		new DeleteMusGoodsTask().httpRequest(mActivity, reqData);
	}

	/**
	 * 增减数量
	 */
	public void addAndSubShopCart(String goods_id, String type_id,
			int order_type, int checked, int goods_number, String goods_name,
			int city_id) {

		// Callers in this class pass +1 to add or -1 to subtract as goods_number, always with
		// checked 1. AddCartRequest handles the reply, saving the returned cart and redrawing.
		A80902 addCartParam = new A80902();
		addCartParam.cart_uuid = SystemUtil.getMyUUID(mActivity);
		addCartParam.goods_id = goods_id;
		addCartParam.goods_type_id = type_id;
		addCartParam.order_type = order_type;
		addCartParam.checked = checked;
		addCartParam.goods_number = goods_number;
		addCartParam.goods_name = goods_name;
		addCartParam.city_id = city_id;
		BaseRequestImpl<A80902> reqData = new BaseRequestImpl<A80902>(
				addCartParam, mActivity);
		new AddCartRequest().httpRequest(mActivity, reqData);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * 删除一件
	 */
	public void delgood(final String goods_id, String type_id, int order_type,
			final int checked, int goods_number, String goods_name, int city_id) {
		// Sends A80903 for one goods line with the count it currently has. The progress dialog is
		// shown before sending and dismissed by DelCartRequest. SwipeMenuListView.mNeedHeader is
		// set after the request has been issued.
		if (progressDialog != null) {
			progressDialog.show();
		}
		A80903 delCartParam = new A80903();
		delCartParam.cart_uuid = SystemUtil.getMyUUID(mActivity);
		delCartParam.goods_id = goods_id;
		delCartParam.goods_type_id = type_id;
		delCartParam.order_type = order_type;
		delCartParam.checked = checked;
		delCartParam.goods_number = goods_number;
		delCartParam.goods_name = goods_name;
		delCartParam.city_id = city_id;
		BaseRequestImpl<A80903> reqData = new BaseRequestImpl<A80903>(
				delCartParam, mActivity);
		new DelCartRequest().httpRequest(mActivity, reqData);
		SwipeMenuListView.mNeedHeader = true;
	}

	/**
	 * Binds the inner goods of one group into a RecyclerView. Pictures, names, specs and counts
	 * come from each SimplerOrder_Inner. The click tags, however, carry the group-level bean given
	 * to the constructor plus views of the parent ViewHolder2, so onClick acts on that bean.
	 */
	class MyRecycleViewAdapter extends
			RecyclerView.Adapter<ViewHolder3> {

		private List<SimplerOrder_Inner> list;
		private SimpleOrderBean bean;
		private ViewHolder2 holder2;

		public MyRecycleViewAdapter(SimpleOrderBean bean,
				List<SimplerOrder_Inner> list, ViewHolder2 viewHolder2) {
			this.bean = bean;
			this.list = list;
			this.holder2 = viewHolder2;
		}

		@Override
		public ViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
			AganConfig.logDebug("recycleview", "onCreateViewHolder");
			View view_child = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.buy_bag_products_layout, parent, false);
			ViewHolder3 holder3 = new ViewHolder3(view_child);
			return holder3;
		}

		@Override
		public void onBindViewHolder(ViewHolder3 holder3, int i) {
			AganConfig.logDebug("recycleview", "onBindViewHolder");
			SimplerOrder_Inner inner_bean = list.get(i);
			AganImageRequest.getInstance(mActivity).request(
					inner_bean.getImageUrl(), holder3.child_img);
			holder3.child_img.setTag(CHIDL_PIC);
			holder3.child_img.setTag(R.id.buy_bag_imageView2, bean);
			holder3.child_img.setTag(R.layout.buy_bag_products_layout, i);
			holder3.child_img.setOnClickListener(mActivity);

			holder3.child_dele.setTag(CHILD_ITEM_DEL);
			holder3.child_dele.setOnClickListener(mActivity);
			holder3.child_dele.setTag(R.id.buy_bag_imageView5, bean);
			holder3.child_dele.setTag(R.layout.buy_bag_products_layout, i);

			holder3.child_num.setInputType(InputType.TYPE_CLASS_NUMBER);
			// The inner count is already a string here; getCashData converts the same value with
			// Integer.valueOf.
			holder3.child_num.setText(list.get(i).getGoodsNum());
			holder3.child_num.setTag(R.id.buy_bag_web_price,
					holder2.total_price);
			holder3.child_num.setTag(R.id.buy_bag_imageView1_one,
					holder2.selectImg);
			holder3.child_num.setOnClickListener(new MyListLstener(
					inner_bean, holder3.child_num));

			holder3.child_add.setTag(CHILD_ITEM_ADD);
			holder3.child_add.setTag(R.id.buy_bag_textview4, holder3.child_num);
			holder3.child_add.setTag(R.id.buy_bag_imageView5, bean);
			holder3.child_add.setTag(R.layout.buy_bag_products_layout, i);
			holder3.child_add.setTag(R.id.buy_bag_web_price,
					holder2.total_price);
			holder3.child_add.setTag(R.id.buy_bag_imageView1_one,
					holder2.selectImg);
			holder3.child_add.setTag(R.id.buy_bag_web_price,
					holder2.total_price);
			holder3.child_add.setTag(R.id.buy_bag_web_one, holder2.goto_web);
			holder3.child_add.setOnClickListener(mActivity);

			holder3.child_sub.setTag(CHILD_ITEM_PLUS);
			holder3.child_sub.setTag(R.layout.buy_bag_products_layout, i);
			holder3.child_sub.setTag(R.id.buy_bag_textview4, holder3.child_num);
			holder3.child_sub.setTag(R.id.buy_bag_imageView5, bean);
			holder3.child_sub.setTag(R.id.buy_bag_web_price,
					holder2.total_price);
			holder3.child_sub.setTag(R.id.buy_bag_imageView1_one,
					holder2.selectImg);
			holder3.child_sub.setTag(R.id.buy_bag_web_price,
					holder2.total_price);
			holder3.child_sub.setTag(R.id.buy_bag_web_one, holder2.goto_web);
			holder3.child_sub.setOnClickListener(mActivity);

			holder3.child_title.setText(list.get(i).getName());
			holder3.spec.setText(list.get(i).getSpec());

			// Icon and info text are set in both branches, so a hidden tip still holds the current
			// item's text.
			if (inner_bean.getItem_tip().is_show()) {
				holder3.item_tip.setVisibility(View.VISIBLE);
				holder3.item_icon.setText(inner_bean.getItem_tip().getIcon());
				holder3.item_tip_info
						.setText(inner_bean.getItem_tip().getInfo());
			} else {
				holder3.item_tip.setVisibility(View.GONE);
				holder3.item_icon.setText(inner_bean.getItem_tip().getIcon());
				holder3.item_tip_info
						.setText(inner_bean.getItem_tip().getInfo());
			}
		}

		@Override
		public int getItemCount() {
			AganConfig.logDebug("recycleview ", "" + list.size());
			return list.size();
		}

	}

	/**
	 * Looks up the child row views once for each inflated row of the RecyclerView adapter.
	 */
	class ViewHolder3 extends RecyclerView.ViewHolder {
		ImageView child_img;
		LinearLayout child_add;
		LinearLayout child_sub;
		ImageView child_dele;
		TextView child_title;
		TextView spec;
		View convertView;

		TextView child_num;
		RelativeLayout item_tip;
		TextView item_icon;
		TextView item_tip_info;

		public ViewHolder3(View view_child) {
			super(view_child);
			spec = (TextView) view_child.findViewById(R.id.child_buy_bag_spec);
			child_img = (ImageView) view_child
					.findViewById(R.id.buy_bag_imageView2);
			child_dele = (ImageView) view_child
					.findViewById(R.id.buy_bag_imageView3);
			child_add = (LinearLayout) view_child
					.findViewById(R.id.buy_bag_imageView5);
			child_sub = (LinearLayout) view_child
					.findViewById(R.id.buy_bag_imageView4);
			child_num = (TextView) view_child
					.findViewById(R.id.buy_bag_textview4);
			child_title = (TextView) view_child
					.findViewById(R.id.buy_bag_textview1);
			item_tip = (RelativeLayout) view_child.findViewById(R.id.item_tip);
			item_icon = (TextView) view_child.findViewById(R.id.item_icon);
			item_tip_info = (TextView) view_child.findViewById(R.id.item_info);

		}

	}

	/**
	 * Holder for group header rows (flag 1). Its selectImg and total_price are also attached to
	 * the child rows' tags.
	 */
	class ViewHolder2 {
		RelativeLayout topLayout;
		RecyclerView products_layout;// 商品类item
		TextView father_title;// 标题
		TextView goto_web;// 单独定义的向标签
		ImageView selectImg;
		View selectLayout;
		RelativeLayout top_left;
		TextView total_price;
	}

	/**
	 * listview的item的对应的界面封装类
	 */
	class ViewHolder1 {
		/**
		 * Holder for flag 0 rows. opNumLayout, stockNum and sellOut switch with stock_status in
		 * getView.
		 */
		public RelativeLayout item_tip;
		public TextView item_icon;
		public TextView item_tip_info;
		public ImageView imageview;
		public TextView textView;
		TextView spec;
		public TextView priceView;
		public View addImage;
		public View plusImage;
		public ImageView delImage;
		public View chooseView;
		public ImageView chooseImage;
		public TextView numView;
		public TextView stockNum;
		public TextView sellOut;
		public LinearLayout opNumLayout;
	}

	/**
	 * Holder for goods rows inside a group (flag 2), built from the same child layout that
	 * ViewHolder3 uses.
	 */
	class ViewHolder4 {
		ImageView child_img;
		LinearLayout child_add;
		LinearLayout child_sub;
		ImageView child_dele;
		TextView child_title;

		TextView spec;
		View convertView;

		TextView child_num;
		RelativeLayout item_tip;
		TextView item_icon;
		TextView item_tip_info;
		// 库存及加减数量区域
		TextView stockNum;
		LinearLayout opNum;
		TextView sellOut;
	}

	class AllCartShopRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			// Reply to the full cart fetch. On status 10000 the data object is stored as the cart
			// JSON for the current city id and saved, then the handler redraws. onRequestOver
			// dismisses the shared progress dialog.
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus("10000")) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 添加一件商品返回
	 */

	class AddCartRequest extends AganRequest {
		/**
		 * Reply to a quantity change. It follows the same save-and-redraw pattern, reading the
		 * status from the parsed JSON and logging the data.
		 */
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			AganConfig.logDebug(getClass().getName(), responseStr);
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				AganConfig.logError("data", respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}
	}

	/***
	 * 设置商品数量返回
	 */
	class SetCartRequest extends AganRequest {
		/**
		 * Reply to an exact count set through the count dialog (A80904). It saves and redraws like
		 * the others.
		 */
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			AganConfig.logDebug(getClass().getName(), responseStr);
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				AganConfig.logError("data", respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}
	}

	/**
	 * 选中一件时返回商品
	 */
	class ChangeSelectRequest extends AganRequest {
		/**
		 * Reply to a single check toggle, for a goods row or a group header. It saves and redraws
		 * on status 10000.
		 */
		@Override
		public void onRequestSuccess(String responseStr) {
			AganConfig.logDebug(getClass().getName(), responseStr);
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus("10000")) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 删除一个商品返回
	 */

	class DelCartRequest extends AganRequest {
		/**
		 * Reply to deleting one goods line. It saves the returned cart and redraws.
		 */
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}
	}

	/**
	 * Tapping the count of a flag 0 row opens AlertDialog with the current text. The activity's
	 * CallBackListener methods, getSingleEdtNum and getListEdtNum, then send any changed count.
	 */
	public class MyEdtlistener implements View.OnClickListener {
		public SimpleOrderBean bean;
		public TextView numView;

		public MyEdtlistener(SimpleOrderBean bean, TextView numView) {
			this.bean = bean;
			this.numView = numView;
		}

		@Override
		public void onClick(View view) {
			AlertDialog dialog = new AlertDialog(mActivity,
					R.style.dialog_prompt, mActivity, bean,
					String.valueOf(numView.getText()), bean, false, numView);
			dialog.show();
		}
	}

	/**
	 * The same dialog for goods rows inside a group. It is built with null as the fourth argument
	 * and true instead of false.
	 */
	public class MyListLstener2 implements View.OnClickListener {
		public SimpleOrderBean inner;
		public TextView numView;

		public MyListLstener2(SimpleOrderBean inner, TextView numView) {
			this.inner = inner;
			this.numView = numView;
		}

		/**
		 * 非一级找子父类数据
		 */
		@Override
		public void onClick(View view) {
			AlertDialog dialog = new AlertDialog(mActivity,
					R.style.dialog_prompt, mActivity, null,
					String.valueOf(numView.getText()), inner, true, numView);
			dialog.show();
		}

	}

	/**
	 * Variant for the RecyclerView rows, carrying a SimplerOrder_Inner instead of a
	 * SimpleOrderBean.
	 */
	public class MyListLstener implements View.OnClickListener {
		public SimplerOrder_Inner inner;
		public TextView numView;

		public MyListLstener(SimplerOrder_Inner inner, TextView numView) {
			this.inner = inner;
			this.numView = numView;
		}

		@Override
		public void onClick(View view) {
			AlertDialog dialog = new AlertDialog(mActivity,
					R.style.dialog_prompt, mActivity, null,
					String.valueOf(numView.getText()), inner, true, numView);
			dialog.show();
		}

	}

	/**
	 * Sizes the RecyclerView to its content. Each child is fetched from the recycler and measured,
	 * and its size plus margins is summed along the orientation. The cross size is taken from the
	 * first child. An EXACTLY spec replaces the computed size; AT_MOST and UNSPECIFIED keep it.
	 */
	public class CustomLinearLayoutManager extends LinearLayoutManager {
		private final String TAG = CustomLinearLayoutManager.class
				.getSimpleName();
		private int[] mMeasuredDimension = new int[2];

		public CustomLinearLayoutManager(Context context) {
			super(context);
		}

		public CustomLinearLayoutManager(Context context, int orientation,
				boolean reverseLayout) {
			super(context, orientation, reverseLayout);
		}

		@Override
		public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
				int widthSpec, int heightSpec) {

			final int widthMode = View.MeasureSpec.getMode(widthSpec);
			final int heightMode = View.MeasureSpec.getMode(heightSpec);
			final int widthSize = View.MeasureSpec.getSize(widthSpec);
			final int heightSize = View.MeasureSpec.getSize(heightSpec);

			int width = 0;
			int height = heightSize;

			for (int i = 0; i < getItemCount(); i++) {
				measureScrapChild(recycler, i,
						View.MeasureSpec.makeMeasureSpec(i,
								View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(i,
								View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
				if (getOrientation() == HORIZONTAL) {
					width += mMeasuredDimension[0];
					if (i == 0) {
						height = mMeasuredDimension[1];
					}
				} else {
					height += mMeasuredDimension[1];
					if (i == 0) {
						width = mMeasuredDimension[0];
					}
				}
			}
			// The cases have no break. Only EXACTLY assigns, and falling into the empty cases
			// changes nothing.
			switch (widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.UNSPECIFIED:
			}

			switch (heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.UNSPECIFIED:
			}

			setMeasuredDimension(width, height);
		}

		/**
		 * Measures one child using the parent's padding and the child's own layout size, writes
		 * its width and height including margins into measuredDimension, then returns the view to
		 * the recycler. If fetching or measuring throws, the exception is printed and the array
		 * keeps the previous child's values.
		 */
		private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
				int heightSpec, int[] measuredDimension) {
			try{
				View view = recycler.getViewForPosition(position);
				if (view != null) {
					RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
					int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
							getPaddingLeft() + getPaddingRight(), p.width);
					int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
							getPaddingTop() + getPaddingBottom(), p.height);
					view.measure(childWidthSpec, childHeightSpec);
					measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin
							+ p.rightMargin;
					measuredDimension[1] = view.getMeasuredHeight()
							+ p.bottomMargin + p.topMargin;
					recycler.recycleView(view);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}

	/**
	 * Reply to unchecking all. It saves the returned cart and redraws.
	 */
	public class UnSelecteTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Reply to checking all. It saves the returned cart and redraws.
	 */
	public class SelectAddTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	public class ClearShopCartTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			// Reply to clearing the cart. Besides saving the data and redrawing, it leaves edit
			// mode and brings the checkout bar back with its animation.
			if (checkStatus("10000")) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(getDataJson());
				buyBagCache.save();
				edtText.setText("编辑");
				isEditing = false;
				addBottomShowAnimation();
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Reply to deleting the checked goods. It saves the returned cart and redraws.
	 */
	public class DeleteMusGoodsTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 判断是否全部被选中
	 */
	public boolean isAllSelecetd() {
		// Walks every row, headers included, and stops at the first unchecked one. An empty list
		// returns true.
		boolean isAllSelect = true;
		for (SimpleOrderBean bean : sourseList) {
			if (!bean.isChecked()) {
				isAllSelect = false;
				break;
			}
		}
		return isAllSelect;
	}

	/**
	 * Remembers in edt the last count view that gained focus. Losing focus leaves edt unchanged.
	 */
	public class MyEdListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View view, boolean b) {
			if (b) {
				edt = (EditText) view;
			}
		}
	}

	/**
	 * Adapter over sourseList. Each row's flag is also its view type, and getViewTypeCount's 3
	 * covers flags 0, 1 and 2. Android requires view types below that count, so every flag must be
	 * 0, 1 or 2.
	 */
	public class MyBagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sourseList.size();
		}

		@Override
		public Object getItem(int i) {
			return sourseList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public int getItemViewType(int position) {
			return sourseList.get(position).getFlag();
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder1 holder1;
			ViewHolder4 holder4;
			ViewHolder2 holder2;
			// Each flag has its own layout and holder. Android reuses convertView only within the
			// same view type, so the getTag casts below match.
			int flag = getItemViewType(i);
			final SimpleOrderBean bean = sourseList.get(i);
			if (flag == 0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mActivity).inflate(
							R.layout.activity_buy_bag_data, null);
					holder1 = new ViewHolder1();
					convertView.setTag(holder1);
					holder1.addImage = convertView
							.findViewById(R.id.buy_bag_imageView5);
					holder1.chooseImage = (ImageView) convertView
							.findViewById(R.id.buy_bag_imageView1);
					holder1.delImage = (ImageView) convertView
							.findViewById(R.id.buy_bag_imageView3);
					holder1.imageview = (ImageView) convertView
							.findViewById(R.id.buy_bag_imageView2);
					holder1.textView = (TextView) convertView
							.findViewById(R.id.buy_bag_textview1);
					holder1.numView = (TextView) convertView
							.findViewById(R.id.buy_bag_textview4);
					holder1.plusImage = convertView
							.findViewById(R.id.buy_bag_imageView4);
					holder1.priceView = (TextView) convertView
							.findViewById(R.id.buy_bag_textview3);
					holder1.chooseView = convertView
							.findViewById(R.id.buy_bag_linearlayout1);

					holder1.item_tip = (RelativeLayout) convertView
							.findViewById(R.id.item_tip);
					holder1.item_icon = (TextView) convertView
							.findViewById(R.id.item_icon);
					holder1.item_tip_info = (TextView) convertView
							.findViewById(R.id.item_info);
					holder1.spec = (TextView) convertView
							.findViewById(R.id.buy_bag_spec);
					// 库存及加减数量区域
					holder1.opNumLayout = (LinearLayout) convertView
							.findViewById(R.id.buy_opNum);
					holder1.sellOut = (TextView) convertView
							.findViewById(R.id.buy_seliOut);
					holder1.stockNum = (TextView) convertView
							.findViewById(R.id.buy_stockNum);

				} else {
					holder1 = (ViewHolder1) convertView.getTag();
				}
				// The placeholder goes in first so a recycled row does not show the previous
				// goods' picture while the new one loads.
				holder1.imageview.setImageResource(R.drawable.default_backgroup);

				/*
				 * 按选中状态显示勾选图
				 */
				if (bean.isChecked()) {
					holder1.chooseImage.setImageResource(R.drawable.address1);
				} else {
					holder1.chooseImage.setImageResource(R.drawable.address5);
				}

				/**
				 * 商品数量加
				 */
				holder1.addImage.setTag(ITEM_ADD);
				holder1.addImage.setTag(R.id.buy_bag_imageView1, bean);
				holder1.addImage.setTag(R.id.buy_bag_textview3, holder1.priceView);
				holder1.addImage.setTag(R.id.buy_bag_textview4, holder1.numView);
				holder1.addImage.setTag(R.id.buy_bag_imageView5, holder1.chooseImage);
				holder1.addImage.setOnClickListener(mActivity);

				/**
				 * 商品是否被选中
				 */
				holder1.chooseView.setTag(ITEM_CHECKED);
				holder1.chooseView.setTag(R.id.buy_bag_imageView1, bean);
				holder1.chooseView.setTag(R.id.buy_bag_linearlayout1, holder1.chooseImage);
				holder1.chooseView.setOnClickListener(mActivity);
				/**
				 * 商品图片的点击监听事件
				 */
				holder1.imageview.setTag(GOOD_PIC);
				holder1.imageview.setTag(R.id.buy_bag_imageView2, bean);
				holder1.imageview.setOnClickListener(mActivity);
				if (!"".equals(bean.getImageUrl())) {
					// When offline and the image file is already stored, the bitmap is read from
					// disk; otherwise the image request loads it. An empty image URL leaves the
					// placeholder in place.
					if (!Utils.isNetWorking(mActivity)
							&& AganImageRequest.isFileExist(bean.getImageUrl(), mActivity)) {
						Bitmap bitmap = AganImageRequest.getBitmap(bean.getImageUrl(),
								mActivity);
						holder1.imageview.setImageBitmap(bitmap);
					} else {
						AganImageRequest.getInstance(mActivity, true).request(
								bean.getImageUrl(), holder1.imageview);
					}
				}

				/**
				 * 商品数量
				 */
				holder1.numView.setInputType(InputType.TYPE_CLASS_NUMBER);
				holder1.numView.setText(String.valueOf(bean.getGoodsNum()));
				holder1.numView.setOnFocusChangeListener(new MyEdListener());
				holder1.numView.setOnClickListener(new MyEdtlistener(bean,
						holder1.numView));

				/**
				 * 商品数量减
				 */
				holder1.plusImage.setTag(ITEM_PLUS);
				holder1.plusImage.setTag(R.id.buy_bag_imageView1, bean);
				holder1.plusImage.setTag(R.id.buy_bag_textview3, holder1.priceView);
				holder1.plusImage.setTag(R.id.buy_bag_textview4, holder1.numView);
				holder1.plusImage.setOnClickListener(mActivity);

				/**
				 * 商品价格
				 */
				if (bean.getPrice() - ((int) bean.getPrice()) == 0) {
					// DecimalFormat "0.00" always shows two decimals: 8 shows as ¥8.00 and 12.5 as
					// ¥12.50.
					holder1.priceView.setText("¥" + new DecimalFormat("0.00").format(bean.getPrice()));
				} else {
					holder1.priceView.setText("¥" + new DecimalFormat("0.00").format(bean.getPrice()));
				}

				holder1.textView.setText(bean.getName());
				holder1.spec.setText(bean.getSpec());

				if (bean.item_tip.is_show()) {
					holder1.item_tip.setVisibility(View.VISIBLE);
					holder1.item_icon.setText(bean.getItem_tip().getIcon());
					holder1.item_tip_info.setText(bean.getItem_tip().getInfo());
				} else {
					holder1.item_tip.setVisibility(View.GONE);
				}

				convertView.setTag(R.layout.activity_buy_bag_data, bean);
				convertView.setTag(R.layout.activity_buy_bag_data, flag);
				// stock_status sets the row's look. 0 shows the stock info text next to the count
				// controls, and 1 shows the controls only. 2 or 3 hide the controls, grey the
				// text, dim the picture, and reset the check image to unchecked before hiding it.
				// Any other value only makes the check image visible.
				if (bean.getStock_status() == 0) {
					holder1.opNumLayout.setVisibility(View.VISIBLE);
					holder1.stockNum.setVisibility(View.VISIBLE);
					holder1.stockNum.setText(bean.getStock_info());
					holder1.sellOut.setVisibility(View.GONE);
					holder1.textView.setTextColor(Color.BLACK);
					holder1.priceView.setTextColor(Color.BLACK);
					holder1.spec.setTextColor(Color.BLACK);
					holder1.priceView.setTextColor(getResources().getColor(
							R.color.red));
					holder1.chooseImage.setVisibility(View.VISIBLE);
					holder1.imageview.setAlpha(255);

				} else if (bean.getStock_status() == 1) {
					holder1.opNumLayout.setVisibility(View.VISIBLE);
					holder1.stockNum.setVisibility(View.GONE);
					holder1.sellOut.setVisibility(View.GONE);
					holder1.textView.setTextColor(Color.BLACK);
					holder1.priceView.setTextColor(getResources().getColor(
							R.color.red));
					holder1.spec.setTextColor(Color.BLACK);
					holder1.chooseImage.setVisibility(View.VISIBLE);
					holder1.imageview.setAlpha(255);

				} else if (bean.getStock_status() == 2 || bean.getStock_status() == 3) {
					holder1.opNumLayout.setVisibility(View.GONE);
					holder1.stockNum.setVisibility(View.GONE);
					holder1.sellOut.setVisibility(View.VISIBLE);
					holder1.spec.setTextColor(getResources()
							.getColor(R.color.grey));
					holder1.textView.setTextColor(getResources().getColor(
							R.color.grey));
					holder1.priceView.setTextColor(getResources().getColor(
							R.color.grey));
					holder1.sellOut.setText(bean.getStock_info());
					holder1.imageview.setAlpha(200);
					if (holder1.chooseImage != null) {
						holder1.chooseImage.setImageResource(R.drawable.address5);
						holder1.chooseImage.setVisibility(View.GONE);
					}

				} else {
					holder1.chooseImage.setVisibility(View.VISIBLE);
				}
			} else if (flag == 1) {
				if (convertView == null) {
					holder2 = new ViewHolder2();
					convertView = LayoutInflater.from(mActivity).inflate(
							R.layout.activity_buy_bug_data_one, null);
					convertView.setTag(holder2);
					holder2.father_title = (TextView) convertView
							.findViewById(R.id.buy_bag_title_one);
					holder2.goto_web = (TextView) convertView
							.findViewById(R.id.buy_bag_web_one);
					holder2.selectImg = (ImageView) convertView
							.findViewById(R.id.buy_bag_imageView1_one);
					holder2.total_price = (TextView) convertView
							.findViewById(R.id.buy_bag_web_price);
					holder2.selectLayout = convertView
							.findViewById(R.id.buy_bag_imageView1_one_layout);
					holder2.topLayout = (RelativeLayout) convertView
							.findViewById(R.id.buy_bag_topLayout);
					holder2.top_left = (RelativeLayout) convertView
							.findViewById(R.id.buy_bag_left);
				} else {
					holder2 = (ViewHolder2) convertView.getTag();
				}
				// Group header: its title, link text, total price and check image come from the
				// synthetic header bean that getCashData builds.
				holder2.father_title.setText(bean.getType_name());
				holder2.goto_web.setTag(GOTO_WEB);
				holder2.goto_web.setTag(R.id.buy_bag_web_one, bean);

				holder2.goto_web.setOnClickListener(mActivity);

				if (bean.getPrice() - ((int) bean.getPrice()) == 0) {
					holder2.total_price.setText("¥"
							+ new DecimalFormat("0.00").format(bean.getPrice()));
				} else {
					holder2.total_price.setText("¥"
							+ new DecimalFormat("0.00").format(bean.getPrice()));
				}

				if (bean.isChecked()) {
					holder2.selectImg.setImageResource(R.drawable.address1);
				} else {
					holder2.selectImg.setImageResource(R.drawable.address5);
				}

				// getWidth returns the sizes from the last layout pass, and a view not yet laid
				// out reports 0, which leaves the total price hidden. When a tip is shown, the
				// price becomes visible only if the header is wider than the left part plus the
				// price.
				int width = holder2.father_title.getWidth();
				if (bean.getItem_tip().is_show()) {
					holder2.goto_web.setVisibility(View.VISIBLE);
					holder2.goto_web.setText(bean.getItem_tip().getInfo());
					holder2.total_price.setVisibility(View.INVISIBLE);
					holder2.top_left.measure(0, 0);
					int widtht_w = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					int heightt_h = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					holder2.top_left.measure(widtht_w, heightt_h);
					int widtht = holder2.topLayout.getWidth();
					int leftWidth = holder2.top_left.getMeasuredWidth();
					int priceWidth = holder2.total_price.getWidth();
					if (widtht > leftWidth + priceWidth) {
						holder2.goto_web.setVisibility(View.VISIBLE);
						holder2.total_price.setVisibility(View.VISIBLE);
					} else {
						holder2.goto_web.setVisibility(View.VISIBLE);
						holder2.total_price.setVisibility(View.INVISIBLE);
					}
				} else {
					holder2.goto_web.setVisibility(View.INVISIBLE);
					holder2.total_price.setVisibility(View.VISIBLE);
				}

				// The position tag lets the ITEM_CHECKED_GOODS branch find this header's first
				// goods row at position + 1.
				Integer position = i;
				holder2.selectLayout.setTag(ITEM_CHECKED_GOODS);
				holder2.selectLayout.setTag(R.layout.activity_buy_bug_data_one, position);
				holder2.selectLayout.setTag(R.id.buy_bag_imageView1_one, bean);
				holder2.selectLayout.setTag(R.id.buy_bag_imageView1_one_layout,holder2.selectImg);
				holder2.selectLayout.setOnClickListener(mActivity);
				holder2.selectImg.setTag(R.id.buy_bag_imageView1, position);

				convertView.setTag(R.layout.activity_buy_bag_data, bean);
				convertView.setTag(R.layout.activity_buy_bag_data, flag);
			} else {
				if (bean.getFlag() == 2) {
					if (convertView == null) {
						convertView = LayoutInflater.from(mActivity).inflate(
								R.layout.buy_bag_products_layout, null);
						holder4 = new ViewHolder4();
						convertView.setTag(holder4);
						holder4.child_img = (ImageView) convertView
								.findViewById(R.id.buy_bag_imageView2);
						holder4.child_dele = (ImageView) convertView
								.findViewById(R.id.buy_bag_imageView3);
						holder4.child_add = (LinearLayout) convertView
								.findViewById(R.id.buy_bag_imageView5);
						holder4.child_sub = (LinearLayout) convertView
								.findViewById(R.id.buy_bag_imageView4);
						holder4.child_num = (TextView) convertView
								.findViewById(R.id.buy_bag_textview4);
						holder4.child_title = (TextView) convertView
								.findViewById(R.id.buy_bag_textview1);

						holder4.item_tip = (RelativeLayout) convertView
								.findViewById(R.id.item_tip);
						holder4.item_icon = (TextView) convertView
								.findViewById(R.id.item_icon);
						holder4.item_tip_info = (TextView) convertView
								.findViewById(R.id.item_info);
						holder4.spec = (TextView) convertView
								.findViewById(R.id.child_buy_bag_spec);
						holder4.stockNum = (TextView) convertView
								.findViewById(R.id.buy_stockNum);
						holder4.opNum = (LinearLayout) convertView
								.findViewById(R.id.buy_opNum);
						holder4.sellOut = (TextView) convertView
								.findViewById(R.id.buy_seliOut);

					} else {
						holder4 = (ViewHolder4) convertView.getTag();
					}

					View child_content = convertView
							.findViewById(R.id.buy_bag_relative2);
					if (!Utils.isNetWorking(mActivity)
							&& AganImageRequest.isFileExist(bean.getImageUrl(), mActivity)) {
						Bitmap bitmap = AganImageRequest.getBitmap(bean.getImageUrl(),
								mActivity);
						holder4.child_img.setImageBitmap(bitmap);
					} else {
						// Same image choice as flag 0 rows, except it runs even when the image URL
						// is empty.
						AganImageRequest.getInstance(mActivity, true).request(
								bean.getImageUrl(), holder4.child_img);
					}
					holder4.child_img.setTag(CHIDL_PIC);
					holder4.child_img.setTag(R.id.buy_bag_imageView2, bean);
					holder4.child_img.setTag(R.layout.buy_bag_products_layout, i);
					holder4.child_img.setOnClickListener(mActivity);

					holder4.child_dele.setTag(CHILD_ITEM_DEL);
					holder4.child_dele.setOnClickListener(mActivity);
					holder4.child_dele.setTag(R.id.buy_bag_imageView5, bean);
					holder4.child_dele.setTag(R.layout.buy_bag_products_layout, i);

					holder4.child_num.setInputType(InputType.TYPE_CLASS_NUMBER);
					// The count is turned into text by concatenation, so 3 becomes "3". setText
					// with a bare int would be read as a resource id.
					holder4.child_num.setText(bean.getGoodsNum() + "");
					holder4.child_num.setTag(R.id.buy_bag_textview4, bean);
					holder4.child_num.setOnClickListener(new MyListLstener2(
							bean, holder4.child_num));

					holder4.child_add.setTag(CHILD_ITEM_ADD);
					holder4.child_add.setTag(R.id.buy_bag_textview4,
							holder4.child_num);
					holder4.child_add.setTag(R.id.buy_bag_imageView5, bean);
					holder4.child_add.setTag(R.layout.buy_bag_products_layout, i);
					holder4.child_add.setOnClickListener(mActivity);

					holder4.child_sub.setTag(CHILD_ITEM_PLUS);
					holder4.child_sub.setTag(R.layout.buy_bag_products_layout, i);
					holder4.child_sub.setTag(R.id.buy_bag_imageView5, bean);
					holder4.child_sub.setOnClickListener(mActivity);

					holder4.child_title.setText(bean.getName());
					holder4.spec.setText(bean.getSpec());

					if (bean.getItem_tip().is_show()) {
						holder4.item_tip.setVisibility(View.VISIBLE);
						holder4.item_icon
								.setText(bean.getItem_tip().getIcon());
						holder4.item_tip_info.setText(bean.getItem_tip()
								.getInfo());
					} else {
						holder4.item_tip.setVisibility(View.GONE);
						holder4.item_icon
								.setText(bean.getItem_tip().getIcon());
						holder4.item_tip_info.setText(bean.getItem_tip()
								.getInfo());
					}

					// stock_status 0 shows the remaining stock, e.g. goods_stock 3 gives
					// "(库存仅剩3份)". 1 shows the controls only. 2 shows 已售罄 and 3 shows 已下架, both
					// with the controls hidden.
					if (bean.getStock_status() == 0) {

						holder4.opNum.setVisibility(View.VISIBLE);
						holder4.stockNum.setVisibility(View.VISIBLE);
						holder4.stockNum.setText("(库存仅剩"
								+ bean.getGoods_stock() + "份)");
						holder4.sellOut.setVisibility(View.GONE);
						holder4.spec.setTextColor(Color.BLACK);
						holder4.child_title.setTextColor(Color.BLACK);

					} else if (bean.getStock_status() == 1) {

						holder4.opNum.setVisibility(View.VISIBLE);
						holder4.stockNum.setVisibility(View.GONE);
						holder4.sellOut.setVisibility(View.GONE);
						holder4.spec.setTextColor(Color.BLACK);
						holder4.child_title.setTextColor(Color.BLACK);

					} else if (bean.getStock_status() == 2|| bean.getStock_status() == 3) {

						holder4.opNum.setVisibility(View.GONE);
						holder4.stockNum.setVisibility(View.GONE);
						holder4.sellOut.setVisibility(View.VISIBLE);
						holder4.spec.setTextColor(getResources().getColor(
								R.color.grey));
						holder4.child_title.setTextColor(getResources()
								.getColor(R.color.grey));
						if (bean.getStock_status() == 2) {
							holder4.sellOut.setText("已售罄");
						} else {
							holder4.sellOut.setText("已下架");
						}

					}
				}
			}
			return convertView;
		}
	}

	/**
	 * Flattens the cached cart into sourse. For each group it adds a header row (flag 1) with the
	 * group's check, name, price and tip, followed by one flag 2 row per goods item priced 0, so
	 * only the header shows a price. The plain cart list is then appended. Groups of 3 and 1 goods
	 * plus 2 plain entries give H,g,g,g,H,g,p,p, which is 8 rows. Integer.valueOf throws on a
	 * non-numeric count or city id.
	 */
	@SuppressLint("NewApi")
	public void getCashData() {
		sourse.clear();
		// 一级栏目存放的两种数据
		buyBagCache = BuyBagCache.getInstance(this, cityCache.cityId);
		List<SimpleOrderBean> beans = buyBagCache.getCityCartList();
		List<SimpleOrderGroupBean> list = buyBagCache.getCityGroupList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SimpleOrderGroupBean groupBena = list.get(i);
				SimpleOrderBean bean = new SimpleOrderBean();
				bean.setFlag(1);
				bean.setChecked(groupBena.isChecked());
				bean.setType_name(groupBena.getType_name());
				bean.setPrice(groupBena.getPrice());
				bean.setItem_tip(groupBena.getItem_tip());
				sourse.add(bean);
				for (SimplerOrder_Inner groupbean : groupBena.getGoods_list()) {
					SimpleOrderBean bean2 = new SimpleOrderBean();
					bean2.setFlag(2);
					bean2.setChecked(groupbean.isChecked());
					bean2.setDataId(groupbean.getDataId());
					bean2.setStock_status(groupbean.getStock_status());
					bean2.setPrice(0d);
					bean2.setGoodsNum(Integer.valueOf(groupbean.getGoodsNum()));
					bean2.setGoods_type_id(groupbean.getGoodsTypeId());
					bean2.setGoodsTypeId(groupbean.getGoodsTypeId());
					bean2.setImageUrl(groupbean.getImageUrl());
					bean2.setCityid(Integer.valueOf(groupbean.getCityId()));
					bean2.setName(groupbean.getName());
					bean2.setSpec(groupbean.getSpec());
					bean2.setItem_tip(groupbean.getItem_tip());
					bean2.setWebUrl(groupbean.getWebUrl());
					bean2.setGoods_stock(groupbean.getGoods_stock());
					sourse.add(bean2);
				}
			}
		}
		if (beans != null) {
			sourse.addAll(beans);
		}
	}

	/**
	 * 提交结算
	 */
	public class SendCheckOutTask extends DefaultTask {
		/**
		 * Checkout handling built on DefaultTask. A progress dialog shows before it runs. On
		 * status 10000 it builds a GiftCardBean from the P80510 reply, saves the address list and
		 * opens OrderCheckOut. On 10024 it deletes the session and opens login; for other statuses
		 * it shows the StatusCode message. postExecute dismisses the dialog.
		 */
		@Override
		public void preExecute() {
			super.preExecute();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();
		}

		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.check_fail);
			dialog.dismiss();
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80510 p = (P80510) protocol;
			Log.i("", "提交到结算页面  status=" + p.resp.header.status);
			String status = p.resp.header.status;
			String error = StatusCode.checkStatus(p.resp.header);
			if (status.equals("10000")) {
				GiftCardBean giftBean = new GiftCardBean();
				giftBean.setAddress(p.resp.data.address);
				giftBean.setGoods_info(p.resp.data.goods_info);
				giftBean.setPayshipping(p.resp.data.payshipping);
				giftBean.setInvoice(p.resp.data.invoice);
				giftBean.setBonus(p.resp.data.bonus);
				giftBean.setTotal_fee(p.resp.data.total_fee);
				giftBean.setShipping_fee(p.resp.data.shipping_fee);
				giftBean.setDiscount_fee(p.resp.data.discount_fee);
				giftBean.setCoupon_fee(p.resp.data.coupon_fee);
				giftBean.setPay_fee(p.resp.data.pay_fee);
				giftBean.setExt(p.resp.data.keys);
				giftBean.setAddress_filter(p.resp.data.address_filter);
				List<CityBean> datas = p.resp.data.address_list;
				AddressFilterCache cache = AddressFilterCache
						.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();
				Intent intent = new Intent(mActivity, OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				intent.putExtra("checkOutList", (Serializable) checkOutList2);
				intent.putExtra("checkOutImageList",
						(Serializable) checkOutImageList2);
				intent.putExtra("isFromBuyBag", true);
				startActivityForResult(intent, 0);
			} else if ("10024".equals(status)) {
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivityForResult(intent, 0);
			} else if (error != null) {
				PromptUtil.showSurDialog(mActivity, "非常抱歉", error);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			dialog.dismiss();
		}
	}

	/**
	 * 提交结算
	 */
	public class SendCheckOutRequest extends AganRequest {
		/**
		 * Checkout built on AganRequest, with the dialog field showing while the request runs. On
		 * 10000 the reply is parsed into C80510 and copied into a GiftCardBean, integral and
		 * ext_goods included. The address list is then saved to AddressFilterCache and
		 * OrderCheckOut opens. On 10024 the session is deleted and login opens.
		 */
		@Override
		public void onRequest() {
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity,
					R.string.check_order);
			dialog.show();
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				C80510 checkOutResponse = JSON.parseObject(
						getDataJson(), C80510.class);
				GiftCardBean giftBean = new GiftCardBean();
				giftBean.setAddress(checkOutResponse.address);
				giftBean.setGoods_info(checkOutResponse.goods_info);
				giftBean.setPayshipping(checkOutResponse.payshipping);
				giftBean.setInvoice(checkOutResponse.invoice);
				giftBean.setBonus(checkOutResponse.bonus);
				giftBean.setTotal_fee(checkOutResponse.total_fee);
				giftBean.setShipping_fee(checkOutResponse.shipping_fee);
				giftBean.setDiscount_fee(checkOutResponse.discount_fee);
				giftBean.setCoupon_fee(checkOutResponse.coupon_fee);
				giftBean.setPay_fee(checkOutResponse.pay_fee);
				giftBean.setExt(checkOutResponse.keys);
				giftBean.setAddress_filter(checkOutResponse.address_filter);
				giftBean.setIntegral(checkOutResponse.integral);
				giftBean.setExt_goods(checkOutResponse.ext_goods);
				List<CityBean> datas = checkOutResponse.address_list;
				AddressFilterCache cache = AddressFilterCache
						.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();
				Intent intent = new Intent(mActivity, OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				// The lists ending in 2 are passed rather than checkOutList, because a redraw may
				// have replaced checkOutList since submission.
				intent.putExtra("checkOutList", (Serializable) checkOutList2);
				intent.putExtra("checkOutImageList",
						(Serializable) checkOutImageList2);
				intent.putExtra("isFromBuyBag", true);
				startActivityForResult(intent, 0);
			} else if (checkStatus("10024")) {
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * 登录返回后提交结算
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		// Any returning screen whose intent carries readySubmit true re-sends checkout with the
		// lists kept in checkOutList2. Request and result codes are not checked, and a result
		// without data does nothing.
		if (data != null) {
			boolean readySubmit = data.getBooleanExtra("readySubmit", false);
			if (readySubmit) {// 如果登录成功 直接提交结算
				session = SessionCache.getInstance(mActivity);
				A80510 checkoutGoodsRequest = new A80510();
				checkoutGoodsRequest.goods_info = checkOutList2;
				BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(
						checkoutGoodsRequest, mActivity);
				new SendCheckOutRequest().httpRequest(mActivity, reqData);
			}
		}
	}

	/**
	 * 获取编辑状态下单品份数
	 */
	@Override
	public void getSingleEdtNum(int num, SimpleOrderBean bean,
			TextView numView) {
		// Receives a count entered in the dialog. An unchanged count sends nothing; a different
		// one is set exactly with A80904 and checked 1, using goods_type_id.
		if (bean.getGoodsNum() != num) {
			A80904 setCartParam = new A80904();
			setCartParam.cart_uuid = SystemUtil.getMyUUID(mActivity);
			setCartParam.goods_id = bean.getDataId();
			setCartParam.goods_type_id = bean.getGoods_type_id();
			setCartParam.order_type = bean.getOrderType();
			setCartParam.checked = 1;
			setCartParam.goods_number = num;
			setCartParam.goods_name = bean.getName();
			setCartParam.city_id = bean.getCityid();
			BaseRequestImpl<A80904> reqData = new BaseRequestImpl<A80904>(
					setCartParam, mActivity);
			new SetCartRequest().httpRequest(mActivity, reqData);
			if (progressDialog != null) {
				progressDialog.show();
			}
		}
	}

	/**
	 * 获取未编辑状态下单品份数
	 */
	@Override
	public void getListEdtNum(int num, SimpleOrderBean inner, TextView numView) {
		// Same as getSingleEdtNum for grouped rows, but it reads getGoodsTypeId. getCashData sets
		// both type id fields of these rows to the same value.
		int goodsNum = inner.getGoodsNum();
		if (num != goodsNum) {
			A80904 setCartParam = new A80904();
			setCartParam.cart_uuid = SystemUtil.getMyUUID(mActivity);
			setCartParam.goods_id = inner.getDataId();
			setCartParam.goods_type_id = inner.getGoodsTypeId();
			setCartParam.order_type = inner.getOrderType();
			setCartParam.checked = 1;
			setCartParam.goods_number = num;
			setCartParam.goods_name = inner.getName();
			setCartParam.city_id = inner.getCityid();
			BaseRequestImpl<A80904> reqData = new BaseRequestImpl<A80904>(
					setCartParam, mActivity);
			new SetCartRequest().httpRequest(mActivity, reqData);
			if (progressDialog != null) {
				progressDialog.show();
			}
		}
	}

	/**
	 * Maps a nav code string to a destination name: "1" package, "2" and "3" single, "4" random,
	 * and so on up to "14" new_market. Anything else, null included, returns "", which matches
	 * none of the named branches in onClick.
	 */
	public String toGetType(String str) {
		String type = "";
		if ("1".equals(str)) {
			type = "package";
		} else if ("2".equals(str)) {
			type = "single";
		} else if ("3".equals(str)) {
			type = "single";
		} else if ("4".equals(str)) {
			type = "random";
		} else if ("5".equals(str)) {
			type = "thisperiod";
		} else if ("6".equals(str)) {
			type = "myagan";
		} else if ("7".equals(str)) {
			type = "buybag";
		} else if ("8".equals(str)) {
			type = "packageorder";
		} else if ("9".equals(str)) {
			type = "allorder";
		} else if ("10".equals(str)) {
			type = "accountmanager";
		} else if ("11".equals(str)) {
			type = "fish";
		} else if ("12".equals(str)) {
			type = "giftcard";
		} else if ("13".equals(str)) {
			type = "market";
		} else if ("14".equals(str)) {
			type = "new_market";
		}
		return type;
	}

	/**
	 * List item clicks do nothing here; row actions come from the tagged views through onClick.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}
}
