/*
 * Runs the shopping-bag screen. It shows the cart cached in BuyBagCache as one flat list of plain
 * rows, group headers and grouped goods, and sends each change the user makes to the server. Each
 * cart-changing request (add, subtract, set count, select, delete, clear) stores the returned cart
 * JSON in the cache and posts message 100 to the handler. The handler then rebuilds the list from
 * the cache and refreshes the adapter, totals and footer. Checkout copies the checked goods into
 * two lists, sends them once the user is logged in, and opens the order page with the server's
 * reply. Row views carry their bean and role as view tags, and a single onClick dispatches on the
 * string tag.
 */
package com.ralrovia.www.app.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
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
import com.ralrovia.www.app.anim.SwingBottomInAnimationAdapter;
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
 * Implements the click, quantity-dialog callback and pull-to-refresh listeners itself, so row
 * views, dialogs and the list send their events straight to this activity.
 */
public class MainBuyBagNoBottonActivity extends BasePageActivity
		implements View.OnClickListener, Const, AlertDialog.CallBackListener, SwipeMenuListView.OnRefreshLoadingMoreListener {
	private SwipeMenuListView listView;
	/**
	 * List that the handler fills from the cache through getCashData; after the first message 100,
	 * sourseList refers to this same list.
	 */
	private List<SimpleOrderBean> sourse = new ArrayList<>();
	private AnimationAdapter animAdapter;
	private MyBagAdapter bagAdapter;
	private RelativeLayout show_data;
	private RelativeLayout bottomEdtLayout;
	private ImageView bottomSelectImg;
	private TextView bottomDeleteAll;
	private SwipeMenuCreator creator;
	private TextView my_title;
	private TextView buy_bag_nofoot_tv_toCheckOut;
	private LinearLayout bottomLayout;
	private TextView edtText;
	/**
	 * True while the top label shows its done text and the bottom edit bar is visible; select-all
	 * only acts while this is true.
	 */
	private boolean isEditing;
	private TextView tipView;
	private Map<String, MainBuyBean> configMap;
	private CityCache cityCache;
	private BuyBagCache buyBagCache;
	private TextView totalNum;
	private TextView totalPrice;
	private TextView basePrice;
	private TextView basePriceRight;
	private Button buybutton;
	private RelativeLayout firstNoDataLayout;
	private Button firstNodataBtn;
	/**
	 * Last quantity field that gained focus, recorded by MyEdListener so that a touch on the list
	 * can clear its focus.
	 */
	private EditText edt;
	/**
	 * Shown before each cart request and dismissed in that request's onRequestOver.
	 */
	private Dialog progressDialog;
	private List<CheckOrderBean> checkOutImageList;
	/**
	 * Goods chosen for checkout, refilled by checkOutGoods; getTotalStatist swaps in new list
	 * objects, so it must run before checkOutGoods.
	 */
	private List<BuyBagToCheckOutBean> checkOutList;
	private List<CheckOrderBean> checkOutImageList2;
	/**
	 * References taken when checkout starts. getTotalStatist later replaces checkOutList and
	 * checkOutImageList instead of clearing them, so these keep the submitted goods for the
	 * post-login resend and the order page.
	 */
	private List<BuyBagToCheckOutBean> checkOutList2;
	private SessionCache session;
	private MainBuyBagNoBottonActivity mActivity;
	/**
	 * Checkout progress dialog, created in the checkout request's start hook and dismissed when
	 * that request ends.
	 */
	private Dialog dialog;
	private View delview;
	private View noDataView;
	/**
	 * List footer, filled from the cart's go_where data and added again on each refresh while it
	 * is shown.
	 */
	private View view;
	private TextView text;
	/**
	 * String tags placed on row views; onClick compares v.getTag() against these values to pick
	 * the action.
	 */
	private final String ITEM_DEL = "item_del";
	private final String ITEM_ADD = "item_add";
	private final String GOOD_PIC = "good_pic";
	private final String ITEM_PLUS = "item_plus";
	private final String ITEM_CHECKED = "item_checked";
	private final String CHILD_ITEM_DEL = "child_item_del";
	private final String ITEM_CHECKED_GOODS = "item_checked_goods";
	private final String CHILD_ITEM_ADD = "child_item_add";
	private final String CHILD_ITEM_PLUS = "child_item_plus";
	private final String TOP_EDT = "top_edt";
	private final String BOTTOM_SELECT = "bottom_select";
	private final String BOTTOM_DELETE = "bottom_delete";
	private final String GOTO_WEB = "goto_web";
	private final String CHIDL_PIC = "child_pic";
	private final String LV_BOTTOM = "lv_bottom";
	/**
	 * Both counters go back to zero on resume and on refresh.
	 */
	private int tempNum = 0;
	private double tempMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because initView looks up every widget with
		// findViewById.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulldown_buy_bag_nofoot);
		mActivity = this;
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The cart cache is keyed by the current city id, so the city cache is read first.
		cityCache = CityCache.getInstance(mActivity);
		buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
		session = SessionCache.getInstance(mActivity);

		listView = (SwipeMenuListView) findViewById(R.id.list_lv);

		// Touching the list drops focus from the quantity field and hides the keyboard.
		listView.setOnTouchListener(new MyKeyListener());
		listView.setOnRefreshListener(this);


		firstNoDataLayout = (RelativeLayout) findViewById(R.id.include_noData);
		// This button has the same id, buy_bag_button, as buybutton, so the first branch of
		// onClick matches it by id.
		firstNodataBtn = (Button) firstNoDataLayout.findViewById(R.id.buy_bag_button);
		firstNodataBtn.setOnClickListener(this);

		// A single small progress dialog is shared by all cart requests.
		this.progressDialog = new DefineSmallProgressDialog(this.mActivity);


		show_data = (RelativeLayout) findViewById(R.id.show_data);
		tipView = (TextView) findViewById(R.id.tip_info);
		// The footer is inflated without a parent; the handler attaches it to the list only when
		// go_where is shown.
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

		// Checkout. A cart count of "0" blocks it with a dialog. Otherwise the checked goods are
		// gathered and sent at once when logged in; when logged out, the login page is opened with
		// readySubmit set.
		buy_bag_nofoot_tv_toCheckOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("0".equals(buyBagCache.getCartNumber())) {
					PromptUtil.showSurDialog(mActivity, "抱歉", "请至少选择一件商品");
				} else {
					checkOutGoods();
					// The lists that checkOutGoods just filled are kept, because the login path
					// and the order page read them later.
					checkOutList2 = checkOutList;
					checkOutImageList2 = checkOutImageList;
					if (LoginUtil.isLogin(mActivity)) {
						A80510 checkoutGoodsRequest = new A80510();
						checkoutGoodsRequest.goods_info = checkOutList2;
						BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(
								checkoutGoodsRequest, mActivity);
						new SendCheckOutRequest().httpRequest(mActivity, reqData);
					} else {
						Intent intent = new Intent(mActivity, LoginActivity.class);
						// onActivityResult resends checkout only when the returned intent carries
						// readySubmit true.
						intent.putExtra("readySubmit", true);
						startActivityForResult(intent, 0);
					}
				}
			}
		});

		// Empty-cart view whose button goes back to the home tab through onClick.
		noDataView = LayoutInflater.from(mActivity).inflate(R.layout.activity_buy_bag_nodata, null);
		buybutton = (Button) noDataView.findViewById(R.id.buy_bag_button);
		buybutton.setOnClickListener(this);
		totalNum = (TextView) findViewById(R.id.random_order_total_number);
		totalPrice = (TextView) findViewById(R.id.random_order_total_price);
		basePrice = (TextView) findViewById(R.id.random_order_free);
		basePriceRight = (TextView) findViewById(R.id.main_buy_bag_transportation);
		((TextView) findViewById(R.id.back_iv_new)).setVisibility(View.INVISIBLE);

		// The top label toggles edit mode and starts in its non-editing text.
		edtText = (TextView) findViewById(R.id.tv_top_goodsnum);
		edtText.setOnClickListener(mActivity);
		edtText.setText("编辑");
		edtText.setTag(TOP_EDT);

		// Each swipe row gets one delete item 75 dp wide. The second setBackground call replaces
		// the first, so the item shows the red color.
		creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
				item.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
				item.setWidth(Utils.convertDipOrPx(mActivity, 75));
				item.setTitle("删除");
				item.setTitleSize(18);
				item.setTitleColor(Color.WHITE);
				item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				menu.addMenuItem(item);
			}
		};
		listView.setMenuCreator(creator);
		bagAdapter = new MyBagAdapter();
		listView.setAdapter(bagAdapter);
		// A swipe delete removes the whole quantity of that row's goods through delgood; position
		// indexes sourseList directly, headers included.
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				SimpleOrderBean bean = sourseList.get(position);
				SwipeMenuListView.mNeedHeader = true;
				delgood(bean.getDataId(), bean.getGoods_type_id(), bean.getOrderType(), 1, bean.getGoodsNum(),
						bean.getName(), bean.getCityid());
			}
		});
	}

	@Override
	protected void onResume() {
		// Each return to this screen fetches the cart again, leaves edit mode and shows the
		// checkout bar.
		super.onResume();

		tempNum = 0;
		tempMoney = 0.0;


		A80901 cartRequest = new A80901();
		cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(cartRequest,
				mActivity);
		new AllCartShopRequest().httpRequest(mActivity, reqData);
		edtText.setText("编辑");
		this.isEditing = false;
		addBottomShowAnimation();
		// Renders the cached cart at once; the network reply posts message 100 again with fresh
		// data.
		handler.sendEmptyMessage(100);

	}


	/**
	 * Rebuilds both checkout lists from sourseList in step. Each checked row with flag 0 (plain)
	 * or 2 (grouped goods) adds one request entry and one display entry at the same index, and
	 * headers (flag 1) are skipped. Example: [header, checked goods with count 2, unchecked plain]
	 * yields one entry in each list, with count 2.
	 */
	public void checkOutGoods() {
		checkOutList.clear();
		checkOutImageList.clear();
		for (SimpleOrderBean bean : sourseList) {
			if (bean.getFlag() == 0 || bean.getFlag() == 2) {
				if (bean.isChecked()) {
					BuyBagToCheckOutBean buyBagBean = new BuyBagToCheckOutBean();
					buyBagBean.setGoods_id(bean.getDataId());
					buyBagBean.setOrderType(bean.getOrderType());
					buyBagBean.setGoods_type_id(bean.getGoods_type_id());
					buyBagBean.setGoods_num(bean.getGoodsNum());
					buyBagBean.setFlag(bean.getFlag());
					checkOutList.add(buyBagBean);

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
	 * Returns the cache's city cart list, or a new empty list when the cache has none.
	 */
	private List<SimpleOrderBean> getOrders(SessionCache session, BuyBagCache cache, CityCache cityCache) {
		List<SimpleOrderBean> lists = new ArrayList<>();

		if (cache.getCityCartList() != null) {
			lists = cache.getCityCartList();
		}
		return lists;
	}

	/**
	 * Redraws the summary bar from the cache: item count, total price, shipping hints, checkout
	 * button state, the scrolling tip and a one-time alert. It then sends the count to the main
	 * tab badge. It also creates the fresh checkout lists that checkOutGoods fills.
	 */
	private void getTotalStatist() {
		this.checkOutImageList = new ArrayList<>();
		this.checkOutList = new ArrayList<>();

		totalNum.setText("共计 " + buyBagCache.getCartNumber() + " 件商品");
		// The total string is parsed as a double and shown with two decimals: "12.5" becomes
		// ￥12.50. A non-numeric total throws.
		totalPrice.setText("￥" + new DecimalFormat("0.00").format(Double.valueOf(buyBagCache.getTotal())));

		boolean isShow = buyBagCache.getShippingInfo().is_show();

		if (isShow) {
			basePrice.setVisibility(View.VISIBLE);
			basePriceRight.setVisibility(View.VISIBLE);
			// Both shipping texts may hold #-separated parts, which splitString shows with the
			// middle part in red.
			splitString(basePrice, buyBagCache.getShippingInfo().getFree_shipping_fee());
			splitString(basePriceRight, buyBagCache.getShippingInfo().getShipping_fee());
		} else {
			basePrice.setVisibility(View.INVISIBLE);
			basePriceRight.setVisibility(View.INVISIBLE);
		}

		// The checkout button turns grey and unclickable when the count string is "0".
		if (buyBagCache.getCartNumber().equals("0")) {
			buy_bag_nofoot_tv_toCheckOut.setBackgroundColor(getResources().getColor(R.color.order_line_color));
			buy_bag_nofoot_tv_toCheckOut.setClickable(false);
		} else {
			buy_bag_nofoot_tv_toCheckOut.setBackgroundColor(getResources().getColor(R.color.ticket_red));
			buy_bag_nofoot_tv_toCheckOut.setClickable(true);
		}

		CartTip cartTip = buyBagCache.getCartTip();
		if (cartTip.getIs_show()) {
			{
				tipView.setVisibility(View.VISIBLE);
				tipView.setText(cartTip.getTip_info());
				tipView.setHorizontallyScrolling(true);
				tipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				// A repeat limit of -1 scrolls the marquee without end, and setSelected(true) is
				// needed before a TextView marquee runs.
				tipView.setMarqueeRepeatLimit(-1);
				tipView.setSelected(true);
			}
		} else {
			tipView.setVisibility(View.GONE);
			tipView.setText("");
		}
		CartAlertInfo cartAlertInfo = buyBagCache.getCartAlertInfo();
		// The alert is shown once: its show flag is cleared on the re-fetched cache, which is then
		// saved, so later refreshes read it as hidden.
		if (cartAlertInfo.getIs_show()) {
			PromptUtil.showSurDialog(mActivity, "", cartAlertInfo.getInfo());
			buyBagCache = BuyBagCache.getInstance(mActivity, cityCache.cityId);
			buyBagCache.getCartAlertInfo().setIs_show(false);
			buyBagCache.toCartJson();
			buyBagCache.save();
		}

		// parseInt requires the cart count to be a plain integer string.
		MainActivity.getInstance().callBugNum(Integer.parseInt(buyBagCache.getCartNumber()));


	}

	/**
	 * Splits value on # into plain, red and plain parts. "Free over #99# yuan" shows "Free over ",
	 * then a red "99", then " yuan". Parts after the third are dropped, and a value with no # is
	 * set unchanged.
	 */
	public void splitString(TextView text, String value) {
		String[] arr = value.split("#");
		if (arr.length > 1) {
			SpannableStringBuilder builder = new SpannableStringBuilder(arr[1]);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
			builder.setSpan(redSpan, 0, arr[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(arr[0]);
			text.append(builder);
			// the trailing part is absent when the value ends with the highlighted text
			if (arr.length > 2) {
				text.append(arr[2]);
			}
		} else {
			text.setText(value);
			return;
		}
	}

	@Override
	protected void loadData(int from, int type) {
		// isFlashing marks a refresh in progress until the handler or the offline check below
		// clears it.
		SwipeMenuListView.isFlashing = true;
		tempNum = 0;
		tempMoney = 0.0;

		// From here the swing-in wrapper is the adapter the handler notifies, in place of
		// bagAdapter.
		animAdapter = new SwingBottomInAnimationAdapter(new MyBagAdapter());
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);

		A80901 cartRequest = new A80901();
		cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(cartRequest,
				mActivity);
		new AllCartShopRequest().httpRequest(mActivity, reqData);

		// When offline, the refresh indicator is ended here instead of waiting for the handler.
		if (!Utils.isNetWorking(this)) {
			listView.onRefreshComplete();
			SwipeMenuListView.isFlashing = false;
		}
	}

	@Override
	protected View createView(int position, View convertView) {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen, and the key is still passed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (buybutton != null && v.getId() == buybutton.getId()) {
			// Switches the main screen to the home tab, opens it, and hides the empty-cart layout.
			MainActivity.getInstance().setCurrent("index_tab");
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);

			firstNoDataLayout.setVisibility(View.GONE);
		} else if (v.getTag().equals(CHIDL_PIC)) {

			// Grouped goods image. With no web url it opens the goods page with id and image url;
			// otherwise it opens that url in the web view.
			Integer tag = (Integer) v.getTag(R.layout.buy_bag_products_layout);
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView2);
			if (bean.getWebUrl() == null || "".equals(bean.getWebUrl())) {
				Intent intent = new Intent(this, SingleOrderActivity.class);
				Bundle data = new Bundle();
				data.putString("goodsId", bean.getDataId());
				data.putString("imageUrl", bean.getImageUrl());
				intent.putExtra("isFromBag", true);
				intent.putExtras(data);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mActivity, SimpleWebView.class);
				intent.putExtra("url1", bean.getWebUrl());
				intent.putExtra("title", bean.getName());
				intent.putExtra("isFromBag", true);
				startActivity(intent);
			}
		} else if (v.getTag().equals(CHILD_ITEM_ADD)) {
			// Adds one unit of a grouped item when online. Stock status 0 blocks the add with a
			// dialog.
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView5);
			int position = (Integer) v.getTag(R.layout.buy_bag_products_layout);

			if (Utils.isNetWorking(mActivity))

			{
				if (bean.getStock_status() == 0) {
					PromptUtil.showSurDialog(this, "非常抱歉", "库存不足");
				} else {
					addAndSubShopCart(bean.getDataId(), bean.getGoodsTypeId(), bean.getOrderType(), 1, 1, bean.getName(),
							bean.getCityid());
				}
			} else {
				Toast.makeText(mActivity, "网络连接失败，请检查网路设置", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getTag().equals(CHILD_ITEM_PLUS)) {
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView5);
			int goodNum = bean.getGoodsNum();
			int position = (Integer) v.getTag(R.layout.buy_bag_products_layout);
			// Subtracts one unit only while the count is above 1, so this path never takes a count
			// below 1; removal is the delete action.
			if (goodNum > 1) {
				addAndSubShopCart(bean.getDataId(), bean.getGoodsTypeId(), bean.getOrderType(), 1, -1, goodNum + "",
						bean.getCityid());

			}
		} else if (v.getTag().equals(CHILD_ITEM_DEL)) {
			final SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView5);
			int position = (Integer) v.getTag(R.layout.buy_bag_products_layout);
			// Deleting grouped goods asks for confirmation first, then removes the full count.
			final PrompDialog dialog = new PrompDialog(this, mActivity.getString(R.string.prompt_title),
					mActivity.getString(R.string.sure_cancle_buybug));
			dialog.setSureListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					delgood(bean.getDataId(), bean.getGoodsTypeId(), bean.getOrderType(), 1, bean.getGoodsNum(),
							bean.getName(), bean.getCityid());
					dialog.dismiss();
				}
			});
			dialog.show();

		} else if (v.getTag().equals(GOTO_WEB)) {
			// A header's tip link opens the header bean's web url with its name as title.
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_web_one);
			Intent intent = new Intent(mActivity, SimpleWebView.class);
			intent.putExtra("url1", bean.getWebUrl());
			intent.putExtra("title", bean.getName());
			startActivity(intent);

		} else if (v.getTag().equals(ITEM_CHECKED_GOODS)) {
			// Header check toggle. It flips the header bean and sends 1 or 0, but the goods fields
			// of the request come from the row right after the header in sourseList, which is the
			// group's first goods row. Totals are redrawn at once, before the reply comes.
			SimpleOrderBean bean_first = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView1_one);
			ImageView tag = (ImageView) v.getTag(R.id.buy_bag_imageView1_one_layout);
			int is_select = 1;
			if (bean_first.isChecked()) {
				bean_first.setChecked(false);
				is_select = 0;
			} else {
				bean_first.setChecked(true);
			}
			int position = (Integer) v.getTag(R.layout.activity_buy_bug_data_one);
			SimpleOrderBean bean = sourseList.get(position + 1);

			A80905 changeSelectRequest = new A80905();
			changeSelectRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
			changeSelectRequest.goods_id = bean.getDataId();
			changeSelectRequest.goods_type_id = bean.getGoodsTypeId();
			changeSelectRequest.order_type = bean.getOrderType();
			changeSelectRequest.checked = is_select;
			changeSelectRequest.goods_number = bean.getGoodsNum();
			changeSelectRequest.goods_name = bean.getName();
			changeSelectRequest.city_id = bean.getCityid();
			BaseRequestImpl<A80905> reqData = new BaseRequestImpl<A80905>(
					changeSelectRequest, mActivity);
			new ChangeSelectRequest().httpRequest(mActivity, reqData);
			if (progressDialog != null) {
				progressDialog.show();
			}
			getTotalStatist();
		} else if (v.getTag().equals(LV_BOTTOM)) {

			// Footer link. Type "link" with an http or https url opens the web view. Type "nav"
			// maps its code through toGetType to a screen. A code that maps to no target does
			// nothing here.
			GoWhere bean = (GoWhere) v.getTag(R.id.buyBag_lvBottom);


			if (bean.getIndex_url() != null && "link".equals(bean.getLinktype())) {
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				if (pattern.matcher(bean.getIndex_url()).find() && !bean.getIndex_url().equals("")) {
					Intent intent = new Intent(mActivity, SimpleWebView.class);
					intent.putExtra("url1", bean.getIndex_url());
					intent.putExtra("isFromBag", true);
					startActivity(intent);
				}
			} else {
				if (!"".equals(bean.getIndex_url())) {
					AganConfig.logDebug("webUrl", JSON.toJSONString(bean));
					if ("nav".equals(bean.getLinktype())) {
						// Example: code "12" gives giftcard and opens GiftCardActivity for a
						// result. The account, meal-order and all-order targets open login instead
						// when the user is logged out.
						String go_to = toGetType(bean.getIndex_url());
						if (go_to != null && go_to.equals("single")) {
							Intent intent = new Intent(this, SingleOrderActivity.class);
							Bundle data = new Bundle();
							intent.putExtras(data);
							intent.putExtra("isFromBag", true);
							startActivity(intent);
						} else if (go_to != null && go_to.equals("giftcard")) {
							Intent intent = new Intent(this, GiftCardActivity.class);
							this.startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("fish")) {
							Intent intent = new Intent(this, FishChoseActivity.class);
							this.startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("package")) {
							Intent intent = new Intent(this, PackageOrderActivity.class);
							this.startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("random")) {
							Intent intent = new Intent(this, RandomOrderActivity.class);
							startActivity(intent);
						} else if (go_to != null && go_to.equals("link")) {
							Intent intent = new Intent(this, SimpleWebView.class);
							intent.putExtra("url1", bean.getIndex_url());
							startActivity(intent);
						} else if (go_to != null && go_to.equals("thisperiod")) {
							// thisperiod and buybag both open the main screen on the issue tab.
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							MainActivity.getInstance().setCurrent("issue_tab");
						} else if (go_to != null && go_to.equals("buybag")) {
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							MainActivity.getInstance().setCurrent("issue_tab");
						} else if (go_to != null && go_to.equals("myagan")) {
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							MainActivity.getInstance().setCurrent("my_tab");
						} else if (go_to != null && go_to.equals("accountmanager")) {
							if (LoginUtil.isLogin(this)) {
								Intent intent = new Intent(this, AccountMgActivity.class);
								this.startActivityForResult(intent, 0);
							} else {
								Intent intent = new Intent(this, LoginActivity.class);
								this.startActivityForResult(intent, 0);
							}
						} else if (go_to != null && go_to.equals("packageorder")) {
							if (LoginUtil.isLogin(this)) {
								Intent intent = new Intent(this, MealOrderActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(this, LoginActivity.class);
								this.startActivityForResult(intent, 0);
							}
						} else if (go_to != null && go_to.equals("allorder")) {
							if (LoginUtil.isLogin(this)) {
								Intent intent = new Intent(this, AllOrderActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(this, LoginActivity.class);
								this.startActivityForResult(intent, 0);
							}
						} else if (go_to != null && go_to.equals("market")) {
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							MainActivity.getInstance().setCurrent("market_tab");
						}
					}
				}
			}

		}
		else if (v.getTag().equals(ITEM_CHECKED)) {
			// Plain row check toggle. It flips the bean locally and sends the new state (1
			// checked, 0 not) with the row's goods data; the reply rebuilds the list.
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView1);
			ImageView tag = (ImageView) v.getTag(R.id.buy_bag_linearlayout1);
			int is_select = 1;
			if (bean.getChecked()) {
				bean.setChecked(false);
				is_select = 0;
			} else {
				bean.setChecked(true);
			}

			A80905 changeSelectRequest = new A80905();
			changeSelectRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
			changeSelectRequest.goods_id = bean.getDataId();
			changeSelectRequest.goods_type_id = bean.getGoods_type_id();
			changeSelectRequest.order_type = bean.getOrderType();
			changeSelectRequest.checked = is_select;
			changeSelectRequest.goods_number = bean.getGoodsNum();
			changeSelectRequest.goods_name = bean.getName();
			changeSelectRequest.city_id = bean.getCityid();
			BaseRequestImpl<A80905> reqData = new BaseRequestImpl<A80905>(
					changeSelectRequest, mActivity);
			new ChangeSelectRequest().httpRequest(mActivity, reqData);
			if (progressDialog != null) {
				progressDialog.show();
			}


		} else if (v.getTag().equals(ITEM_ADD)) {
			// Adding marks the row and its check image as checked before the request. Adds only go
			// out while the count is below 99.
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView1);
			ImageView chose_img = (ImageView) v.getTag(R.id.buy_bag_imageView5);
			chose_img.setImageResource(R.drawable.address1);
			bean.setChecked(true);
			if (bean.getGoodsNum() < 99) {
				if (Utils.isNetWorking(mActivity)) {
					if (bean.getStock_status() == 0) {
						PromptUtil.showSurDialog(this, "非常抱歉", "库存不足");
					} else {
						addAndSubShopCart(bean.getDataId(), bean.getGoods_type_id(), bean.getOrderType(), 1, 1,
								bean.getName(), bean.getCityid());
					}
				} else {
					Toast.makeText(mActivity, "当前无网络连接", Toast.LENGTH_SHORT).show();
				}
			}

		} else if (v.getTag().equals(ITEM_PLUS)) {
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView1);
			TextView numview = (TextView) v.getTag(R.id.buy_bag_textview4);
			// Shows the lowered count at once, then sends a change of -1. A count of 1 is left
			// unchanged.
			if (bean.getGoodsNum() > 1) {
				numview.setText(String.valueOf(bean.getGoodsNum() - 1));
				addAndSubShopCart(bean.getDataId(), bean.getGoods_type_id(), bean.getOrderType(), 1, -1, bean.getName(),
						bean.getCityid());

			}
		} else if (v.getTag().equals(ITEM_DEL)) {
			// A plain row delete goes straight to delgood with no confirmation dialog.
			delview = v;
			final SimpleOrderBean bean = (SimpleOrderBean) delview.getTag(R.id.buy_bag_imageView1);
			delgood(bean.getDataId(), bean.getGoods_type_id(), bean.getOrderType(), 1, bean.getGoodsNum(),
					bean.getName(), bean.getCityid());

		} else if (v.getTag().equals(GOOD_PIC)) {
			// Plain goods image. It routes like the footer link but uses the bean's web url and
			// link type, and the single target also receives the goods id and image url.
			SimpleOrderBean bean = (SimpleOrderBean) v.getTag(R.id.buy_bag_imageView2);
			// Only a link type equal to the literal "link" enters this branch.
			if (bean.getWebUrl() != null && "link".equals(bean.getLinkType())) {
				Pattern pattern = Pattern.compile("^(http|https):\\/\\/.");
				if (pattern.matcher(bean.getWebUrl()).find()) {
					Intent intent = new Intent(mActivity, SimpleWebView.class);
					intent.putExtra("url1", bean.getWebUrl());
					intent.putExtra("title", bean.getName());
					intent.putExtra("isFromBag", true);
					startActivity(intent);
				}
			} else {
				// A non-nav type with a non-empty url does nothing. An empty url, or a nav code
				// that toGetType does not map, opens the home tab.
				if (!"".equals(bean.getWebUrl())) {
					AganConfig.logDebug("webUrl", JSON.toJSONString(bean));
					if ("nav".equals(bean.getLinkType())) {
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
							this.startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("fish")) {
							Intent intent = new Intent(this, FishChoseActivity.class);
							this.startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("package")) {
							Intent intent = new Intent(this, PackageOrderActivity.class);
							this.startActivityForResult(intent, 1);
						} else if (go_to != null && go_to.equals("random")) {
							Intent intent = new Intent(this, RandomOrderActivity.class);
							startActivity(intent);
						} else if (go_to != null && go_to.equals("link")) {
							Intent intent = new Intent(this, SimpleWebView.class);
							intent.putExtra("url1", bean.getWebUrl());
							startActivity(intent);
						} else if (go_to != null && go_to.equals("thisperiod")) {
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							MainActivity.getInstance().setCurrent("issue_tab");
						} else if (go_to != null && go_to.equals("buybag")) {
							Intent intent = new Intent(this, MainActivity.class);

							startActivity(intent);
							MainActivity.getInstance().setCurrent("issue_tab");
						} else if (go_to != null && go_to.equals("myagan")) {
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							MainActivity.getInstance().setCurrent("my_tab");
						} else if (go_to != null && go_to.equals("accountmanager")) {
							if (LoginUtil.isLogin(this)) {
								Intent intent = new Intent(this, AccountMgActivity.class);
								this.startActivityForResult(intent, 0);
							} else {
								Intent intent = new Intent(this, LoginActivity.class);
								this.startActivityForResult(intent, 0);
							}
						} else if (go_to != null && go_to.equals("packageorder")) {
							if (LoginUtil.isLogin(this)) {
								Intent intent = new Intent(this, MealOrderActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(this, LoginActivity.class);
								this.startActivityForResult(intent, 0);
							}
						} else if (go_to != null && go_to.equals("allorder")) {
							if (LoginUtil.isLogin(this)) {
								Intent intent = new Intent(this, AllOrderActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(this, LoginActivity.class);
								this.startActivityForResult(intent, 0);
							}
						} else if (null != go_to && go_to.equals("market")) {
							((MainActivity) getParent()).jumpmarket();
						} else if (null != go_to && go_to.equals("new_market")) {
							Intent intent = new Intent(this, MarketActivity.class);
							this.startActivityForResult(intent, 0);
						}

						else {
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
			// Entering edit mode hides the checkout bar and sets the select-all icon to match
			// whether every row is checked; leaving edit mode shows the bar again.
			if (this.isEditing) {
				addBottomShowAnimation();
				edtText.setText("编辑");
				this.isEditing = false;
			} else {
				addBottomUnShowAnimation();
				edtText.setText("完成");
				if (isAllSelecetd()) {
					bottomSelectImg.setSelected(true);
				} else {
					bottomSelectImg.setSelected(false);
				}
				this.isEditing = true;
				bottomEdtLayout.setVisibility(View.VISIBLE);
			}

		} else if (v.getTag().equals(BOTTOM_DELETE)) {
			// After confirmation, a list where every row is checked is cleared with one request;
			// otherwise only the checked goods are deleted through deleteData.
			final PrompDialog dialog = new PrompDialog(MainBuyBagNoBottonActivity.this,
					MainBuyBagNoBottonActivity.this.getString(R.string.prompt_title), MainBuyBagNoBottonActivity.this
							.getString(R.string.sure_cancle_buybug));
			dialog.setSureListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if (progressDialog != null) {
						progressDialog.show();
					}

					if (isAllSelecetd()) {
						A80906 clearCartRequest = new A80906();
						BaseRequestImpl<A80906> reqData = new BaseRequestImpl<A80906>(
								clearCartRequest, mActivity);
						new ClearShopCartTask().httpRequest(mActivity, reqData);
					} else {

						deleteData();
					}

				}
			});
			dialog.show();

		} else if (v.getTag().equals(BOTTOM_SELECT)) {

			// Acts only in edit mode. The icon's selected state flips and the matching select-all
			// or unselect-all request goes out; the reply rebuilds the rows with the server's
			// check states.
			if (progressDialog != null && isEditing) {
				progressDialog.show();
			}

			if (isEditing) {

				if (v.isSelected()) {
					v.setSelected(false);
					A80909 unSelectAllRequest = new A80909();
					BaseRequestImpl<A80909> reqData = new BaseRequestImpl<A80909>(
							unSelectAllRequest, mActivity);
					new UnSelecteTask().httpRequest(mActivity, reqData);

				} else if (!v.isSelected()) {
					v.setSelected(true);
					A80908 selectAllRequest = new A80908();
					BaseRequestImpl<A80908> reqData = new BaseRequestImpl<A80908>(selectAllRequest,
							mActivity);
					new SelectAddTask().httpRequest(mActivity, reqData);
				}

			}

		}

	}

	/**
	 * Maps a numeric nav code string to a target name. "2" and "3" both give single, and any other
	 * code, null included, gives an empty string, never null.
	 */
	public String toGetType(String code) {
		String type = "";
		if ("1".equals(code)) {
			type = "package";
		} else if ("2".equals(code)) {
			type = "single";
		} else if ("3".equals(code)) {
			type = "single";
		} else if ("4".equals(code)) {
			type = "random";
		} else if ("5".equals(code)) {
			type = "thisperiod";
		} else if ("6".equals(code)) {
			type = "myagan";
		} else if ("7".equals(code)) {
			type = "buybag";
		} else if ("8".equals(code)) {
			type = "packageorder";
		} else if ("9".equals(code)) {
			type = "allorder";
		} else if ("10".equals(code)) {
			type = "accountmanager";
		} else if ("11".equals(code)) {
			type = "fish";
		} else if ("12".equals(code)) {
			type = "giftcard";
		} else if ("13".equals(code)) {
			type = "market";
		} else if ("14".equals(code)) {
			type = "new_market";
		}
		return type;
	}

	/**
	 * Collects id, type id and order type for each checked plain or grouped goods row, skipping
	 * headers, and sends them all in one delete request. With nothing checked, the list sent is
	 * empty.
	 */
	public void deleteData() {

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

		A80907 deleteGoodsRequest = new A80907();
		deleteGoodsRequest.goods_info = list;
		BaseRequestImpl<A80907> reqData = new BaseRequestImpl<A80907>(deleteGoodsRequest,
				mActivity);
		new DeleteMusGoodsTask().httpRequest(mActivity, reqData);


	}

	/**
	 * Sends a quantity change for one goods item. goods_number is a delta, +1 or -1 from the
	 * callers here, and checked is 1 from every caller. The reply stores the new cart and posts
	 * message 100.
	 */
	public void addAndSubShopCart(String goods_id, String goods_type_id, int order_type, int checked, int goods_number,
			String goods_name, int city_id) {
		A80902 addSubCartRequest = new A80902();
		addSubCartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		addSubCartRequest.goods_id = goods_id;
		addSubCartRequest.goods_type_id = goods_type_id;
		addSubCartRequest.order_type = order_type;
		addSubCartRequest.checked = checked;
		addSubCartRequest.goods_number = goods_number;
		addSubCartRequest.goods_name = goods_name;
		addSubCartRequest.city_id = city_id;
		BaseRequestImpl<A80902> reqData = new BaseRequestImpl<A80902>(addSubCartRequest,
				mActivity);
		new AddCartRequest().httpRequest(mActivity, reqData);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * Removes one goods line from the cart; callers pass its current count as goods_number.
	 * DelCartRequest dismisses the progress dialog shown here.
	 */
	public void delgood(String goods_id, String goods_type_id, int order_type, int checked, int goods_number,
			String goods_name, int city_id) {
		if (progressDialog != null) {
			progressDialog.show();
		}
		A80903 deleteCartRequest = new A80903();
		deleteCartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		deleteCartRequest.goods_id = goods_id;
		deleteCartRequest.goods_type_id = goods_type_id;
		deleteCartRequest.order_type = order_type;
		deleteCartRequest.checked = checked;
		deleteCartRequest.goods_number = goods_number;
		deleteCartRequest.goods_name = goods_name;
		deleteCartRequest.city_id = city_id;
		BaseRequestImpl<A80903> reqData = new BaseRequestImpl<A80903>(deleteCartRequest,
				mActivity);
		new DelCartRequest().httpRequest(mActivity, reqData);


	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Makes the checkout bar visible and slides it up.
	 */
	public void addBottomShowAnimation() {
		bottomLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bag_push_up);
		bottomLayout.startAnimation(anim);

	}

	/**
	 * Starts the slide-down animation and hides the bar in the same step.
	 */
	public void addBottomUnShowAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bag_out_down);
		bottomLayout.startAnimation(anim);
		bottomLayout.setVisibility(View.GONE);
	}


	/**
	 * True only when every row in sourseList, headers included, is checked. An empty list counts
	 * as fully selected.
	 */
	public boolean isAllSelecetd() {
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
	 * Flattens the cached cart into sourse. Each group becomes a header row (flag 1, with the
	 * group's name, price, tip and checked state) followed by its goods as flag 2 rows. The
	 * ungrouped cart list is appended after all groups. Example: one group with two goods plus one
	 * plain item gives [header, goods, goods, plain].
	 */
	public void getCashData() {
		sourse.clear();
		// Fetches the cache again for the current city id, so that the latest saved cart is read.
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
					// Grouped goods rows carry a price of 0; the header row holds the group price.
					bean2.setPrice(0);
					// The count and the city id are parsed from strings here, so non-numeric
					// values throw.
					bean2.setGoodsNum(Integer.valueOf(groupbean.getGoodsNum()));
					bean2.setGoods_type_id(groupbean.getGoodsTypeId());
					bean2.setGoodsTypeId(groupbean.getGoodsTypeId());
					bean2.setImageUrl(groupbean.getImageUrl());
					bean2.setCityid(Integer.valueOf(groupbean.getCityId()));
					bean2.setName(groupbean.getName());
					bean2.setSpec(groupbean.getSpec());
					bean2.setItem_tip(groupbean.getItem_tip());
					bean2.setWebUrl(groupbean.getWebUrl());

					sourse.add(bean2);

				}
			}
		}
		if (beans != null) {
			sourse.addAll(beans);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request and result codes are not checked. Any returned intent with readySubmit true
		// resends checkout using the snapshot taken before login.
		if (data != null) {
			boolean readySubmit = data.getBooleanExtra("readySubmit", false);
			if (readySubmit) {
				session = SessionCache.getInstance(mActivity);
				A80510 checkoutGoodsRequest = new A80510();
				checkoutGoodsRequest.goods_info = checkOutList2;
				BaseRequestImpl<A80510> reqData = new BaseRequestImpl<A80510>(
						checkoutGoodsRequest, mActivity);
				new SendCheckOutRequest().httpRequest(mActivity, reqData);
			}
		}
	}

	@Override
	public void getSingleEdtNum(int num, SimpleOrderBean bean, TextView numView) {
		if (bean.getGoodsNum() != num) {
			A80904 setCartNumRequest = new A80904();
			setCartNumRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
			setCartNumRequest.goods_id = bean.getDataId();
			setCartNumRequest.goods_type_id = bean.getGoods_type_id();
			setCartNumRequest.order_type = bean.getOrderType();
			setCartNumRequest.checked = 1;
			setCartNumRequest.goods_number = num;
			setCartNumRequest.goods_name = bean.getName();
			setCartNumRequest.city_id = bean.getCityid();
			BaseRequestImpl<A80904> reqData = new BaseRequestImpl<A80904>(setCartNumRequest,
					mActivity);
			new SetCartRequest().httpRequest(mActivity, reqData);
			if (progressDialog != null) {
				progressDialog.show();

			}
		}
	}

	@Override
	public void getListEdtNum(int num, SimpleOrderBean inner, TextView numView) {
		int goodsNum = inner.getGoodsNum();
		if (num != goodsNum) {
			A80904 setCartNumRequest = new A80904();
			setCartNumRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
			setCartNumRequest.goods_id = inner.getDataId();
			setCartNumRequest.goods_type_id = inner.getGoodsTypeId();
			setCartNumRequest.order_type = inner.getOrderType();
			setCartNumRequest.checked = 1;
			setCartNumRequest.goods_number = num;
			setCartNumRequest.goods_name = inner.getName();
			setCartNumRequest.city_id = inner.getCityid();
			BaseRequestImpl<A80904> reqData = new BaseRequestImpl<A80904>(setCartNumRequest,
					mActivity);
			new SetCartRequest().httpRequest(mActivity, reqData);
			if (progressDialog != null) {
				progressDialog.show();
			}
		}
	}

	/**
	 * List the adapter reads. Message 100 points it at sourse, so from then on both names share
	 * one list.
	 */
	private List<SimpleOrderBean> sourseList = new ArrayList<SimpleOrderBean>();

	/**
	 * Message 100 is the single redraw path. It re-adds the footer when shown, rebuilds rows from
	 * the cache, sets the select-all icon, notifies the active adapter, and shows either the list
	 * with totals or the empty layout. The handler is created as a field on the main thread, so
	 * this UI work runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {

				if (view != null) {
					// The footer is removed first, so repeated refreshes never attach it twice.
					listView.removeFooterView(view);
					GoWhere goWhere = buyBagCache.getGo_where();
					if (goWhere != null && goWhere.is_show()) {
						if (view != null) {
							text.setText(goWhere.getShow_info());
							text.setOnClickListener(mActivity);
							// This tag matches LV_BOTTOM, the value onClick checks for.
							text.setTag("lv_bottom");

							text.setTag(R.id.buyBag_lvBottom, goWhere);

							listView.addFooterView(view);
						}
					}
				}

				getCashData();
				// From here sourseList and sourse are the same list, so the next getCashData
				// empties the adapter's rows before it fills them again.
				sourseList = sourse;
				if (isAllSelecetd()) {
					bottomSelectImg.setSelected(true);
				} else {
					bottomSelectImg.setSelected(false);
				}
				if (animAdapter != null) {
					animAdapter.notifyDataSetChanged();
				} else if (bagAdapter != null) {
					bagAdapter.notifyDataSetChanged();
				}

				// Totals are drawn only when there are rows; the empty branch instead asks the
				// main screen to refresh its badge count.
				if (sourseList != null && sourseList.size() != 0) {
					edtText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					firstNoDataLayout.setVisibility(View.GONE);
					show_data.setVisibility(View.VISIBLE);

					getTotalStatist();
					listView.onRefreshComplete();
					SwipeMenuListView.isFlashing = false;
				} else {

					edtText.setVisibility(View.GONE);
					show_data.setVisibility(View.GONE);

					firstNoDataLayout.setVisibility(View.VISIBLE);


					listView.onRefreshComplete();
					SwipeMenuListView.isFlashing = false;
					MainActivity.getInstance().callBuybayNumber();
				}
				// Drops copies of message 100 still waiting in the queue, so redraws that are
				// already pending merge into this one.
				handler.removeMessages(100);
			}
		}
	};

	/**
	 * Cached views for a plain row (flag 0).
	 */
	class ViewHolder1 {
		public ImageView chooseImage;
		public TextView priceView;
		public TextView item_tip_info;
		public TextView spec;
		public TextView item_icon;
		public TextView numView;
		public TextView textView;
		public ImageView imageview;
		public View addImage, plusImage, chooseView;
		public ImageView delImage;
		public RelativeLayout item_tip;
		public TextView stockNum;
		public LinearLayout opNumLayout;
		public TextView sellOut;
	}

	/**
	 * Cached views for a group header row (flag 1).
	 */
	class ViewHolder2 {
		TextView father_title;
		TextView total_price;
		TextView goto_web;
		RecyclerView products_layout;
		ImageView selectImg;
		View selectLayout;
		RelativeLayout top_left;
		RelativeLayout topLayout;
	}

	/**
	 * RecyclerView holder for a goods row inside a group; its views are looked up once, in the
	 * constructor.
	 */
	class ViewHolder3 extends RecyclerView.ViewHolder {
		ImageView child_img;
		ImageView child_dele;
		TextView child_title;
		TextView child_num;
		TextView spec;
		TextView item_icon;
		LinearLayout child_add;
		LinearLayout child_sub;
		RelativeLayout item_tip;
		TextView item_tip_info;
		View convertView;

		public ViewHolder3(View view_child) {
			super(view_child);
			spec = (TextView) view_child.findViewById(R.id.child_buy_bag_spec);
			child_img = (ImageView) view_child.findViewById(R.id.buy_bag_imageView2);
			child_dele = (ImageView) view_child.findViewById(R.id.buy_bag_imageView3);
			child_add = (LinearLayout) view_child.findViewById(R.id.buy_bag_imageView5);
			child_sub = (LinearLayout) view_child.findViewById(R.id.buy_bag_imageView4);
			child_num = (TextView) view_child.findViewById(R.id.buy_bag_textview4);
			child_title = (TextView) view_child.findViewById(R.id.buy_bag_textview1);
			item_tip = (RelativeLayout) view_child.findViewById(R.id.item_tip);
			item_icon = (TextView) view_child.findViewById(R.id.item_icon);
			item_tip_info = (TextView) view_child.findViewById(R.id.item_info);
		}

	}

	/**
	 * Cached views for a grouped goods row (flag 2) in the main list.
	 */
	class ViewHolder4 {
		public TextView item_tip_info, item_icon, spec, stockNum, sellOut;
		public TextView child_num;
		public LinearLayout child_sub;
		public LinearLayout child_add;
		public LinearLayout opNum;
		public RelativeLayout item_tip;
		public ImageView child_dele, child_img;
		TextView child_title;
		View convertView;
	}

	/**
	 * Binds a group's inner goods into a RecyclerView. Each row's click tags carry the bean passed
	 * in, the row index, and views from the header holder this adapter was built with.
	 */
	class MyRecycleViewAdapter extends RecyclerView.Adapter<ViewHolder3> {
		private List<SimplerOrder_Inner> list;
		private SimpleOrderBean bean;
		private ViewHolder2 holder2;

		public MyRecycleViewAdapter(SimpleOrderBean bean, List<SimplerOrder_Inner> list, ViewHolder2 viewHolder2) {
			this.list = list;
			this.bean = bean;
			holder2 = viewHolder2;
		}

		@Override
		public ViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
			AganConfig.logDebug("recycleview", "onCreateViewHolder");
			View view_child = LayoutInflater.from(parent.getContext()).inflate(R.layout.buy_bag_products_layout, parent,
					false);
			ViewHolder3 holder3 = new ViewHolder3(view_child);
			return holder3;

		}

		@Override
		public void onBindViewHolder(ViewHolder3 holder3, int i) {
			AganConfig.logDebug("recycleview", "onBindViewHolder");
			SimplerOrder_Inner inner_bean = list.get(i);
			// The image goes through the shared image loader straight into the row.
			AganImageRequest.getInstance(mActivity).request(inner_bean.getImageUrl(), holder3.child_img);
			holder3.child_img.setTag(CHIDL_PIC);
			holder3.child_img.setTag(R.id.buy_bag_imageView2, bean);
			holder3.child_img.setTag(R.layout.buy_bag_products_layout, i);
			holder3.child_img.setOnClickListener(mActivity);
			holder3.child_dele.setTag(CHILD_ITEM_DEL);
			holder3.child_dele.setOnClickListener(mActivity);
			holder3.child_dele.setTag(R.id.buy_bag_imageView5, bean);
			holder3.child_dele.setTag(R.layout.buy_bag_products_layout, i);
			holder3.child_num.setInputType(InputType.TYPE_CLASS_NUMBER);
			holder3.child_num.setText(list.get(i).getGoodsNum());
			holder3.child_num.setTag(R.id.buy_bag_web_price, holder2.total_price);
			holder3.child_num.setTag(R.id.buy_bag_imageView1_one, holder2.selectImg);
			// Tapping the count opens the quantity dialog for this inner item.
			holder3.child_num.setOnClickListener(new MyListLstener(inner_bean, holder3.child_num));
			holder3.child_add.setTag(CHILD_ITEM_ADD);
			holder3.child_add.setTag(R.id.buy_bag_textview4, holder3.child_num);
			holder3.child_add.setTag(R.id.buy_bag_imageView5, bean);
			holder3.child_add.setTag(R.layout.buy_bag_products_layout, i);
			holder3.child_add.setTag(R.id.buy_bag_web_price, holder2.total_price);
			holder3.child_add.setTag(R.id.buy_bag_imageView1_one, holder2.selectImg);
			holder3.child_add.setTag(R.id.buy_bag_web_price, holder2.total_price);
			holder3.child_add.setTag(R.id.buy_bag_web_one, holder2.goto_web);
			holder3.child_add.setOnClickListener(mActivity);
			holder3.child_sub.setTag(CHILD_ITEM_PLUS);
			holder3.child_sub.setTag(R.layout.buy_bag_products_layout, i);
			holder3.child_sub.setTag(R.id.buy_bag_textview4, holder3.child_num);
			holder3.child_sub.setTag(R.id.buy_bag_imageView5, bean);
			holder3.child_sub.setTag(R.id.buy_bag_web_price, holder2.total_price);
			holder3.child_sub.setTag(R.id.buy_bag_imageView1_one, holder2.selectImg);
			holder3.child_sub.setTag(R.id.buy_bag_web_price, holder2.total_price);
			holder3.child_sub.setTag(R.id.buy_bag_web_one, holder2.goto_web);
			holder3.child_sub.setOnClickListener(mActivity);
			holder3.child_title.setText(list.get(i).getName());
			holder3.spec.setText(list.get(i).getSpec());
			// Icon and info are set in both branches, so a rebound row keeps current text even
			// while it is hidden.
			if (inner_bean.getItem_tip().is_show()) {
				holder3.item_tip.setVisibility(View.VISIBLE);
				holder3.item_icon.setText(inner_bean.getItem_tip().getIcon());
				holder3.item_tip_info.setText(inner_bean.getItem_tip().getInfo());
			} else {
				holder3.item_tip.setVisibility(View.GONE);
				holder3.item_icon.setText(inner_bean.getItem_tip().getIcon());
				holder3.item_tip_info.setText(inner_bean.getItem_tip().getInfo());
			}

		}

		@Override
		public int getItemCount() {
			AganConfig.logDebug("recycleview ", list.size() + "");
			return list.size();
		}
	}

	/**
	 * Main list adapter over sourseList with three view types, one for each flag value 0, 1 and 2.
	 * getItemViewType returns the flag, so every row must carry one of those values.
	 */
	public class MyBagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sourseList.size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads rows from sourseList by position, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			return sourseList.get(position).getFlag();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			// Each branch reuses the holder of convertView and sets the bean-bound tags again,
			// because a recycled view still holds the previous row's tags.
			int flag = getItemViewType(position);
			SimpleOrderBean bean = sourseList.get(position);
			if (flag == 0) {
				ViewHolder1 holder1 = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_buy_bag_data, null);
					holder1 = new ViewHolder1();
					convertView.setTag(holder1);
					holder1.addImage = convertView.findViewById(R.id.buy_bag_imageView5);
					holder1.chooseImage = (ImageView) convertView.findViewById(R.id.buy_bag_imageView1);
					holder1.delImage = (ImageView) convertView.findViewById(R.id.buy_bag_imageView3);
					holder1.imageview = (ImageView) convertView.findViewById(R.id.buy_bag_imageView2);
					holder1.textView = (TextView) convertView.findViewById(R.id.buy_bag_textview1);
					holder1.numView = (TextView) convertView.findViewById(R.id.buy_bag_textview4);
					holder1.plusImage = convertView.findViewById(R.id.buy_bag_imageView4);
					holder1.priceView = (TextView) convertView.findViewById(R.id.buy_bag_textview3);
					holder1.chooseView = convertView.findViewById(R.id.buy_bag_linearlayout1);
					holder1.item_tip = (RelativeLayout) convertView.findViewById(R.id.item_tip);
					holder1.item_icon = (TextView) convertView.findViewById(R.id.item_icon);
					holder1.item_tip_info = (TextView) convertView.findViewById(R.id.item_info);
					holder1.spec = (TextView) convertView.findViewById(R.id.buy_bag_spec);
					holder1.opNumLayout = (LinearLayout) convertView.findViewById(R.id.buy_opNum);
					holder1.sellOut = (TextView) convertView.findViewById(R.id.buy_seliOut);
					holder1.stockNum = (TextView) convertView.findViewById(R.id.buy_stockNum);

				} else {
					holder1 = (ViewHolder1) convertView.getTag();
				}
				// The placeholder is set first, so a recycled view never shows the previous row's
				// picture while loading.
				holder1.imageview.setImageResource(R.drawable.default_backgroup);
				if (bean.isChecked()) {
					holder1.chooseImage.setImageResource(R.drawable.address1);
				} else {
					holder1.chooseImage.setImageResource(R.drawable.address5);
				}
				// The add button's tags carry the bean, the price and count views, and the check
				// image that ITEM_ADD turns on.
				holder1.addImage.setTag(ITEM_ADD);
				holder1.addImage.setTag(R.id.buy_bag_imageView1, bean);
				holder1.addImage.setTag(R.id.buy_bag_textview3, holder1.priceView);
				holder1.addImage.setTag(R.id.buy_bag_textview4, holder1.numView);
				holder1.addImage.setTag(R.id.buy_bag_imageView5, holder1.chooseImage);
				holder1.addImage.setOnClickListener(mActivity);
				holder1.chooseView.setTag(ITEM_CHECKED);
				holder1.chooseView.setTag(R.id.buy_bag_imageView1, bean);
				holder1.chooseView.setTag(R.id.buy_bag_linearlayout1, holder1.chooseImage);
				holder1.chooseView.setOnClickListener(mActivity);
				holder1.imageview.setTag(GOOD_PIC);
				holder1.imageview.setTag(R.id.buy_bag_imageView2, bean);
				holder1.imageview.setOnClickListener(mActivity);
				// An empty url skips loading and leaves the placeholder in place.
				if (!"".equals(bean.getImageUrl())) {
					// When online, or when no cached file exists, the loader fetches the image;
					// when offline with a cached file, the bitmap is read from disk.
					if (Utils.isNetWorking(mActivity) || !AganImageRequest.isFileExist(bean.getImageUrl(), mActivity)) {

						AganImageRequest.getInstance(mActivity, true).request(bean.getImageUrl(), holder1.imageview);
					} else {
						Bitmap map = AganImageRequest.getBitmap(bean.getImageUrl(), mActivity);
						holder1.imageview.setImageBitmap(map);
					}
				}

				holder1.numView.setInputType(InputType.TYPE_CLASS_NUMBER);
				holder1.numView.setText(String.valueOf(bean.getGoodsNum()));
				// Focus is recorded so that a list touch can clear it, and a click opens the
				// quantity dialog.
				holder1.numView.setOnFocusChangeListener(new MyEdListener());
				holder1.numView.setOnClickListener(new MyEdtlistener(bean, holder1.numView));
				holder1.plusImage.setTag(ITEM_PLUS);
				holder1.plusImage.setTag(R.id.buy_bag_imageView1, bean);
				holder1.plusImage.setTag(R.id.buy_bag_textview3, holder1.priceView);
				holder1.plusImage.setTag(R.id.buy_bag_textview4, holder1.numView);
				holder1.plusImage.setOnClickListener(mActivity);
				// Both branches format to two decimals: 5 becomes ¥5.00 and 5.5 becomes ¥5.50.
				if ((bean.getPrice() - (int) bean.getPrice()) == 0.0) {
					holder1.priceView.setText("¥" + new DecimalFormat("0.00").format((bean.getPrice())));
				} else {
					holder1.priceView.setText("¥" + new DecimalFormat("0.00").format((bean.getPrice())));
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

				AganConfig.logDebug("lost:", convertView.getVisibility() + "");
				convertView.setTag(R.layout.activity_buy_bag_data, bean);
				convertView.setTag(R.layout.activity_buy_bag_data, 0);
				// Stock status sets the look. 0 shows the stock note with the controls; 1 shows
				// only the controls; 2 and 3 hide the controls and check mark, grey the texts and
				// show the stock text. Other values only make the check mark visible.
				if (bean.getStock_status() == 0) {
					holder1.opNumLayout.setVisibility(View.VISIBLE);
					holder1.stockNum.setVisibility(View.VISIBLE);
					holder1.stockNum.setText(bean.getStock_info());
					holder1.sellOut.setVisibility(View.GONE);
					holder1.textView.setTextColor(Color.BLACK);
					holder1.priceView.setTextColor(getResources().getColor(R.color.red));
					holder1.spec.setTextColor(Color.BLACK);
					holder1.chooseImage.setVisibility(View.VISIBLE);
				} else if (bean.getStock_status() == 1) {
					holder1.opNumLayout.setVisibility(View.VISIBLE);
					holder1.stockNum.setVisibility(View.GONE);
					holder1.sellOut.setVisibility(View.GONE);
					holder1.textView.setTextColor(Color.BLACK);
					holder1.priceView.setTextColor(getResources().getColor(R.color.red));
					holder1.spec.setTextColor(Color.BLACK);
					holder1.chooseImage.setVisibility(View.VISIBLE);
				} else if (bean.getStock_status() == 2 || bean.getStock_status() == 3) {
					holder1.opNumLayout.setVisibility(View.GONE);
					holder1.stockNum.setVisibility(View.GONE);
					holder1.sellOut.setVisibility(View.VISIBLE);
					holder1.spec.setTextColor(getResources().getColor(R.color.grey));
					holder1.textView.setTextColor(getResources().getColor(R.color.grey));
					holder1.priceView.setTextColor(getResources().getColor(R.color.grey));
					holder1.sellOut.setText(bean.getStock_info());
					if (holder1.chooseImage != null) {
						holder1.chooseImage.setImageResource(R.drawable.address5);
						holder1.chooseImage.setVisibility(View.GONE);
					}
				} else {
					holder1.chooseImage.setVisibility(View.VISIBLE);
				}

			} else if (flag == 1) {
				ViewHolder2 holder2 = null;

				if (convertView == null) {
					holder2 = new ViewHolder2();
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_buy_bug_data_one, null);
					convertView.setTag(holder2);
					holder2.father_title = (TextView) convertView.findViewById(R.id.buy_bag_title_one);
					holder2.goto_web = (TextView) convertView.findViewById(R.id.buy_bag_web_one);
					holder2.selectImg = (ImageView) convertView.findViewById(R.id.buy_bag_imageView1_one);
					holder2.total_price = (TextView) convertView.findViewById(R.id.buy_bag_web_price);
					holder2.selectLayout = convertView.findViewById(R.id.buy_bag_imageView1_one_layout);
					holder2.topLayout = (RelativeLayout) convertView.findViewById(R.id.buy_bag_topLayout);
					holder2.top_left = (RelativeLayout) convertView.findViewById(R.id.buy_bag_left);
				} else {
					holder2 = (ViewHolder2) convertView.getTag();
				}

				// Header rows show the group name and the group price, formatted to two decimals
				// like plain rows.
				holder2.father_title.setText(bean.getType_name());
				holder2.goto_web.setTag(GOTO_WEB);
				holder2.goto_web.setTag(R.id.buy_bag_web_one, bean);
				holder2.goto_web.setOnClickListener(mActivity);
				if ((bean.getPrice() - (int) bean.getPrice()) == 0.0) {
					holder2.total_price.setText("¥" + new DecimalFormat("0.00").format((bean.getPrice())));
				} else {
					holder2.total_price.setText("¥" + new DecimalFormat("0.00").format(bean.getPrice()));
				}
				// The header check image follows the group's checked state from the cart.
				if (bean.isChecked()) {
					holder2.selectImg.setImageResource(R.drawable.address1);
				} else {
					holder2.selectImg.setImageResource(R.drawable.address5);
				}
				int width = holder2.father_title.getWidth();

				// With a tip shown, the price stays visible only when the header is wider than the
				// left part plus the price. Before the first layout getWidth returns 0, so the
				// price stays hidden then. Example: 720 px wide, left part 500, price 150 shows
				// both.
				if (bean.getItem_tip().is_show() == true) {
					holder2.goto_web.setVisibility(View.VISIBLE);
					holder2.goto_web.setText(bean.getItem_tip().getInfo());

					holder2.total_price.setVisibility(View.INVISIBLE);


					// The left part is measured unconstrained to get the width it wants.
					holder2.top_left.measure(0, 0);
					int width1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					holder2.top_left.measure(width1, height);

					int widtht = holder2.topLayout.getWidth();
					int leftWidth = holder2.top_left.getMeasuredWidth();
					int priceWidth = holder2.total_price.getWidth();

					if (widtht > (leftWidth + priceWidth)) {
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

				// The position tag lets ITEM_CHECKED_GOODS find the row after this header.
				Integer itemPosition = position;
				holder2.selectLayout.setTag(ITEM_CHECKED_GOODS);
				holder2.selectLayout.setTag(R.layout.activity_buy_bug_data_one, itemPosition);
				holder2.selectLayout.setTag(R.id.buy_bag_imageView1_one, bean);
				holder2.selectLayout.setTag(R.id.buy_bag_imageView1_one_layout, holder2.selectImg);
				holder2.selectLayout.setOnClickListener(mActivity);
				holder2.selectImg.setTag(R.id.buy_bag_imageView1, itemPosition);

				convertView.setTag(R.layout.activity_buy_bag_data, bean);
				convertView.setTag(R.layout.activity_buy_bag_data, 1);
			} else if (bean.getFlag() == 2) {
				ViewHolder4 holder3 = null;
				if (convertView == null) {

					convertView = LayoutInflater.from(mActivity).inflate(R.layout.buy_bag_products_layout, null);
					holder3 = new ViewHolder4();
					convertView.setTag(holder3);
					holder3.child_img = (ImageView) convertView.findViewById(R.id.buy_bag_imageView2);
					holder3.child_dele = (ImageView) convertView.findViewById(R.id.buy_bag_imageView3);
					holder3.child_add = (LinearLayout) convertView.findViewById(R.id.buy_bag_imageView5);
					holder3.child_sub = (LinearLayout) convertView.findViewById(R.id.buy_bag_imageView4);
					holder3.child_num = (TextView) convertView.findViewById(R.id.buy_bag_textview4);
					holder3.child_title = (TextView) convertView.findViewById(R.id.buy_bag_textview1);

					holder3.item_tip = (RelativeLayout) convertView.findViewById(R.id.item_tip);
					holder3.item_icon = (TextView) convertView.findViewById(R.id.item_icon);
					holder3.item_tip_info = (TextView) convertView.findViewById(R.id.item_info);
					holder3.spec = (TextView) convertView.findViewById(R.id.child_buy_bag_spec);

					holder3.stockNum = (TextView) convertView.findViewById(R.id.buy_stockNum);
					holder3.opNum = (LinearLayout) convertView.findViewById(R.id.buy_opNum);
					holder3.sellOut = (TextView) convertView.findViewById(R.id.buy_seliOut);
				} else {
					holder3 = (ViewHolder4) convertView.getTag();
				}
				View relative = convertView.findViewById(R.id.buy_bag_relative2);
				// Unlike plain rows, a cached file is used whenever it exists, online or not.
				if (AganImageRequest.isFileExist(bean.getImageUrl(), mActivity)) {
					Bitmap map = AganImageRequest.getBitmap(bean.getImageUrl(), mActivity);
					holder3.child_img.setImageBitmap(map);
				} else {
					AganImageRequest.getInstance(mActivity, true).request(bean.getImageUrl(), holder3.child_img);
				}
				holder3.child_img.setTag(CHIDL_PIC);
				holder3.child_img.setTag(R.id.buy_bag_imageView2, bean);
				// The position tag is an index into sourseList.
				holder3.child_img.setTag(R.layout.buy_bag_products_layout, position);
				holder3.child_img.setOnClickListener(mActivity);
				holder3.child_dele.setTag(CHILD_ITEM_DEL);
				holder3.child_dele.setOnClickListener(mActivity);
				holder3.child_dele.setTag(R.id.buy_bag_imageView5, bean);
				holder3.child_dele.setTag(R.layout.buy_bag_products_layout, position);
				holder3.child_num.setInputType(InputType.TYPE_CLASS_NUMBER);
				holder3.child_num.setText("" + bean.getGoodsNum());
				holder3.child_num.setTag(R.id.buy_bag_textview4, bean);
				// Tapping the count opens the quantity dialog in list mode for this row's bean.
				holder3.child_num.setOnClickListener(new MyListLstener2(bean, holder3.child_num));
				holder3.child_add.setTag(CHILD_ITEM_ADD);
				holder3.child_add.setTag(R.id.buy_bag_textview4, holder3.child_num);
				holder3.child_add.setTag(R.id.buy_bag_imageView5, bean);
				holder3.child_add.setTag(R.layout.buy_bag_products_layout, position);
				holder3.child_add.setOnClickListener(mActivity);
				holder3.child_sub.setTag(CHILD_ITEM_PLUS);
				holder3.child_sub.setTag(R.layout.buy_bag_products_layout, position);
				holder3.child_sub.setTag(R.id.buy_bag_imageView5, bean);
				holder3.child_sub.setOnClickListener(mActivity);
				holder3.child_title.setText(bean.getName());

				holder3.spec.setText(bean.getSpec());


				if (bean.getItem_tip().is_show()) {
					holder3.item_tip.setVisibility(View.VISIBLE);
					holder3.item_icon.setText(bean.getItem_tip().getIcon());
					holder3.item_tip_info.setText(bean.getItem_tip().getInfo());
				} else {
					holder3.item_tip.setVisibility(View.GONE);
					holder3.item_icon.setText(bean.getItem_tip().getIcon());
					holder3.item_tip_info.setText(bean.getItem_tip().getInfo());
				}

				// Same stock rules as plain rows, except that statuses 2 and 3 get their own fixed
				// labels in place of the bean's stock text, and the check mark is not touched.
				if (bean.getStock_status() == 0) {
					holder3.opNum.setVisibility(View.VISIBLE);
					holder3.stockNum.setVisibility(View.VISIBLE);
					holder3.sellOut.setVisibility(View.GONE);
					holder3.spec.setTextColor(Color.BLACK);
					holder3.child_title.setTextColor(Color.BLACK);
				} else if (bean.getStock_status() == 1) {
					holder3.opNum.setVisibility(View.VISIBLE);
					holder3.stockNum.setVisibility(View.GONE);
					holder3.sellOut.setVisibility(View.GONE);
					holder3.spec.setTextColor(Color.BLACK);
					holder3.child_title.setTextColor(Color.BLACK);
				} else if (bean.getStock_status() == 2 || bean.getStock_status() == 3) {
					holder3.opNum.setVisibility(View.GONE);
					holder3.stockNum.setVisibility(View.GONE);
					holder3.sellOut.setVisibility(View.VISIBLE);
					holder3.spec.setTextColor(getResources().getColor(R.color.grey));
					holder3.child_title.setTextColor(getResources().getColor(R.color.grey));
					if (bean.getStock_status() == 2) {
						holder3.sellOut.setText("已售罄");
					} else {
						holder3.sellOut.setText("已下架");
					}
				}

			}

			return convertView;
		}

	}

	/**
	 * Opens the quantity dialog for a plain row, passing this activity as the callback and the
	 * field's current text as the start value.
	 */
	public class MyEdtlistener implements View.OnClickListener {
		public SimpleOrderBean bean;
		public TextView numView;

		public MyEdtlistener(SimpleOrderBean bean, TextView numView) {
			this.bean = bean;
			this.numView = numView;
		}

		@Override
		public void onClick(View v) {
			AlertDialog dialog = new AlertDialog(MainBuyBagNoBottonActivity.this.mActivity, R.style.dialog_prompt,
					MainBuyBagNoBottonActivity.this.mActivity, bean, String.valueOf(numView.getText()), bean, false,
					numView);
			dialog.show();
		}
	}

	/**
	 * Keeps the view that last gained focus in edt; that view must be an EditText for the cast to
	 * succeed.
	 */
	public class MyEdListener implements android.view.View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean b) {
			if (b) {
				edt = (EditText) view;
			}
		}

	}

	/**
	 * On any touch of the list, clears the recorded field's focus and hides the keyboard from the
	 * focused view. It returns true, consuming the touch, only when a view has focus and the
	 * keyboard was actually hidden; otherwise the list handles the touch as usual.
	 */
	class MyKeyListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (MainBuyBagNoBottonActivity.this.edt != null)
				MainBuyBagNoBottonActivity.this.edt.clearFocus();
			View focused = getCurrentFocus();
			return focused != null && imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/**
	 * Quantity dialog for a grouped goods row (flag 2) in the main list, opened in list mode with
	 * no plain-row bean.
	 */
	public class MyListLstener2 implements View.OnClickListener {
		public SimpleOrderBean inner;
		public TextView numView;

		public MyListLstener2(SimpleOrderBean inner, TextView numView) {
			this.inner = inner;
			this.numView = numView;
		}

		@Override
		public void onClick(View v) {
			AlertDialog dialog = new AlertDialog(MainBuyBagNoBottonActivity.this.mActivity, R.style.dialog_prompt,
					MainBuyBagNoBottonActivity.this.mActivity, null, String.valueOf(numView.getText()), inner, true,
					numView);
			dialog.show();
		}
	}

	/**
	 * Same dialog for an inner item bound by the RecyclerView adapter.
	 */
	public class MyListLstener implements View.OnClickListener {
		public SimplerOrder_Inner inner;
		public TextView numView;

		public MyListLstener(SimplerOrder_Inner inner, TextView numView) {
			this.inner = inner;
			this.numView = numView;
		}

		@Override
		public void onClick(View v) {
			AlertDialog dialog = new AlertDialog(MainBuyBagNoBottonActivity.this.mActivity, R.style.dialog_prompt,
					MainBuyBagNoBottonActivity.this.mActivity, null, String.valueOf(numView.getText()), inner, true,
					numView);
			dialog.show();
		}
	}

	/**
	 * Whole-cart fetch. With a good status it stores the data JSON for the current city, saves it
	 * and posts message 100; with a bad status the cache is left unchanged.
	 */
	class AllCartShopRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSON.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onRequestOver() {
			// Dismisses the shared progress dialog that was shown before the request.
			super.onRequestOver();
			if (progressDialog != null) {
				progressDialog.dismiss();

			}
		}
	}

	/**
	 * Reply to a +1 or -1 change; handled like the whole-cart fetch, and the data is also logged.
	 */
	class AddCartRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			AganConfig.logDebug(getClass().getName(), responseStr);
			JSONObject respoonseJson = JSON.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				AganConfig.logError("data", respoonseJson.getString("data"));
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
	 * Reply to an absolute count sent from the quantity dialog.
	 */
	class SetCartRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			AganConfig.logDebug(getClass().getName(), responseStr);
			JSONObject respoonseJson = JSON.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				AganConfig.logError("data", respoonseJson.getString("data"));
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
	 * Reply to a single check toggle; the returned cart carries the new check states and totals.
	 */
	class ChangeSelectRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			AganConfig.logDebug(getClass().getName(), responseStr);
			JSONObject respoonseJson = JSON.parseObject(responseStr);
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
	 * Reply to a single goods delete.
	 */
	class DelCartRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSON.parseObject(responseStr);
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
	 * Reply to select-all.
	 */
	public class SelectAddTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSON.parseObject(responseStr);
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
	 * Reply to unselect-all.
	 */
	public class UnSelecteTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSON.parseObject(responseStr);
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
	 * Reply to clearing the whole cart. On status 10000 it stores the data, leaves edit mode and
	 * shows the checkout bar again before the redraw.
	 */
	public class ClearShopCartTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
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
	 * Reply to deleting the checked goods.
	 */
	public class DeleteMusGoodsTask extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSON.parseObject(responseStr);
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
	 * Checkout submit. Shows its own progress dialog for the call. On status 10000 it copies the
	 * server's checkout data into a GiftCardBean, stores the address list in AddressFilterCache
	 * and opens the order page with the bean and the goods snapshot. Status 10024 deletes the
	 * session and opens login.
	 */
	public class SendCheckOutRequest extends AganRequest {
		@Override
		public void onRequest() {
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				C80510 checkOutResponse = JSON.parseObject(getDataJson(), C80510.class);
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
				giftBean.setIntegral(checkOutResponse.integral);
				giftBean.setExt_goods(checkOutResponse.ext_goods);
				giftBean.setAddress_filter(checkOutResponse.address_filter);
				List<CityBean> datas = checkOutResponse.address_list;
				AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();
				Intent intent = new Intent(mActivity, OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				// The snapshot lists go to the order page, not the live checkout lists that
				// getTotalStatist replaces.
				intent.putExtra("checkOutList", (Serializable) checkOutList2);
				intent.putExtra("checkOutImageList", (Serializable) checkOutImageList2);
				intent.putExtra("isFromBuyBag", true);
				startActivityForResult(intent, 0);
			} else if (checkStatus("10024")) {
				SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			// dialog is the field set in onRequest, so onRequest must run before this.
			dialog.dismiss();
		}
	}

	/**
	 * DefaultTask form of the checkout submit, reading a P80510 protocol reply. Besides the 10000
	 * and 10024 cases, it shows the status checker's error text when there is any, and any task
	 * error shows a failure toast.
	 */
	public class SendCheckOutTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
			dialog.show();
		}

		@Override
		public void onError(DefaultTask.DefaultError defaultError) {
			super.onError(defaultError);
			PromptUtil.showToast(mActivity, R.string.check_fail);
			dialog.dismiss();
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			P80510 checkOut = (P80510) protocol;
			Log.i("", "提交到结算页面  status=" + checkOut.resp.header.status);
			String status = checkOut.resp.header.status;
			String error = StatusCode.checkStatus(checkOut.resp.header);
			if (status.equals("10000")) {
				GiftCardBean giftBean = new GiftCardBean();
				giftBean.setAddress(checkOut.resp.data.address);
				giftBean.setGoods_info(checkOut.resp.data.goods_info);
				giftBean.setPayshipping(checkOut.resp.data.payshipping);
				giftBean.setInvoice(checkOut.resp.data.invoice);
				giftBean.setBonus(checkOut.resp.data.bonus);
				giftBean.setTotal_fee(checkOut.resp.data.total_fee);
				giftBean.setShipping_fee(checkOut.resp.data.shipping_fee);
				giftBean.setDiscount_fee(checkOut.resp.data.discount_fee);
				giftBean.setCoupon_fee(checkOut.resp.data.coupon_fee);
				giftBean.setPay_fee(checkOut.resp.data.pay_fee);
				giftBean.setExt(checkOut.resp.data.keys);
				giftBean.setAddress_filter(checkOut.resp.data.address_filter);
				List<CityBean> datas = checkOut.resp.data.address_list;
				AddressFilterCache cache = AddressFilterCache.getAddressCache(mActivity);
				cache.setAddress(datas);
				cache.save();
				Intent intent = new Intent(mActivity, OrderCheckOut.class);
				intent.putExtra("giftBean", giftBean);
				intent.putExtra("checkOutList", (Serializable) checkOutList2);
				intent.putExtra("checkOutImageList", (Serializable) checkOutImageList2);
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
	 * Layout manager that sizes the RecyclerView to its content by measuring each item in
	 * onMeasure.
	 */
	public class CustomLinearLayoutManager extends LinearLayoutManager {
		private final String TAG = CustomLinearLayoutManager.class.getSimpleName();
		/**
		 * Reused result array: index 0 holds width and index 1 holds height, both including
		 * margins.
		 */
		private int[] mMeasuredDimension = new int[2];

		public CustomLinearLayoutManager(Context context) {
			super(context);
		}

		public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
			super(context, orientation, reverseLayout);
		}

		/**
		 * Horizontal: width is the sum of item widths and height is the first item's height.
		 * Vertical: height grows by each item's height from the spec's size, and width is the
		 * first item's width. An EXACTLY spec then replaces the computed size. Example: vertical,
		 * with a height spec of size 0 and three rows of 100 px, gives 300 px.
		 */
		@Override
		public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
								int heightSpec) {
			final int widthMode = View.MeasureSpec.getMode(widthSpec);
			final int heightMode = View.MeasureSpec.getMode(heightSpec);
			final int widthSize = View.MeasureSpec.getSize(widthSpec);
			final int heightSize = View.MeasureSpec.getSize(heightSpec);
			int width = 0;
			int height = heightSize;
			int i = 0;
			for (i = 0; i < getItemCount(); i++) {
				measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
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
			// EXACTLY falls through into empty cases, so AT_MOST and UNSPECIFIED keep the computed
			// width.
			switch (widthMode) {
				case View.MeasureSpec.EXACTLY:
					width = widthSize;
				case View.MeasureSpec.AT_MOST:
				case View.MeasureSpec.UNSPECIFIED:
			}

			// Same rule for height: only EXACTLY replaces the computed value.
			switch (heightMode) {
				case View.MeasureSpec.EXACTLY:
					height = heightSize;
				case View.MeasureSpec.AT_MOST:
				case View.MeasureSpec.UNSPECIFIED:
			}

			setMeasuredDimension(width, height);
		}

		/**
		 * Gets the view for a position from the recycler, measures it with the parent padding and
		 * its layout params, writes width and height including margins into the array, then hands
		 * the view back to the recycler. On an exception the array keeps the previous item's size.
		 */
		private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
										int[] measuredDimension) {
			try
			{
				View view = recycler.getViewForPosition(position);
				if (view != null) {
					RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
					int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
							getPaddingLeft() + getPaddingRight(), p.width);
					int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
							getPaddingTop() + getPaddingBottom(), p.height);
					view.measure(childWidthSpec, childHeightSpec);
					measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
					measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
					recycler.recycleView(view);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}
}
