/*
 * Runs the order checkout screen: it reads a GiftCardBean and cart item lists from the launching
 * intent, shows the address, payment and shipping, invoice, coupon, points and price summary, and
 * submits the order. Incoming items are split into regular goods (checkOutList) and extra goods
 * (extGoodsList, orderType above 10000), and mergeCheckGoodsList joins them, extra goods first,
 * into the list that requests, child screens and the thumbnail strip receive. Extra-goods sections
 * are built as tile grids from server layout data; a tap on add, decrease or close stores the
 * tapped tile, section and mask in fields, sends an A80511 request, and only on a successful
 * response updates the counters, extGoodsList and the totals. Child screens return through
 * onActivityResult, which patches the labels and beans that the submit handler later reads.
 * Submitting sends A80521, refreshes the cached cart, closes the market screen and opens either
 * the payment-success or the order-submit screen.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.BenefitInfoBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CheckOutIntegralBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.ExtgoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.GoWhere;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.IntegralBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80511;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80513;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80521;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80510;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80521;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BuyBagToCheckOutBean;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.bean.CheckOutAddressBean;
import com.ralrovia.www.app.bean.CheckOutBounsBean;
import com.ralrovia.www.app.bean.CheckOutInvoiceBean;
import com.ralrovia.www.app.bean.CheckOutPriceBean;
import com.ralrovia.www.app.bean.GiftCardBean;
import com.ralrovia.www.app.bean.PayShippingBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.bean.SubmitAddressBean;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

/**
 * The activity is its own OnClickListener for extra-goods tiles and their buttons; onClick tells
 * them apart by each view's plain (unkeyed) tag, which is set to a resource id when the views are
 * built.
 */
public class OrderCheckOut extends Activity implements
		OnClickListener {
	/**
	 * Set to this in initView and used wherever a Context or the enclosing activity is needed
	 * inside listeners and inner request classes.
	 */
	private OrderCheckOut mActivity;
	private TextView order_check_out_subtotal_tv1;// 商品小计
	private TextView order_check_out_Bill_tv4;// 商品总额
	private TextView order_check_out_Bill_tv5;// 运费
	private TextView order_check_out_Bill_tv6;//积分抵扣
	private TextView order_check_out_interal_tv2;//可用积分
	private TextView order_check_out_Bill_tv_discount_money;//活动减免
	private TextView order_check_out_Bill_tv_coupon_money;//优惠券
	private TextView random_order_total_price;// 合计金额
	private ImageView order_check_out_subtotal_im1;// 商品缩略图
	private ImageView order_check_out_subtotal_im2;// 商品缩略图
	private ImageView order_check_out_subtotal_im3;// 商品缩略图
	private RelativeLayout order_check_out_RL_coupons;//优惠券
	private RelativeLayout order_check_out_RL_interal;//积分抵扣
	private RelativeLayout address_bg_RL, operate_mask;
	private TextView order_check_out_payType_tv1;// 支付方式
	private TextView order_check_out_payType_tv2;// 配送方式
	private TextView order_check_out_payType_tv3;// 送货时间
	private TextView order_check_out_invoice_tv1;// 发票信息
	private TextView order_check_out_invoice_tv_title;//发票抬头
	private TextView order_check_out_invoice_tv_content;//发票内容
	private TextView order_check_out_userName, order_check_out_address,
			order_check_out_phone, order_check_out_phone2, order_check_out_coupons_tv1;
	private TextView tv_toSubmit;
	private ImageLoader mImageLoader;
	private LinearLayout ext_goods_v,operate_parent_view;
	private RecyclerView goods_list_v;
	private LinearLayoutManager linearLayoutManager;
	private TextView order_check_out_subtotal_tv2;
	/**
	 * City of the address from giftBean; it is passed to AddressChoose so the address list can be
	 * shown for that city.
	 */
	private int addrCity;
	/**
	 * Raw filter string from giftBean, handed unchanged to AddressChoose.
	 */
	private String addressFilter;
	private GiftCardBean giftBean;
	/**
	 * Holds the figures on screen (item count, total, freight, discounts, amount to pay).
	 * setGoodsAccount renders it, updateAccountInfo refreshes it from server responses, and the
	 * submit handler sends it back as the price block.
	 */
	private CheckOrderBean bean;
	private CheckOutInvoiceBean invoice;
	private CheckOutBounsBean bonus;
	private CheckOutIntegralBean integral;
	private RelativeLayout order_check_out_address_choose;
	/**
	 * Address from giftBean; only its addr_id is changed later, by onActivityResult, and it is
	 * sent with the order.
	 */
	private CheckOutAddressBean address;
	/**
	 * Payment and shipping choice from giftBean; onActivityResult overwrites its pay, shipping and
	 * date ids, and the whole object is submitted.
	 */
	private PayShippingBean payshipping;
	private CheckBox order_check_out_interal_tv1;//积分抵扣
	/**
	 * Regular goods from the intent after extra goods (orderType above 10000) have been removed in
	 * loadData.
	 */
	private List<BuyBagToCheckOutBean> checkOutList;
	/**
	 * Extra goods chosen on this screen, kept in step with the tiles by initExtCheckGoodsList and
	 * updateExtCheckGoodsList.
	 */
	private List<BuyBagToCheckOutBean> extGoodsList;
	/**
	 * Merged list last handed to the thumbnail adapter by setBuyGoodsList.
	 */
	private List<BuyBagToCheckOutBean> checkOutList1;
	/**
	 * The ext value from giftBean; sent as the ext field of the submit request.
	 */
	private String keys;
	private Dialog dialog;
	private String payType="";
	private String sendDate="";
	private String couponCode = "";
	/**
	 * The tile bean that the pending extra-goods request acts on; set in onClick before the
	 * request and read by updateGoodsMaskView when the response arrives.
	 */
	private MarketGoodsBean marketGoodsBean;
	private final static int MSG_Scroll = 0x111FF;
	public int filledNum;
	public boolean leftToRight = true;
	private int canLoopPicNum = 0;
	private int currentLoopNum = 0;
	private int picWidth;
	private int picMargin;
	private Handler goodsImgHandler;
	public int allImg_width;
	/**
	 * Chooses where onClick navigates from an unselectable section: with it set, the GoWhere link
	 * is followed; without it the screen just finishes.
	 */
	private boolean isFromBuyBag;
	/**
	 * Gift-card checkout: the points row, money summary, invoice row, coupon row and every
	 * extra-goods section are hidden.
	 */
	private boolean isGifyCard;
	private boolean isSubmit;
	/**
	 * is_code of the bonus at load time, passed to CouponChooseActivity.
	 */
	private int isCode;
	private LinearLayout checkout_money_view;
	private GalleryAdapter mAdapter;
	/**
	 * Package orders open PackageOrderActivity from the goods row and send ordertype 1 instead of
	 * 2 to the payment-success screen.
	 */
	private boolean isPackageOrder;
	private Integer max_item = 0;
	private boolean needstart = false;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Typekit apply its configured typefaces to every view
		// inflated by this activity.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initView, because every findViewById there looks up
		// views in it.
		setContentView(R.layout.activity_pulldown_order_check_out_nofoot);
		
		initView();
		
	}
	
	
	/**
	 * Binds all views, then calls loadData last, since loadData fills those views and
	 * setBuyGoodsList needs the RecyclerView to already have its layout manager.
	 */
	protected void initView() {
		mActivity = this;
		CityCache.getInstance(mActivity);
		mImageLoader = AganImageRequest.getInstance(mActivity)
				.getImageLoader();
		TextView title = (TextView) findViewById(R.id.title_tv_new);
		title.setText(R.string.tab_order_check_out_text);
		TextView back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		// The back label and the hardware back key (onKeyDown) both finish with RESULT_OK and an
		// empty intent.
		back_iv_new.setOnClickListener(mGoBack);

		ext_goods_v = (LinearLayout) findViewById(R.id.ext_goods_v);
		random_order_total_price = (TextView) findViewById(R.id.random_order_total_price);
		tv_toSubmit = (TextView) findViewById(R.id.tv_toSubmit);
		checkout_money_view = (LinearLayout) findViewById(R.id.checkout_money_view);
		goods_list_v = (RecyclerView) findViewById(R.id.goods_list_v);

		order_check_out_subtotal_tv1 = (TextView) findViewById(R.id.order_check_out_subtotal_tv1);
		order_check_out_Bill_tv4 = (TextView) findViewById(R.id.order_check_out_Bill_tv4);
		order_check_out_Bill_tv5 = (TextView) findViewById(R.id.order_check_out_Bill_tv5);
		order_check_out_Bill_tv6 = (TextView) findViewById(R.id.order_check_out_Bill_tv6);
		order_check_out_Bill_tv_discount_money = (TextView) findViewById(R.id.order_check_out_Bill_tv_discount_money);
		order_check_out_payType_tv1 = (TextView) findViewById(R.id.order_check_out_payType_tv1);
		order_check_out_payType_tv2 = (TextView) findViewById(R.id.order_check_out_payType_tv2);
		order_check_out_payType_tv3 = (TextView) findViewById(R.id.order_check_out_payType_tv3);
		order_check_out_invoice_tv1 = (TextView) findViewById(R.id.order_check_out_invoice_tv1);
		order_check_out_invoice_tv_title = (TextView) findViewById(R.id.order_check_out_invoice_tv_title);
		order_check_out_invoice_tv_content = (TextView) findViewById(R.id.order_check_out_invoice_tv_content);
		order_check_out_userName = (TextView) findViewById(R.id.order_check_out_userName);
		order_check_out_address = (TextView) findViewById(R.id.order_check_out_address);
		order_check_out_phone = (TextView) findViewById(R.id.order_check_out_phone);
		order_check_out_coupons_tv1 = (TextView) findViewById(R.id.order_check_out_coupons_tv1);
		order_check_out_Bill_tv_coupon_money = (TextView) findViewById(R.id.order_check_out_Bill_tv_coupon_money);
		order_check_out_phone2 = (TextView) findViewById(R.id.order_check_out_phone2);
		order_check_out_RL_interal = (RelativeLayout) findViewById(R.id.order_check_out_RL_interal);
		order_check_out_interal_tv1 = (CheckBox) findViewById(R.id.order_check_out_interal_tv1);
		order_check_out_interal_tv2 = (TextView) findViewById(R.id.order_check_out_interal_tv2);
		order_check_out_address_choose = (RelativeLayout) findViewById(R.id.order_check_out_address_choose);
		address_bg_RL = (RelativeLayout) findViewById(R.id.address_bg_RL);
		// Horizontal layout so the goods thumbnails scroll sideways in one row.
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		goods_list_v.setLayoutManager(linearLayoutManager);
		loadData();
	}

	/**
	 * Reads all intent extras and fills the beans the screen works from. giftBean, its address and
	 * its bonus are dereferenced without checks, so the caller must always supply them; a missing
	 * checkOutList leaves it null, and mergeCheckGoodsList then returns an empty list.
	 */
	protected void loadData() {
		
		checkOutList = new ArrayList<BuyBagToCheckOutBean>();
		extGoodsList = new ArrayList<BuyBagToCheckOutBean>();
		// The empty list created just above is replaced by the intent extra, which can be null.
		checkOutList = (List<BuyBagToCheckOutBean>) getIntent()
				.getSerializableExtra("checkOutList");
		// Removing through the iterator moves extra goods out while looping without a
		// ConcurrentModificationException. For example, items with orderType 3 and 10001 leave the
		// first in checkOutList and move the second to extGoodsList.
		if(checkOutList != null){
			Iterator<BuyBagToCheckOutBean> iterator = checkOutList.iterator();
			while(iterator.hasNext()){
				BuyBagToCheckOutBean checkOutBean = iterator.next();
				if(checkOutBean.getOrderType() > 10000){
					extGoodsList.add(checkOutBean);
					iterator.remove();
				}
			}
		}
		
		// Used only to count items and pick the first two thumbnail URLs for bean.
		List<CheckOrderBean> checkOutImageList = (List<CheckOrderBean>) getIntent()
				.getSerializableExtra("checkOutImageList");
		giftBean = (GiftCardBean) getIntent().getSerializableExtra(
				"giftBean");
		
		isFromBuyBag = getIntent().getBooleanExtra("isFromBuyBag", false);
		isGifyCard = getIntent().getBooleanExtra("isGifyCard", false);
		isPackageOrder = getIntent().getBooleanExtra("isPackageOrder", false);
		// Gift-card orders cannot use points and show no money summary.
		if(isGifyCard){
			order_check_out_RL_interal.setVisibility(View.GONE);
			checkout_money_view.setVisibility(View.GONE);
		}
		// These fresh objects are placeholders; address, payshipping, invoice and bonus are
		// replaced by giftBean's values a few lines below.
		bean = new CheckOrderBean();
		address = new CheckOutAddressBean();
		payshipping = new PayShippingBean();
		invoice = new CheckOutInvoiceBean();
		bonus = new CheckOutBounsBean();
		address = giftBean.getAddress();
		addrCity = address.getAddr_city();
		giftBean.getGoods_info();
		payshipping = giftBean.getPayshipping();
		invoice = giftBean.getInvoice();
		bonus = giftBean.getBonus();
		integral = giftBean.getIntegral();
		isCode = bonus.getIs_code();
		keys = giftBean.getExt();
		addressFilter = giftBean.getAddress_filter();
		// Item count is the sum of each entry's count, e.g. counts 2 and 3 give 5; only entries 0
		// and 1 supply image URLs.
		int tempNum = 0;
		if(checkOutImageList != null){
			for (int i = 0; i < checkOutImageList.size(); i++) {
				tempNum += checkOutImageList.get(i).getCount();
				if (i == 0) {
					bean.setFirstImgUrl(checkOutImageList.get(i).getFirstImgUrl());
				}
				if (i == 1) {
					bean.setSecondImgUrl(checkOutImageList.get(i).getFirstImgUrl());
				}
			}
		}
		bean.setCount(tempNum);
		// All amounts start from the server values in giftBean and are later replaced wholesale by
		// updateAccountInfo.
		bean.setPrice(giftBean.getTotal_fee());
		bean.setSendCost(giftBean.getShipping_fee());
		bean.setDiscount(giftBean.getDiscount_fee());
		bean.setCoupon(giftBean.getCoupon_fee());
		bean.setPay_fee(giftBean.getPay_fee());
		bean.setIntegral_fee(giftBean.getIntegral_fee());
		// setViewData runs before setExtGoods; building the tiles can add preselected goods to
		// extGoodsList, which is why setExtGoods calls setBuyGoodsList again for each section.
		setViewData();
		setExtGoods();
	}
	
	/**
	 * Accumulated pixel height of the tiles in the section being built; reset to 0 per section and
	 * increased by generateLayout2.
	 */
	private int goodsTotalHeight ;
	/**
	 * Builds one collapsible section per ExtgoodsBean from giftBean and appends it to ext_goods_v.
	 * Each section gets a coloured header, a selected-count badge, a rule text and a grid of tiles
	 * built row by row by generateLayout2. Nothing is built for gift-card orders or when the
	 * server sends no extra goods.
	 */
	private void setExtGoods() {

		List<ExtgoodsBean> ext_goods_list = giftBean.getExt_goods();

		if (ext_goods_list != null && ext_goods_v != null && !isGifyCard) {
			for (int i = 0; i < ext_goods_list.size(); i++) {
				final ExtgoodsBean extgoodsBean = ext_goods_list.get(i);

				LinearLayout parent_view = (LinearLayout) LayoutInflater.from(
						mActivity).inflate(R.layout.checkout_parent_item, null);

				TextView check_tv_addprice = (TextView) parent_view
						.findViewById(R.id.check_tv_addprice);
				TextView ext_select_num_v = (TextView) parent_view
						.findViewById(R.id.ext_select_num);
				TextView check_state_v = (TextView) parent_view
						.findViewById(R.id.check_state);
				TextView can_select_v = (TextView) parent_view
						.findViewById(R.id.can_select);
				TextView rule_str_v = (TextView) parent_view
						.findViewById(R.id.rule_str);
				View bottom_line = parent_view.findViewById(R.id.bottom_line);
				LinearLayout ext_goods_list_v = (LinearLayout) parent_view
						.findViewById(R.id.ext_goods_list_v);
				RelativeLayout top_header = (RelativeLayout) parent_view
						.findViewById(R.id.top_header);
				RelativeLayout not_select_mask = (RelativeLayout) parent_view
						.findViewById(R.id.not_select_mask);
				
				if(extgoodsBean != null ){
					
					if(extgoodsBean.bg_color != null){
						// bg_color is parsed with Color.parseColor each time it is used, which
						// throws IllegalArgumentException for a string it cannot read.
						check_state_v.setTextColor(Color.parseColor(extgoodsBean.bg_color));
						top_header.setBackgroundColor(Color.parseColor(extgoodsBean.bg_color));
						can_select_v.setTextColor(Color.parseColor(extgoodsBean.bg_color));
						// The badge background must be a GradientDrawable so its fill can be
						// recoloured; setBackground exists only above API 15, so older devices use
						// setBackgroundDrawable.
						GradientDrawable drawable = (GradientDrawable) ext_select_num_v.getBackground();
						drawable.setColor(Color.parseColor(extgoodsBean.bg_color));
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
							ext_select_num_v.setBackground(drawable);
						}else{
							ext_select_num_v.setBackgroundDrawable(drawable);
						}
					}
					
					// The section's plain tag is its can_selected Boolean; generateLayout2 and
					// ExpandOnClick read it to decide whether the blocking mask covers the tiles.
					parent_view.setTag(extgoodsBean.can_selected);
					
					if(can_select_v != null){				
						// For an unselectable section the label and mask are wired to onClick: the
						// plain tag holds the view's own id, which onClick matches, and the keyed
						// tag under that same id holds the GoWhere target, read back through
						// v.getTag(v.getId()).
						if(extgoodsBean.can_selected){
							can_select_v.setVisibility(View.INVISIBLE);
							not_select_mask.setVisibility(View.GONE);
						}else{
							can_select_v.setVisibility(View.VISIBLE);
							not_select_mask.setVisibility(View.GONE);
							can_select_v.setTag(R.id.can_select);
							can_select_v.setTag(R.id.can_select,extgoodsBean.getGo_where());
							can_select_v.setOnClickListener(mActivity);
							not_select_mask.setTag(R.id.not_select_mask);
							not_select_mask.setTag(R.id.not_select_mask,extgoodsBean.getGo_where());
							not_select_mask.setOnClickListener(mActivity);
						}
					}

					if (check_tv_addprice != null && extgoodsBean.min_price != null) {
						// A min_price with exactly two '#' separators is shown with the middle
						// part coloured, e.g. "A#B#C" shows A, a coloured B, then C; rule_str_v
						// gets the same text without colour. Any other shape is shown as the raw
						// string.
						String[] min_price_arr = extgoodsBean.min_price.split("#");
						if (min_price_arr.length == 3) {
							Spanny spanny = new Spanny(min_price_arr[0])
									.append(min_price_arr[1],
											new ForegroundColorSpan(extgoodsBean.bg_color != null
													? Color.parseColor(extgoodsBean.bg_color)
													: check_tv_addprice.getCurrentTextColor()))
									.append(min_price_arr[2]);

							check_tv_addprice.setText(spanny);
							rule_str_v.setText(new Spanny(min_price_arr[0])
									+ min_price_arr[1] + min_price_arr[2]);
						} else {
							check_tv_addprice.setText(extgoodsBean.min_price);
							rule_str_v.setText(extgoodsBean.min_price);
						}
					} else {
						rule_str_v.setText(AganConfig.EMPTYSTR);
						check_tv_addprice.setText(AganConfig.EMPTYSTR);
					}
					// The badge is shown only for a positive total_number; otherwise it is set to
					// "0" and hidden, so updateGoodsMaskView always finds an integer to add to or
					// subtract from. total_number must parse as an integer.
					if (ext_select_num_v != null
							&& extgoodsBean.total_number != null
							&& Integer.valueOf(extgoodsBean.total_number) > 0) {
						ext_select_num_v.setText(extgoodsBean.total_number);
						ext_select_num_v.setVisibility(View.VISIBLE);
					} else {
						ext_select_num_v.setText("0");
						ext_select_num_v.setVisibility(View.INVISIBLE);
					}

					// goods_list nests rows, then columns within a row, then the goods stacked in
					// a column; each row is rendered by generateLayout2.
					if (extgoodsBean.goods_list != null && extgoodsBean.goods_list.size() > 0) {
						
						goodsTotalHeight = 0;
						// 主体数据循环
						List<List<List<MarketGoodsBean>>> goods_list = extgoodsBean.goods_list;
						for (int position = 0; goods_list.size() > position; position++) {
							List<List<MarketGoodsBean>> line_goods_data = goods_list.get(position);

							generateLayout2(line_goods_data, parent_view,
									position);
						}

					}
				}

				
				// Every section but the last hides its bottom divider.
				if(i < ext_goods_list.size() - 1){
					bottom_line.setVisibility(View.GONE);
				}
				
				// A section opens only if the server asks for it and it is selectable; the label
				// shows the collapse text when open and the expand text when closed, the same two
				// strings ExpandOnClick writes.
				if(extgoodsBean.is_expand() && extgoodsBean.can_selected){
					ext_goods_list_v.setVisibility(View.VISIBLE);
					not_select_mask.setVisibility(View.VISIBLE);
					check_state_v.setText("收起");
				}else{
					ext_goods_list_v.setVisibility(View.GONE);
					not_select_mask.setVisibility(View.GONE);
					check_state_v.setText("展开");
				}
				
				if(check_state_v != null ){
					// The listener keeps its own open or closed flag, starting from the server's
					// is_expand value.
					check_state_v.setOnClickListener(new ExpandOnClick(
							parent_view,i == ext_goods_list.size() - 1,extgoodsBean.is_expand));
					
				}
				
				// Rebuilds the thumbnail strip so it includes any goods that this section's tiles
				// registered as preselected.
				setBuyGoodsList();
				
				ext_goods_v.addView(parent_view);

			}

		}

	}

	/**
	 * Cart refresh: when the status check passes, it stores the response's data field as the cart
	 * JSON in BuyBagCache for the current city and saves it.
	 */
	class AllCartShopRequest extends AganRequest {

		@Override
		public void onRequestSuccess(String responseStr) {
			JSONObject respoonseJson = JSONObject.parseObject(responseStr);
			if (checkStatus(respoonseJson)) {
				CityCache cityCache = CityCache.getInstance(mActivity);
				BuyBagCache buyBagCache = BuyBagCache.getInstance(mActivity,
						cityCache.cityId);
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();

			}
		}
		
		@Override
		public void onRequestOver() {
			super.onRequestOver();
		}
	}

	/**
	 * Recalculates totals after the points checkbox changes; a progress dialog covers the request
	 * and is dismissed in onRequestOver.
	 */
	private class SetIntertalReqeust extends AganRequest{
		private DefineSmallProgressDialog progressDialog;
		@Override
		public void onRequest() {
			progressDialog = new  DefineSmallProgressDialog(
					mActivity);
			progressDialog.show();
			super.onRequest();
		}
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			progressDialog.dismiss();
		}
		@Override
		public void onRequestSuccess(String responseStr) {
			// Only a "10000" status updates the screen; any other status leaves the previous
			// totals showing.
			if(checkStatus("10000")){
				C80510 checkOutResponse = (C80510) convertObject(getDataJson(), C80510.class);

				updateAccountInfo(checkOutResponse);
			}
		}
	}

	/**
	 * Sends one extra-goods change and applies it locally only after the server accepts it;
	 * operateGoods carries the same change so the response handler knows what to apply.
	 */
	public class OperateExtGoodsRequest extends AganRequest{
		
		private DefineSmallProgressDialog progressDialog;
		private BuyBagToCheckOutBean operateGoods;

		public OperateExtGoodsRequest(BuyBagToCheckOutBean operateGoods) {
			
			this.operateGoods = operateGoods;
		}

		@Override
		public void onRequest() {
			progressDialog = new  DefineSmallProgressDialog(
					mActivity);
			progressDialog.show();
			super.onRequest();
		}
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			progressDialog.dismiss();
		}
		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){
			
				// The order matters: the tile counters and extGoodsList are updated before
				// updateAccountInfo, because updateAccountInfo recounts items from the merged
				// list.
				updateGoodsMaskView(operateGoods);
				updateExtCheckGoodsList(operateGoods);
				
				C80510 checkOutResponse = (C80510) convertObject(getDataJson(), C80510.class);
				updateAccountInfo(checkOutResponse);
			}
		}
	}

	/**
	 * Wires the address, goods, payment, invoice and coupon rows, the submit button and the points
	 * checkbox, then renders every section. All child screens are started with request code 1, and
	 * their results arrive in onActivityResult.
	 */
	private void setViewData() {

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.order_check_out_address_choose:
					// AddressChoose gets the current city, the gift-card flag and city, and the
					// address filter.
					Intent intent = new Intent(OrderCheckOut.this,
							AddressChoose.class);
					intent.putExtra("addrCity", addrCity);
					intent.putExtra("isGifyCard", isGifyCard);
					intent.putExtra("gifyCardCity", giftBean.getCityid());
					intent.putExtra("addressFilter", addressFilter);
					startActivityForResult(intent, 1);
					break;
				case R.id.order_check_out_RL_subtotal: // 商品部分
					if(isPackageOrder){
						Intent intent1 = new Intent(OrderCheckOut.this, PackageOrderActivity.class);
						startActivity(intent1);
					}else{
						// Non-package orders list every merged item, extra goods included.
						List<BuyBagToCheckOutBean> checkGoodsList = mergeCheckGoodsList();
						Intent intent1 = new Intent(OrderCheckOut.this, OrderShoppingList.class);
						intent1.putExtra("checkGoodsList",(Serializable) checkGoodsList);
						startActivity(intent1);
					}
					break;
				case R.id.order_check_out_RL_invoice: // 发票部分
					Intent intent5 = new Intent(OrderCheckOut.this,
							OrderInvoice.class);
					startActivityForResult(intent5, 1);
					break;
				case R.id.order_check_out_RL_payType:
					Intent intent8 = new Intent(OrderCheckOut.this,
							OrderPayType.class);
					// The payment screen gets the ext key, the city, the current pay, shipping and
					// date ids, and the merged goods list.
					List<BuyBagToCheckOutBean> checkGoodsList = mergeCheckGoodsList();
					intent8.putExtra("ext", giftBean.getExt());
					intent8.putExtra("city", giftBean.getCityid());
					intent8.putExtra("isPackageOrder", isPackageOrder);
					
					intent8.putExtra("shippingDate", payshipping.getShipping_date());
					intent8.putExtra("comePayId", payshipping.getPay_id());
					intent8.putExtra("comeShippingId", payshipping.getShipping_id());
					intent8.putExtra("isGifyCard", isGifyCard);
					intent8.putExtra("checkOutList",(Serializable) checkGoodsList);
					startActivityForResult(intent8, 1);
					break;
				case R.id.order_check_out_RL_coupons:
					// The coupon chooser gets the current bonus and integral beans, the amount to
					// pay and the merged goods, and is told it was opened from checkout.
					Intent intent2 = new Intent(OrderCheckOut.this, CouponChooseActivity.class);
					
					intent2.putExtra("bonus_info", bonus);
					intent2.putExtra("integral_info", integral);
					intent2.putExtra("couponCode", couponCode);
					intent2.putExtra("bonusSn", bonus.getBonus_sn());
					List<BuyBagToCheckOutBean> checkGoodsList2 = mergeCheckGoodsList();
					intent2.putExtra("checkOutList",(Serializable) checkGoodsList2);
					intent2.putExtra("pay_fee",bean.getPay_fee());
					intent2.putExtra("isCode",isCode);
					intent2.putExtra("from_checkout",true);
					startActivityForResult(intent2, 1);
					break;
				}
			}
		};

		order_check_out_address_choose.setOnClickListener(listener); // 收货地址
		RelativeLayout order_check_out_RL_subtotal = (RelativeLayout) findViewById(R.id.order_check_out_RL_subtotal);
		order_check_out_RL_subtotal.setOnClickListener(listener); // 商品部分
		RelativeLayout order_check_out_RL_payType = (RelativeLayout) findViewById(R.id.order_check_out_RL_payType);
		order_check_out_RL_payType.setOnClickListener(listener);
		RelativeLayout order_check_out_RL_invoice = (RelativeLayout) findViewById(R.id.order_check_out_RL_invoice);
		// Gift-card orders hide the invoice and coupon rows.
		if(isGifyCard){
			order_check_out_RL_invoice.setVisibility(View.GONE);
		}
		order_check_out_RL_invoice.setOnClickListener(listener);
		order_check_out_RL_coupons = (RelativeLayout) findViewById(R.id.order_check_out_RL_coupons);//优惠券
		if(isGifyCard){
			order_check_out_RL_coupons.setVisibility(View.GONE);
		}
		order_check_out_RL_coupons.setOnClickListener(listener);

		tv_toSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Checks run in order: login first (LoginActivity opened with request code 0),
				// then the address placeholder text that setAddress writes when no address exists,
				// then empty consignee, address and phone; the first failing check shows its
				// message and stops.
				if (!LoginUtil.isLogin(mActivity)){
					Intent intent = new Intent(mActivity, LoginActivity.class);
					startActivityForResult(intent,0);
				}else if (order_check_out_userName.getText().toString()
						.equals("请填写您的收货地址")) {
					Toast.makeText(mActivity, "请完善收货地址", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(order_check_out_userName.getText().toString())) { // 收货人不可为空
					Toast.makeText(mActivity, "收货人不可为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(order_check_out_address.getText()
						.toString())) {
					Toast.makeText(mActivity, "收货地址不可为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(order_check_out_phone.getText()
						.toString())) {
					Toast.makeText(mActivity, "联系电话不可为空", Toast.LENGTH_SHORT).show();
				} else {
					// The address city comes from CityCache rather than from the address bean; the
					// other address fields are taken from the labels onActivityResult may have
					// changed.
					CityCache city = CityCache.getInstance(mActivity);
					A80521 checkoutRequest = new A80521();
					SubmitAddressBean addressSubmit = new SubmitAddressBean();
					addressSubmit.setAddr_city(String.valueOf(city.cityId));
					addressSubmit.setConsignee(order_check_out_userName.getText().toString());
					addressSubmit.setMobile(order_check_out_phone.getText().toString());
					addressSubmit.setAddress_info(order_check_out_address.getText().toString());
					addressSubmit.setAddr_id(address.getAddr_id());
					addressSubmit.setTelphone("");
					checkoutRequest.address = addressSubmit;

					// The submitted goods are the merged list, extra goods first.
					List<BuyBagToCheckOutBean> checkGoodsList3 = mergeCheckGoodsList();
					checkoutRequest.goods_info = checkGoodsList3;
					checkoutRequest.payshipping = payshipping;
					
					// Invoice title and content are read from the labels, so the submission
					// matches what the screen shows; inv_id is empty when no invoice bean exists.
					CheckOutInvoiceBean invoiceSubmit = new CheckOutInvoiceBean();
					invoiceSubmit.setInv_id(invoice != null ? invoice.getInv_id() : "");
					invoiceSubmit.setInv_title(order_check_out_invoice_tv_title.getText().toString());
					invoiceSubmit.setInv_content(order_check_out_invoice_tv_content.getText().toString());
					checkoutRequest.invoice = invoiceSubmit;
					
					CheckOutBounsBean bounsBean = new CheckOutBounsBean();
					bounsBean.setBonus_money(bonus.getBonus_money());
					bounsBean.setBonus_sn(bonus.getBonus_sn());
					bounsBean.setBonus_title(bonus.getBonus_title());
					bounsBean.setBonus_id(bonus.getBonus_id());
					checkoutRequest.bonus = bonus;
					
					// Without points data the order is sent with points off and a points amount of
					// "0".
					IntegralBean integralBean = new IntegralBean();
					if(integral != null){
						integralBean.is_use_integral = integral.is_use();
						integralBean.integral_money= integral.getIntegral_money();
					}else{
						integralBean.is_use_integral = false;
						integralBean.integral_money= "0";
					}
					checkoutRequest.integral = integralBean;
					// Prices come from bean, which holds the latest server totals after any
					// coupon, points or extra-goods change.
					CheckOutPriceBean priceBean = new CheckOutPriceBean();
					priceBean.setTotal_fee(bean.getPrice());
					priceBean.setDiscount_fee(bean.getDiscount());
					priceBean.setShipping_fee(bean.getSendCost());
					priceBean.setCoupon_fee(bean.getCoupon());
					priceBean.setPay_fee(bean.getPay_fee());
					checkoutRequest.price = priceBean;
					
					checkoutRequest.ext = keys;
					
					BaseRequestImpl<A80521> reqData = new BaseRequestImpl<A80521>(
							checkoutRequest, mActivity);
					// OrderSubmitRequest handles the response and the screens that follow.
					new OrderSubmitRequest().httpRequest(mActivity,reqData);
				}
			}

		});
		// A CheckBox has already toggled when its click listener runs, so isChecked is the new
		// state sent to the server. integral is dereferenced directly; the row is only visible
		// when setIntegral found integral non-null and usable.
		order_check_out_interal_tv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				boolean opened = order_check_out_interal_tv1.isChecked();
				A80513 benefitGoodsRequest = new A80513();
				benefitGoodsRequest.goods_info = mergeCheckGoodsList();
				BenefitInfoBean benefitInfoBean =  new BenefitInfoBean();
				// Here the bonus counts as used when is_code is 1, whereas operateShopCart decides
				// it from a non-empty bonus_sn.
				benefitInfoBean.setIs_use_bonus(bonus.getIs_code() == 1);
				benefitInfoBean.setBonus_id(bonus.getBonus_id());
				benefitInfoBean.setBonus_sn(bonus.getBonus_sn());
				benefitInfoBean.setBonus_money(""+bonus.getBonus_money());
				benefitInfoBean.setIs_use_integral(opened);
				benefitInfoBean.setIntegral_num(integral.getIntegral_num());
				benefitInfoBean.setIntegral_money(integral.getIntegral_money());
				benefitGoodsRequest.benefit_info = benefitInfoBean;
				BaseRequestImpl<A80513> reqData = new BaseRequestImpl<A80513>(benefitGoodsRequest,mActivity);
				new SetIntertalReqeust().httpRequest(mActivity,reqData);
			}
		});

		// Every section is rendered from the loaded beans, with the price summary last.
		setBuyGoodsList();
		setAddress();
		setPayShipping();
		setInvoice();
		setBonus();
		setIntegral();
		setGoodsAccount();
	}

	/**
	 * Renders bean into the summary. Amounts use the "0.00" pattern, e.g. 12.5 gives "¥12.50" and
	 * 0 gives "¥0.00"; points, discount and coupon are shown as deductions with "-¥", and the
	 * final total has no currency sign.
	 */
	private void setGoodsAccount() {
		Spanny spanny = new Spanny("共 ")
				.append(bean.getCount()+"", new ForegroundColorSpan(getResources().getColor(R.color.gift_red)))
				.append(" 件");
		order_check_out_subtotal_tv1.setText(spanny);
		order_check_out_Bill_tv4.setText("¥"+new DecimalFormat("0.00").format(bean.getPrice()));
		order_check_out_Bill_tv5.setText("¥"+new DecimalFormat("0.00").format(bean.getSendCost()));
		order_check_out_Bill_tv6.setText("-¥"+new DecimalFormat("0.00").format(bean.getIntegral_fee()));
		order_check_out_Bill_tv_discount_money.setText("-¥"+new DecimalFormat("0.00").format(bean.getDiscount()));
		order_check_out_Bill_tv_coupon_money.setText("-¥"+new DecimalFormat("0.00").format(bean.getCoupon()));
		random_order_total_price.setText(new DecimalFormat("0.00").format(bean.getPay_fee()));
	}

	/**
	 * Shows the points row only when integral exists and can be used, and sets the checkbox and
	 * its background from whether points are already applied.
	 */
	private void setIntegral() {
		if(integral != null){
			if(integral.isCan_use()){
				order_check_out_RL_interal.setVisibility(View.VISIBLE);
			}else{
				order_check_out_RL_interal.setVisibility(View.GONE);
			}
			
			if(integral.getIntegral_str() != null ){
				order_check_out_interal_tv2.setText(integral.getIntegral_str());
			}else{
				order_check_out_interal_tv2.setText(AganConfig.EMPTYSTR);
			}
			
			if(integral.is_use()){
				order_check_out_interal_tv1.setChecked(true);
				order_check_out_interal_tv1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.checkout_radio_interal_green));
			}else{
				order_check_out_interal_tv1.setChecked(false);
				order_check_out_interal_tv1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.checkout_radio_interal_white));
			}
		}else{
			order_check_out_RL_interal.setVisibility(View.GONE);
		}
	}

	/**
	 * A non-empty bonus title is shown in the highlight colour; otherwise the not-used placeholder
	 * is shown in grey. The row itself follows bonus can_use.
	 */
	private void setBonus() {
		if(bonus.getBonus_title() != null && !bonus.getBonus_title().equals("")){
			order_check_out_coupons_tv1.setText(bonus.getBonus_title());
			order_check_out_coupons_tv1.setTextColor(0xffff5400);
		}else{
			order_check_out_coupons_tv1.setText("未使用优惠劵");
			order_check_out_coupons_tv1.setTextColor(getResources().getColor(R.color.grey));
		}
		if(bonus.isCan_use()){
			order_check_out_RL_coupons.setVisibility(View.VISIBLE);
		}else{
			order_check_out_RL_coupons.setVisibility(View.GONE);
		}
	}

	/**
	 * A null invoice and an invoice whose title equals the no-invoice text both show the
	 * no-invoice label with empty title and content.
	 */
	private void setInvoice() {
		if(invoice == null){
			order_check_out_invoice_tv1.setText("不需要发票");
			order_check_out_invoice_tv_title.setText("");
			order_check_out_invoice_tv_content.setText("");
		}else if ("不需要发票".equals(invoice.getInv_title())) {
			order_check_out_invoice_tv1.setText("不需要发票");
			order_check_out_invoice_tv_title.setText("");
			order_check_out_invoice_tv_content.setText("");
		} else {
			order_check_out_invoice_tv1.setText("");
			order_check_out_invoice_tv_title
					.setText(invoice.getInv_title());
			order_check_out_invoice_tv_content.setText(invoice
					.getInv_content());
		}
	}

	/**
	 * Without payment and shipping data only a prompt is shown in the first label.
	 */
	private void setPayShipping() {
		if(payshipping == null){
			order_check_out_payType_tv1.setText("请选择支付配送信息");
			order_check_out_payType_tv2.setText("");
			order_check_out_payType_tv3.setText("");
		}else{
			order_check_out_payType_tv1.setText(payshipping.getPayname());
			order_check_out_payType_tv2.setText(payshipping.getShipping_name());
			order_check_out_payType_tv3.setText(payshipping.getShipping_date_str());
		}
	}

	/**
	 * With no address text the name label gets the placeholder that the submit handler tests for,
	 * and the labels take the highlight colour; otherwise the real address is shown in black, and
	 * the backup phone appears only when tel_2 is non-empty.
	 */
	private void setAddress() {
		if (address.getAddress_info() == null || "".equals(address.getAddress_info())) {
			order_check_out_userName.setText(
					"请填写您的收货地址");
			order_check_out_userName.setTextColor(0xffff5400);
			order_check_out_address.setText("和联系方式");
			order_check_out_address.setTextColor(0xffff5400);
			order_check_out_phone.setText("");
			order_check_out_phone.setTextColor(0xffff5400);
		} else {
			order_check_out_address.setText(address.getAddress_info());
			order_check_out_address.setTextColor(0xff000000);
			order_check_out_userName.setText(address.getConsignee());
			order_check_out_userName.setTextColor(0xff000000);
			order_check_out_phone.setText(address.getMobile());
			order_check_out_phone.setTextColor(0xff000000);
			
			if(address.getTel_2()==null || "".equals(address.getTel_2())){
				order_check_out_phone2.setVisibility(View.GONE);
			}
			else{
				order_check_out_phone2.setVisibility(View.VISIBLE);
				order_check_out_phone2.setText("备用电话：  "+address.getTel_2());
			}
		}
	}

	// 加载商品
	private void setBuyGoodsList() {
		// Builds a new adapter over a freshly merged list each time; when the merged list is empty
		// the previous adapter stays attached.
		checkOutList1 = mergeCheckGoodsList();
		if (checkOutList1.size() > 0) {
			mAdapter = new GalleryAdapter(mActivity, checkOutList1);
			// Items scale in from 0.6 of their size over 2000 ms with an overshoot.
			ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(mAdapter,(float)0.6);
			scaleAdapter.setDuration(2000);
			//Higher than this number won't trigger the animation
			scaleAdapter.setStartPosition(0);
			//Only the first time the item is displayed animation will run, each time the item reappears will be instant
			scaleAdapter.setFirstOnly(true);
			scaleAdapter.setInterpolator(new OvershootInterpolator());
			goods_list_v.setAdapter(scaleAdapter);
			
		}
	}

	/**
	 * Sizes the address background to the address row's current height plus
	 * Utils.getFontSize(mActivity, 60); the row must already be laid out, or getHeight returns 0.
	 */
	public void toSetLayoutParms() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, order_check_out_address_choose
						.getHeight() + Utils.getFontSize(mActivity, 60));
		address_bg_RL.setLayoutParams(layoutParams);
	}
    /**
     * Asks the server for the cart of this device (SystemUtil.getMyUUID) and lets
     * AllCartShopRequest store it.
     */
    public void reLoadShopCart(){

		A80901 cartRequest = new A80901();
		cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
		BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(
				cartRequest, mActivity);
		new AllCartShopRequest().httpRequest(mActivity, reqData);
	
	}
	
	/**
	 * One handler for every child screen; each value is applied only when present and non-empty,
	 * so a screen that returns just some keys leaves the rest of the checkout unchanged. data must
	 * not be null, since its extras are read at once.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AganConfig.logDebug("CheckOut:","onActivity");
		// These locals hide the payType and sendDate fields; only the labels are updated from
		// them.
		String payType = data.getExtras().getString("payType");
		String sendDate = data.getExtras().getString("sendDate");
		String sendMethod = data.getExtras().getString("sendMethod");
		String invoiceContent = data.getExtras().getString("invoiceContent");
		String invoiceTitle = data.getExtras().getString("invoiceTitle");
		String tv_address = data.getExtras().getString("tv_address");
		String tv_name = data.getExtras().getString("tv_name");
		String tv_phone = data.getExtras().getString("tv_phone");
		boolean noInvoice = data.getExtras().getBoolean("noInvoice", false);// 更新发票
		String address_id = data.getExtras().getString("address_id");
		String pay_id = data.getExtras().getString("pay_id");
		String shipping_fee = data.getExtras().getString("shipping_fee");
		String shipping_date = data.getExtras().getString("shipping_date");
		String shipping_id = data.getExtras().getString("shipping_id");
		String inv_id = data.getExtras().getString("inv_id");
		ArrayList<String> delList = data.getExtras().getStringArrayList(
				"delList");
		boolean isHaveTel2 = data.getBooleanExtra("isHaveTel2", false);
		String tel2view = data.getStringExtra("tel2view");
		boolean isAddressChange = data.getBooleanExtra("isAddressChange", false);
		boolean from_checkout = data.getBooleanExtra("from_checkout", false);
		// A result marked from_checkout may carry a C80510 in checkOutInfo, which replaces the
		// totals, bonus and points.
		if(from_checkout){
			
			C80510 checkOutResponse = (C80510) data.getExtras()
					.get("checkOutInfo");
			if(checkOutResponse != null){
				updateAccountInfo(checkOutResponse);
			}
		}
		// The backup phone line is only changed when the address screen reports a change.
		if (isAddressChange) {
			if (isHaveTel2) {
				order_check_out_phone2.setVisibility(View.VISIBLE);
				order_check_out_phone2.setText("备用电话：  " + tel2view);
			} else {
				order_check_out_phone2.setVisibility(View.GONE);
				order_check_out_phone2.setText("");
			}
		}

		if (address_id != null &&!"".equals(address_id)) {
			address.setAddr_id(address_id);
		}

		if (tv_address != null && !"".equals(tv_address)) {
			order_check_out_address.setText(tv_address);
			order_check_out_address.setTextColor(0xff000000);
		}

		if (tv_name != null && !"".equals(tv_name)) {
			order_check_out_userName.setText(tv_name);
			order_check_out_userName.setTextColor(0xff000000);
		}

		if (tv_phone != null && !"".equals(tv_phone)) {
			order_check_out_phone.setText(tv_phone);
			order_check_out_phone.setTextColor(0xff000000);
		}
		if (pay_id != null && !"".equals(pay_id)) {
			payshipping.setPay_id(pay_id);
			
		}
		if (shipping_date != null && !"".equals(shipping_date)) {
			payshipping.setShipping_date(shipping_date);
			
		}
		// A shipping fee is only taken together with a shipping id. It updates bean for
		// submission, but the freight label keeps its text until setGoodsAccount runs again.
		if (shipping_id != null && !"".equals(shipping_id)) {
			payshipping.setShipping_id(shipping_id);
			if (shipping_fee != null && !"".equals(shipping_fee)) {
				bean.setSendCost(Double.parseDouble(shipping_fee));
			}
		}

		if (payType != null && !"".equals(payType)) {
			order_check_out_payType_tv1.setText(payType);
		}

		if (sendDate != null && !"".equals(sendDate)) {
			order_check_out_payType_tv3.setText(sendDate);
		}

		if (sendMethod != null && !"".equals(sendMethod)) {
			order_check_out_payType_tv2.setText(sendMethod);
		}
		// Created here so the invoice setters below always have a bean to write to.
		if (invoice == null) {
			invoice = new CheckOutInvoiceBean();
		}
		// If the invoice in use was deleted on the invoice screen, the screen falls back to no
		// invoice.
		if (delList != null && !"".equals(delList)) {
			for (int i = 0; i < delList.size(); i++) {
				if (delList.get(i).equals(invoice.getInv_id())) {
					invoice.setInv_content("");
					invoice.setInv_title("");
					invoice.setInv_id("");
					order_check_out_invoice_tv1.setText("不需要发票");
					order_check_out_invoice_tv_title.setText("");
					order_check_out_invoice_tv_content.setText("");
					break;
				}
			}
		}
		// Steps run in this order: a deleted invoice is cleared, a returned inv_id is stored,
		// noInvoice then clears the bean again, and a returned title finally overrides the labels.
		// For example, noInvoice plus a new inv_id leaves inv_id empty.
		if (inv_id != null && !"".equals(inv_id)) {
			invoice.setInv_id(inv_id);
		}

		if (noInvoice) {
			invoice.setInv_id("");
			invoice.setInv_title("");
			invoice.setInv_content("");
			order_check_out_invoice_tv1.setText("不需要发票");
			order_check_out_invoice_tv_title.setText("");
			order_check_out_invoice_tv_content.setText("");
		}
		if (invoiceTitle != null && !"".equals(invoiceTitle)) {
			order_check_out_invoice_tv1.setText("");
			order_check_out_invoice_tv_title.setText(invoiceTitle);
			order_check_out_invoice_tv_content.setText(invoiceContent);
		}

	}

	/**
	 * Finishes with RESULT_OK and no extras, so the caller sees no isSubmit flag.
	 */
	public OnClickListener mGoBack = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
		}
	};

	/**
	 * Submits the order; the progress dialog is kept in the dialog field so onRequestOver can
	 * dismiss it.
	 */
	public class OrderSubmitRequest extends AganRequest {
		@Override
		public void onRequest() {

			super.onRequest();
			dialog = PromptUtil.getProgressDialog(OrderCheckOut.this,
					R.string.submit_order);
			dialog.show();
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}

		@Override
		public void onRequestSuccess(String responseStr) {

			// On a "10000" status it refreshes the cart cache, closes the market screen through
			// the application, and picks the next screen by payed: "1" opens PaySuccessActivity,
			// anything else opens OrderSubmitActivity. Both set isSubmit on the result and finish
			// this screen.
			if (checkStatus("10000")) {
				C80521 checkoutResponse = (C80521) convertObject(getDataJson(), C80521.class);
				List<PayTypeBean> payTypeList = checkoutResponse.pay_list;

				A80901 cartRequest = new A80901();
				cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
				BaseRequestImpl<A80901> reqData = new BaseRequestImpl<A80901>(
						cartRequest, mActivity);
				new AllCartShopRequest().httpRequest(mActivity, reqData);

				((Palmapplication) getApplication())
						.closeControlActivity("MarketActivity");

				if (checkoutResponse.payed.equals("1")) {
					Intent intent = new Intent(mActivity,
							PaySuccessActivity.class);
					String order_sn = checkoutResponse.order_sn;
					String card_name = checkoutResponse.card_name;

					// A zero or negative amount is sent as 0.0, e.g. -0.5 becomes 0.0.
					if (bean.getPay_fee() <= 0.0) {
						bean.setPay_fee(0.0);
					}
					int ordertype = 0;
					if(isPackageOrder){
						ordertype = 1;
					}else{
						ordertype = 2;
					}
					intent.putExtra("ordersn", order_sn);
					intent.putExtra("ordertype", ordertype);
					intent.putExtra("card_name", card_name);
					intent.putExtra("pay_fee", bean.getPay_fee());
					intent.putExtra("payId", payshipping.getPay_id());
					intent.putExtra("giftBean", giftBean);
					
					intent.putExtra("isGifyCard", isGifyCard);
					intent.putExtra("isPackageOrder", isPackageOrder);
					// The pay type list is sent as a JSON string.
					intent.putExtra("payTypeList",JSON.toJSONString(payTypeList));
					startActivity(intent);
					
					Intent intents = new Intent();
					intents.putExtra("isSubmit", true);
					mActivity.setResult(RESULT_OK, intents);
					mActivity.finish();
				} else {
					Intent intent = new Intent(mActivity,
							OrderSubmitActivity.class);
					String order_sn = checkoutResponse.order_sn;
					String card_name = checkoutResponse.card_name;

					if (bean.getPay_fee() <= 0.0) {
						bean.setPay_fee(0.0);
					}
					intent.putExtra("order_sn", order_sn);
					intent.putExtra("card_name", card_name);
					intent.putExtra("pay_fee", bean.getPay_fee());
					intent.putExtra("payId", payshipping.getPay_id());
					intent.putExtra("giftBean", giftBean);
					intent.putExtra("isGifyCard", isGifyCard);
					intent.putExtra("isPackageOrder", isPackageOrder);
					intent.putExtra("payTypeList",
							JSON.toJSONString(payTypeList));
					startActivity(intent);
					Intent intents = new Intent();
					intents.putExtra("isSubmit", true);
					mActivity.setResult(RESULT_OK, intents);
					mActivity.finish();
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back-key event (repeat count 0) finishes the screen with RESULT_OK;
		// repeats and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Renders one row of extra-goods tiles into the section's ext_goods_list_v. The row must have
	 * 1 to 4 columns: the layout for that count is inflated and its i-th child holds column i.
	 * Tile sizes are fractions of the screen width, and each tile carries tags that onClick and
	 * the buttons use to find its bean, mask and section.
	 */
	private void generateLayout2(List<List<MarketGoodsBean>> lineData,
			LinearLayout parent_view, int position) {
		// Gaps between columns, stacked tiles and rows are 0.005 of the screen width, e.g.
		// round(1080 * 0.005) = 5 px.
		float margin = (float) 0.005;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// density converts dp offsets such as 10, 12 and 15 into pixels below.
		float scale = dm.density;
		int screenWidth = dm.widthPixels;
		LinearLayout line_layout = null;
		LinearLayout ext_goods_list_v = (LinearLayout) parent_view
				.findViewById(R.id.ext_goods_list_v);

		RelativeLayout not_select_mask = (RelativeLayout) parent_view
				.findViewById(R.id.not_select_mask);

		switch (lineData.size()) {
		case 1:
			line_layout = (LinearLayout) LayoutInflater.from(mActivity)
					.inflate(R.layout.market_l1, null);
			break;
		case 2:
			line_layout = (LinearLayout) LayoutInflater.from(mActivity)
					.inflate(R.layout.market_l2, null);
			break;
		case 3:
			line_layout = (LinearLayout) LayoutInflater.from(mActivity)
					.inflate(R.layout.market_l3, null);
			break;
		case 4:
			line_layout = (LinearLayout) LayoutInflater.from(mActivity)
					.inflate(R.layout.market_l4, null);
			break;
		default:
			break;
		}

		if (lineData != null) {
			for (int i = 0; i < lineData.size(); i++) {

				List<MarketGoodsBean> columnData = lineData.get(i);
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearLayout linearLayout = (LinearLayout) line_layout
						.getChildAt(i);
				linearLayout.setLayoutParams(linearLayoutParams);
				if (linearLayout != null) {
					// 横向数据

					for (int j = 0; j < columnData.size(); j++) {
						// 数据循环
						final MarketGoodsBean marketGoodsBean = columnData.get(j);
						marketGoodsBean.setPosition(position);
						RelativeLayout item = null;
						RelativeLayout market_goods_detail_v = null;
						RelativeLayout operationMask_v = null;
						RelativeLayout item_container_v = null;
						LinearLayout.LayoutParams layoutParams = null;
						RelativeLayout.LayoutParams layoutParamsContent = null;
						RelativeLayout.LayoutParams imparms = null;
						int detailIndex = 0;
						RelativeLayout market_item_add_v,market_item_decrease_v,market_item_close_v;
						TextView go_detail_v,go_NumView;
						TextView operate_mask_v = (TextView) parent_view
								.findViewById(R.id.ext_select_num);
						// Factors are strings holding fractions of the screen width, e.g. a width
						// factor of 0.5 on a 1080 px screen gives a 540 px tile.
						float widthFactor = Float.valueOf(marketGoodsBean
								.getWidth_factor());
						float heightFactor = Float.valueOf(marketGoodsBean
								.getHeight_factor());
						// 设置总高度
						int goodsTotalHeight = this.goodsTotalHeight;
						this.goodsTotalHeight = goodsTotalHeight
								+ (i == 0 ? Math.round(screenWidth * heightFactor)
										: 0);

						// Style picks the tile layout. For "T" the image is half the tile height
						// and its top margin pushes it below the upper half, e.g. with a 1080 px
						// screen and height factor 0.6 the tile is 648 px, the image 324 px, and
						// the top margin 324 plus 15 dp.
						if (marketGoodsBean.getStyle().equals("T")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
											R.layout.market_top_item, null);
							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							// The plain tag is the layout id, which onClick matches against
							// genLayout; the keyed tag under that same id is the bean.
							item.setTag(R.layout.market_top_item);
							item.setTag(R.layout.market_top_item, marketGoodsBean);
							
							imparms = new RelativeLayout.LayoutParams(
									Math.round(screenWidth * widthFactor),
									Math.round(screenWidth * heightFactor / 2));
							imparms.setMargins(Math.round(10 * scale), Math
									.round((screenWidth * heightFactor / 2)
											+ 15 * scale), Math.round(10
											* scale), Math.round(12 * scale));

						} else if (marketGoodsBean.getStyle().equals("B")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_bottom_item, null);

							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							
							item.setTag(R.layout.market_bottom_item);
							item.setTag(R.layout.market_bottom_item,
									marketGoodsBean);
							imparms = new RelativeLayout.LayoutParams(
									Math.round(screenWidth * widthFactor),
									Math.round(screenWidth * heightFactor / 2));
							imparms.setMargins(Math.round(10 * scale),
									Math.round(12 * scale),
									Math.round(10 * scale),
									Math.round((screenWidth * heightFactor / 2)
											+ 15 * scale));
						} else if (marketGoodsBean.getStyle().equals("LO")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_over_item, null);

							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							item.setTag(R.layout.market_over_item);
							item.setTag(R.layout.market_over_item, marketGoodsBean);

							
						} else if (marketGoodsBean.getStyle().equals("TL")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_top_left_item, null);
							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							item.setTag(R.layout.market_top_left_item);
							item.setTag(R.layout.market_top_left_item,
									marketGoodsBean);
						} else if (marketGoodsBean.getStyle().equals("TR")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_top_right_item, null);

							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							
							item.setTag(R.layout.market_top_right_item);
							item.setTag(R.layout.market_top_right_item,
									marketGoodsBean);
						} else if (marketGoodsBean.getStyle().equals("LT")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_over_left_top_item, null);
							
							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							item.setTag(R.layout.market_over_left_top_item);
							item.setTag(R.layout.market_over_left_top_item, marketGoodsBean);
						} else if (marketGoodsBean.getStyle().equals("RT")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_over_right_top_item, null);

							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							item.setTag(R.layout.market_over_right_top_item);
							item.setTag(R.layout.market_over_right_top_item, marketGoodsBean);
						} else if (marketGoodsBean.getStyle().equals("RO")) {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_over_right_item, null);

							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							
							item.setTag(R.layout.market_over_right_item);
							item.setTag(R.layout.market_over_right_item, marketGoodsBean);
						} else if (marketGoodsBean.getStyle().equals("R")) {

							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_right_item, null);

							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							item.setTag(R.layout.market_right_item);
							item.setTag(R.layout.market_right_item, marketGoodsBean);

							// "R" gives the image half the tile width aligned left; its final
							// right margin is the other half, e.g. 270 px when 1080 * 0.5 / 2.
							imparms = new RelativeLayout.LayoutParams(
									Math.round(screenWidth * widthFactor / 2),
									Math.round(screenWidth * heightFactor));

							imparms.setMargins(Utils.convertDipOrPx(
									mActivity, 15), Utils.convertDipOrPx(
									mActivity, 15), 0, Utils.convertDipOrPx(
									mActivity, 15));
							imparms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							imparms.setMargins(Math.round(15 * scale),
									Math.round(10 * scale), Math
											.round(screenWidth * widthFactor
													/ 2),
									Math.round(10 * scale));

						} else {
							item = (RelativeLayout) LayoutInflater.from(
									mActivity).inflate(
									R.layout.market_left_item, null);
							
							operationMask_v = (RelativeLayout) item
									.findViewById(R.id.operate_mask);
							item_container_v = (RelativeLayout) item
									.findViewById(R.id.market_item_container);

							item.setTag(R.layout.market_left_item);
							item.setTag(R.layout.market_left_item, marketGoodsBean);

							imparms = new RelativeLayout.LayoutParams(
									Math.round(screenWidth * widthFactor / 2),
									Math.round(screenWidth * heightFactor));

							imparms.setMargins(0, 15, 15, 15);
							imparms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							if (lineData.size() == 2 && widthFactor == 0.5) {
								imparms.setMargins(
										Math.round(screenWidth * widthFactor
												/ 2), Math.round(10 * scale),
										Math.round(15 * scale), Math
												.round(10 * scale));
							} else {
								imparms.setMargins(Math.round(screenWidth
										* widthFactor / 2 + 25 * scale), Math
										.round(10 * scale), Math
										.round(15 * scale), Math
										.round(10 * scale));
							}
						}

						// Columns after the first start one gap to the right.
						if (i >= 1) {
							linearLayoutParams.setMargins(
									Math.round(screenWidth * margin), 0, 0, 0);
							linearLayout.setLayoutParams(linearLayoutParams);
						}

						if (item != null) {

							layoutParams = new LinearLayout.LayoutParams(Math
									.round(screenWidth * widthFactor), Math
									.round(screenWidth * heightFactor));

							layoutParamsContent = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							item.setLayoutParams(layoutParams);
							// Lets onClick find the tile's section view.
							item.setTag(R.id.ext_goods_list_v, parent_view);
							// Goods after the first in a column get a top gap on their content
							// container.
							if (j >= 1) {
								layoutParamsContent.setMargins(0,
										Math.round(screenWidth * margin), 0, 0);
								item_container_v
										.setLayoutParams(layoutParamsContent);
							}
							// A column never gets more tiles than it has goods.
							if (linearLayout.getChildCount() < columnData.size()) {
								linearLayout.addView(item);
							}
						}

						TextView goods_name_v = (TextView) item
								.findViewById(R.id.goods_name);
						TextView farm_v = (TextView) item
								.findViewById(R.id.farm);
						TextView goods_spec_v = (TextView) item
								.findViewById(R.id.goods_spec);
						TextView shop_price_v = (TextView) item
								.findViewById(R.id.shop_price);

						TextView market_price_v = (TextView) item
								.findViewById(R.id.market_price);
						NetworkImageView goods_img_v = (NetworkImageView) item
								.findViewById(R.id.goods_img);
						TextView tip_v = (TextView) item
								.findViewById(R.id.tip);
						// The tip is hidden only when it is an empty string; a null tip leaves the
						// view as inflated.
						if (tip_v != null && marketGoodsBean.getTip() != null) {
							if (marketGoodsBean.getTip().equals("")) {
								tip_v.setVisibility(View.GONE);
							} else {
								tip_v.setText(marketGoodsBean.getTip());
								tip_v.setVisibility(View.VISIBLE);
							}
						}

						if (market_price_v != null) {
							if (marketGoodsBean.getShop_price() != null
									&& !marketGoodsBean.getShop_price().equals(
											"")) {
								market_price_v.setText(marketGoodsBean
										.getShop_price());
								market_price_v.setVisibility(View.VISIBLE);
							} else {
								market_price_v.setVisibility(View.GONE);
							}
						}

						if (shop_price_v != null) {
							if (marketGoodsBean.getMarket_price() != null
									&& !marketGoodsBean.getMarket_price()
											.equals("")) {
								shop_price_v.setText(marketGoodsBean
										.getMarket_price());
								shop_price_v.setVisibility(View.VISIBLE);
							} else {
								shop_price_v.setVisibility(View.GONE);
							}
						}

						if (goods_spec_v != null) {
							if (marketGoodsBean.getGoods_spec() != null
									&& !marketGoodsBean.getGoods_spec().equals(
											"")) {
								goods_spec_v
										.setText(marketGoodsBean.getGoods_spec());
								goods_spec_v.setVisibility(View.VISIBLE);
							} else {
								goods_spec_v.setVisibility(View.GONE);
							}
						}

						if (goods_name_v != null) {
							// The name falls back to name_2 when name is null or empty, and the
							// view is hidden when both are.
							if ((marketGoodsBean.getName() != null && !marketGoodsBean
									.getName().equals(""))
									|| (marketGoodsBean.getName_2() != null && !marketGoodsBean
											.getName_2().equals(""))) {
								AganConfig.logDebug("market item goods_name",
										marketGoodsBean.getName());
								if (marketGoodsBean.getName() != null
										&& !marketGoodsBean.getName().equals("")) {
									goods_name_v
											.setText(marketGoodsBean.getName());
								} else {
									goods_name_v.setText(marketGoodsBean
											.getName_2());
								}
								goods_name_v.setVisibility(View.VISIBLE);
							} else {
								goods_name_v.setVisibility(View.GONE);
							}
						}

						if (goods_img_v != null) {
							goods_img_v.setScaleType(ScaleType.FIT_CENTER);

							if (imparms != null) {
								goods_img_v.setLayoutParams(imparms);
							}
						}

						if (farm_v != null) {
							// The farm name is shown only for vegetables that have one.
							if (marketGoodsBean.getFarm_name() == null
									|| marketGoodsBean.getFarm_name().equals("")
									|| marketGoodsBean.getIs_vegetable() == 0) {
								farm_v.setVisibility(View.GONE);
							} else {
								farm_v.setText(marketGoodsBean.getFarm_name());
							}
						}

						// Close, add and decrease buttons all carry the same set of keyed tags:
						// the section view, the tile's mask and the bean. Their plain tag is their
						// own id, which selects the branch in onClick.
						operationMask_v.setTag(R.id.operate_mask,
								operationMask_v);
						market_item_close_v = (RelativeLayout) operationMask_v
								.findViewById(R.id.market_item_close);
						if (market_item_close_v != null) {
							market_item_close_v.setTag(R.id.market_item_close);
							market_item_close_v.setTag(R.id.ext_goods_list_v,
									parent_view);
							market_item_close_v.setTag(R.id.operate_mask,
									operationMask_v);
							market_item_close_v.setTag(R.id.market_item_close,
									marketGoodsBean);
							market_item_close_v.setOnClickListener(mActivity);
						}

						market_item_add_v = (RelativeLayout) operationMask_v
								.findViewById(R.id.market_item_add);
						if (market_item_add_v != null) {
							market_item_add_v
									.setTag(R.id.ext_goods_list_v, parent_view);
							market_item_add_v.setTag(R.id.market_item_add);
							market_item_add_v.setTag(R.id.operate_mask,
									operationMask_v);
							market_item_add_v.setTag(R.id.market_item_add,
									marketGoodsBean);
							market_item_add_v.setTag(R.id.market_item_container,item);
							market_item_add_v.setTag(R.id.market_container,market_item_add_v);
							market_item_add_v.setOnClickListener(mActivity);
						}

						market_item_decrease_v = (RelativeLayout) operationMask_v
								.findViewById(R.id.market_item_decrease);
						if (market_item_decrease_v != null) {
							market_item_decrease_v.setTag(R.id.ext_goods_list_v,
									parent_view);
							market_item_decrease_v.setTag(R.id.market_item_decrease);
							market_item_decrease_v.setTag(R.id.operate_mask,
									operationMask_v);
							market_item_decrease_v.setTag(
									R.id.market_item_decrease, marketGoodsBean);
							market_item_decrease_v.setTag(R.id.market_item_container,item);
							market_item_decrease_v.setTag(R.id.market_container,market_item_decrease_v);
							market_item_decrease_v.setOnClickListener(mActivity);
						}
						go_detail_v = (TextView) operationMask_v
								.findViewById(R.id.go_detail);
						if(go_detail_v != null){
							go_detail_v.setTag(R.id.go_detail);
							go_detail_v.setTag(R.id.go_detail,marketGoodsBean);
							go_detail_v.setTag(R.id.operate_mask,operationMask_v);

                            // For vegetables the detail button shows the farm name; it is hidden
                            // for non-vegetables without an intro.
                            if(marketGoodsBean.getIs_vegetable() == 1){
								go_detail_v.setText(marketGoodsBean.getFarm_name());
							}

							if(marketGoodsBean.getIs_vegetable() == 0 && (marketGoodsBean.getIntro() == null || marketGoodsBean.getIntro().equals(""))){
								go_detail_v.setVisibility(View.GONE);
							}else{
								go_detail_v.setOnClickListener(this);
							}
						}

						 go_NumView = (TextView) operationMask_v.findViewById(R.id.goods_number);
						go_NumView.setText(marketGoodsBean.getCheckNumber());
						final RelativeLayout saleout_mask = (RelativeLayout) item
								.findViewById(R.id.saleout_mask);
						saleout_mask.setTag(R.id.saleout_mask);
						saleout_mask.setTag(R.id.saleout_mask, marketGoodsBean);
						// A good already chosen (checked with a check_number other than "0") opens
						// with its quantity mask visible and is registered in extGoodsList.
						if (marketGoodsBean != null
								&& marketGoodsBean.isChecked()
								&& marketGoodsBean.getCheck_number() != null
								&& !marketGoodsBean.getCheck_number()
										.equals("0")) {
							operationMask_v.setVisibility(View.VISIBLE);
							TextView goods_number_v = (TextView) operationMask_v
									.findViewById(R.id.goods_number);
							if (goods_number_v != null) {
								goods_number_v.setText(marketGoodsBean
										.getCheck_number());
							}
							initExtCheckGoodsList(marketGoodsBean);
						} else {
							operationMask_v.setVisibility(View.GONE);
						}

						// && binds tighter than ||, so the sold-out mask hides when stock is
						// positive or when the quantity mask is already showing.
						if (marketGoodsBean != null
								&& Integer.valueOf(marketGoodsBean
										.getGoods_number()).intValue() > 0 || operationMask_v.getVisibility() == View.VISIBLE) {
							saleout_mask.setVisibility(View.GONE);
						} else {
							saleout_mask.setVisibility(View.VISIBLE);
						}

						if (detailIndex != 0) {
							if (marketGoodsBean != null
									&& marketGoodsBean.getStyle() != null
									&& "N".equals(marketGoodsBean.getStyle())) {
								market_goods_detail_v.setVisibility(View.GONE);
							} else {
								market_goods_detail_v.setVisibility(View.VISIBLE);
							}
						}

						// A background colour that fails to parse is printed and skipped, and the
						// tile keeps its layout background.
						if (marketGoodsBean.getBackground_color() != null
								&& !marketGoodsBean.getBackground_color().equals(
										"")) {
							try {
								if (item_container_v != null) {
									item_container_v.setBackgroundColor(Color
											.parseColor(marketGoodsBean
													.getBackground_color()));
								} else {
									item_container_v.setBackgroundColor(Color
											.parseColor(marketGoodsBean
													.getBackground_color()));
								}
							} catch (Exception e) {
								System.out.println(e.getStackTrace());
							}
						}
						// A null name leaves the label empty; only an empty, non-null name
						// switches to name_2.
						String goods_name_str = marketGoodsBean.getName();
						goods_name_v.setText(goods_name_str);

						if (goods_name_str != null && goods_name_str.equals("")) {
							goods_name_v.setText(marketGoodsBean.getName_2());
						}

						farm_v.setText(marketGoodsBean.getFarm_name());
						goods_spec_v.setText(marketGoodsBean.getGoods_spec());
						String goods_img5_url = marketGoodsBean.getGoods_img_5();
						String goods_img7_url = marketGoodsBean.getGoods_img_7();
						// The default drawable shows until the network image arrives.
						goods_img_v.setDefaultImageResId(R.drawable.default_backgroup);

						if (goods_img_v != null) {
							// T, L, B and R styles fit the image inside its bounds; the other
							// styles stretch it to fill. Image 5 is preferred, and image 7 is used
							// when 5 is empty.
							if (marketGoodsBean.getStyle().equals("T")
									|| marketGoodsBean.getStyle().equals("L")
									|| marketGoodsBean.getStyle().equals("B")
									|| marketGoodsBean.getStyle().equals("R")) {
								goods_img_v.setScaleType(ScaleType.FIT_CENTER);
								if (goods_img_v != null && goods_img5_url != null && !goods_img5_url.equals("")) {
									goods_img_v.setImageUrl(goods_img5_url, mImageLoader);
								} else if (goods_img_v != null
										&& goods_img7_url != null && !goods_img7_url.equals("")) {
									goods_img_v.setImageUrl(goods_img7_url, mImageLoader);
								}

							} else {
								goods_img_v.setScaleType(ScaleType.FIT_XY);
								if (goods_img_v != null && goods_img5_url != null && !goods_img5_url.equals("")) {
									goods_img_v.setImageUrl(goods_img5_url, mImageLoader);
								} else if (goods_img_v != null
										&& goods_img7_url != null && !goods_img7_url.equals("")) {
									goods_img_v.setImageUrl(goods_img7_url, mImageLoader);
								}

							}
						}
						// A tap on the tile itself reaches onClick's genLayout branch.
						item.setOnClickListener(this);
					}
				}

			}
		}

		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		containerParams.setMargins(0, 0, 0, Math.round(screenWidth * margin));

		line_layout.setLayoutParams(containerParams);
		ext_goods_list_v.addView(line_layout);

		// Non-selectable sections get a mask that covers the whole grid; selectable ones hide it.
		Boolean can_select = (Boolean) parent_view.getTag();

		if (can_select != null) {
			if (!can_select) {
				// 不可选中 遮罩层铺满
				android.widget.RelativeLayout.LayoutParams layoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				not_select_mask.setLayoutParams(layoutParams);
				layoutParams.height = goodsTotalHeight;
			} else {
				// 可选中 遮罩层隐藏
				not_select_mask.setVisibility(View.GONE);

			}
		}
	}


	/**
	 * Dispatches on the view's plain tag. Unselectable-section views follow their GoWhere link,
	 * close deletes the good, add adds one, decrease removes one or deletes at zero, and a tile
	 * tap adds one when nothing is selected yet. Each action stores the tile's mask, section and
	 * bean in fields for updateGoodsMaskView before sending the request.
	 */
	@Override
	public void onClick(final View v) {
		if (v.getTag().equals(R.id.not_select_mask) || v.getTag().equals(R.id.can_select)){	
			// From the cart, linktype "nav" opens MarketActivity with from_index, and "link" with
			// a non-empty URL opens SimpleWebView; both finish this screen. Otherwise the screen
			// just finishes.
			if(isFromBuyBag){
				GoWhere go_where = (GoWhere) v.getTag(v.getId());

				if (go_where.getLinktype() != null
						&& go_where.getLinktype().equals("nav")) {
					if(!isFromBuyBag){
						finish();
					}else{
						Intent intent = new Intent(mActivity, MarketActivity.class);
						intent.putExtra("from_index",true);
						startActivity(intent);
						finish();
					}
				} else if(go_where.getLinktype() != null 
						&& go_where.getLinktype().equals("link")
						&& go_where.getLink_url() != null
						&& !go_where.getLink_url().equals("")){
					Intent intent = new Intent(mActivity,
							SimpleWebView.class);
					intent.putExtra("url1", go_where.getLink_url());
					intent.putExtra("isFromBag", true);
					intent.putExtra("flag", false);
					startActivity(intent);
					finish();
				}
			}else{
				finish();
			}
		}else if(v.getTag().equals(R.id.market_item_close)){
			operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
			operate_parent_view = (LinearLayout) v.getTag(R.id.ext_goods_list_v);
			marketGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_close);
			
			if (operate_mask != null) {
				// Action code 0 sends a delete for this good.
				operateShopCart(marketGoodsBean,0);
			}
			return;
		}else if(v.getTag().equals(R.id.market_item_add)){
				AganConfig.logError("Market",v.getTag()+"|"+(v.getTag().equals(R.id.market_item_add)));
				marketGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_add);
				Integer goods_number = 0;
				// goods_number here is stock, and adding is allowed only while it is above 0;
				// otherwise a sold-out toast is shown.
				goods_number = Integer.valueOf(marketGoodsBean.getGoods_number());
				if(goods_number>0){
					operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
					operate_parent_view = (LinearLayout) v.getTag(R.id.ext_goods_list_v);
					
					if (operate_mask != null) {
						operateShopCart(marketGoodsBean,1);
					}
					return;
				}else{
					PromptUtil.showToast(mActivity, "商品已售罄");
					return;
				}
			
		}else if(v.getTag().equals(R.id.market_item_decrease)){
			marketGoodsBean = (MarketGoodsBean) v.getTag(R.id.market_item_decrease);
			Integer check_number = 0;
			check_number = Integer.valueOf(marketGoodsBean.getCheck_number());
			operate_mask = (RelativeLayout) v.getTag(R.id.operate_mask);
			operate_parent_view = (LinearLayout) v.getTag(R.id.ext_goods_list_v);
			// A quantity of 1 would drop to 0, so the good is unchecked and deleted instead, e.g.
			// 1 gives a delete and 3 gives a minus of one.
			if((check_number - 1)<=0){
				marketGoodsBean.setChecked(false);
				operateShopCart(marketGoodsBean,0);
				return;
			}

			if (operate_mask != null) {
				operateShopCart(marketGoodsBean,-1);
			}
			return;
		}

		// A tile is recognised when its plain tag equals one of the layout ids. Goods with tag_id
		// "-1" ignore taps, and a tile whose quantity mask is already visible does nothing, so
		// only the first tap adds one, and only while stock is positive.
		SparseArray<Integer> resSparseArray = genLayout();
		for (int i = 0; i < resSparseArray.size(); i++) {
			Integer resid = resSparseArray.get(i);
			AganConfig.logError("Market","" + (v.getTag().equals(resid)) + v.getTag()+":" + resid );
			if (v.getTag().equals(resid)) {
				marketGoodsBean = (MarketGoodsBean) v.getTag(resid);
				if (marketGoodsBean.getTag_id() != null && marketGoodsBean.getTag_id().equals("-1")){
					return;
				}
				operate_mask = (RelativeLayout) v.findViewById(R.id.operate_mask);
				operate_parent_view = (LinearLayout) v.getTag(R.id.ext_goods_list_v);
				if (operate_mask.getVisibility() == View.GONE) {
					Integer goods_number = 0;
					if(marketGoodsBean != null){
						goods_number = Integer.valueOf(marketGoodsBean.getGoods_number());
					}
					if(goods_number>0){
						operateShopCart(marketGoodsBean,1);
					}else{
						return ;
					}
				}				
				return;
			}
		}

	}

	/**
	 * goods_number is an action code, not a quantity: 0 deletes, 1 adds one, -1 subtracts one. An
	 * add on a good that is unchecked but still has a positive check_number becomes "set" to 1,
	 * e.g. unchecked with "2" sends set 1. The request carries the current merged list, the change
	 * and the bonus and points state, and the server answers with recalculated totals.
	 */
	private void operateShopCart(MarketGoodsBean marketGoodsBean, int goods_number) {
		String goodsId = marketGoodsBean.getGoods_id();
		String goodTypeId = marketGoodsBean.getGoods_type_id();
		String goodsName = marketGoodsBean.getName();
		// orderType is tag_id, or 0 when tag_id is null or empty; tag_id must parse as an integer.
		String orderType ;
		
		if(marketGoodsBean.getTag_id() == null){
			orderType = "0";
		}else if (marketGoodsBean.getTag_id().equals("")){
			orderType = "0";
		}else{
			orderType = marketGoodsBean.getTag_id();
		}

		BuyBagToCheckOutBean operateGoods = new BuyBagToCheckOutBean();
		operateGoods.setFlag(0);
		operateGoods.setGoods_id(goodsId);
		operateGoods.setGoods_type_id(goodTypeId);
		operateGoods.setOrderType(Integer.valueOf(orderType));
		operateGoods.setGoods_name(goodsName);
		operateGoods.setGoods_num(goods_number);
		operateGoods.setThumb_img(marketGoodsBean.getGoods_img_7());
		operateGoods.setGoods_price(marketGoodsBean.add_goods_price);
		
		boolean isChecked = marketGoodsBean.isChecked();
		int check_number = 0;
		if(marketGoodsBean.getCheck_number() != null){
			check_number = Integer.parseInt(marketGoodsBean.getCheck_number());
		}
		
		
		if(goods_number == 0){
			operateGoods.setUpdate_type("del");
		}else if(goods_number == 1){
			operateGoods.setUpdate_type("add");
			if(!isChecked && check_number > 0){
				operateGoods.setUpdate_type("set");
				operateGoods.setGoods_num(1);
			}
		}else if(goods_number == -1){
			operateGoods.setUpdate_type("minus");
			operateGoods.setGoods_num(1);
		}
		
		BenefitInfoBean benefit_info = new BenefitInfoBean();
		benefit_info.setBonus_money(""+bonus.getBonus_money());
		benefit_info.setBonus_sn(bonus.getBonus_sn());
		benefit_info.setBonus_id(bonus.getBonus_id());
		// Here the bonus counts as used whenever bonus_sn is non-empty.
		boolean use_bonus = bonus.getBonus_sn() != null && !bonus.getBonus_sn().equals("");
		benefit_info.setIs_use_bonus(use_bonus);
		if (integral != null) {
			benefit_info.setIntegral_money(integral.getIntegral_money());
			benefit_info.setIntegral_num(integral.getIntegral_num());
			benefit_info.setIs_use_integral(integral.is_use());
		}

		A80511 benefitRequest = new A80511();

		List<BuyBagToCheckOutBean> checkGoodsList = mergeCheckGoodsList();
		benefitRequest.goods_info = checkGoodsList;
		benefitRequest.operate_goods = operateGoods;
		benefitRequest.ext = giftBean.getExt();
		benefitRequest.setBenefit_info(benefit_info);
		BaseRequestImpl<A80511> reqData = new BaseRequestImpl<A80511>(benefitRequest, mActivity);

		new OperateExtGoodsRequest(operateGoods).httpRequest(mActivity,reqData);
	}

	/**
	 * Lazily built table mapping 0 to 10 to the tile layout ids that onClick compares with a
	 * tapped view's plain tag.
	 */
	private SparseArray<Integer> resSparseArray;
	public SparseArray<Integer> genLayout(){
		if(resSparseArray ==null ){
			resSparseArray = new SparseArray<Integer>();
			
			resSparseArray.put(0, R.layout.market_left_item);
			resSparseArray.put(1, R.layout.market_top_item);
			resSparseArray.put(2, R.layout.market_top_right_item);
			resSparseArray.put(3, R.layout.market_top_left_item);
			resSparseArray.put(4, R.layout.market_left_top_item);
			resSparseArray.put(5, R.layout.market_over_item);
			resSparseArray.put(6, R.layout.market_over_right_item);
			resSparseArray.put(7, R.layout.market_over_left_top_item);
			resSparseArray.put(8, R.layout.market_over_right_top_item);
			resSparseArray.put(9, R.layout.market_bottom_item);
			resSparseArray.put(10, R.layout.market_right_item);
		}
		return resSparseArray;
	}
	
	
	/**
	 * Applies a confirmed change to the tile's quantity label and the section badge, using
	 * operate_mask, operate_parent_view and marketGoodsBean as onClick left them. For example, add
	 * takes "2" to "3" and the badge from 5 to 6; del subtracts the whole check_number (badge 5
	 * minus 3 gives 2) and hides the mask; set with a check_number of 2 takes the badge from 5 to
	 * 5 - 2 + 1 = 4. A badge reaching 0 is hidden.
	 */
	private void updateGoodsMaskView(BuyBagToCheckOutBean operateGoods){
		String update_type = operateGoods.getUpdate_type();
		
		if(operate_mask != null && update_type != null){
			TextView goods_number_v = (TextView) operate_mask
					.findViewById(R.id.goods_number);
			if(update_type.equals("add")){
				if (goods_number_v != null) {
					String origin_goods_number = (String) goods_number_v.getText();
					int goods_number = Integer.parseInt(origin_goods_number)
							+ operateGoods.getGoods_num();
					goods_number_v.setText(goods_number+"");
					marketGoodsBean.setCheck_number(""+goods_number);
					marketGoodsBean.setChecked(true);

					TextView ext_select_num_v = (TextView) operate_parent_view
							.findViewById(R.id.ext_select_num);

					if (ext_select_num_v != null) {
						String item_select_num = (String) ext_select_num_v
								.getText();
						int select_total_num = Integer
								.valueOf(item_select_num)
								+ operateGoods.getGoods_num();
						ext_select_num_v.setText("" + select_total_num);

						if (select_total_num == 0) {
							ext_select_num_v.setVisibility(View.INVISIBLE);
						} else {
							ext_select_num_v.setVisibility(View.VISIBLE);
						}
					}
				}
				if(operate_mask.getVisibility() != View.VISIBLE){
					operate_mask.setVisibility(View.VISIBLE);	
				}
			}else if(update_type.equals("minus")){
				if (goods_number_v != null) {
					String origin_goods_number = (String) goods_number_v.getText();
					int goods_number = Integer.parseInt(origin_goods_number)
							- operateGoods.getGoods_num();
					goods_number_v.setText(goods_number + "");
					marketGoodsBean.setCheck_number("" + goods_number);
					marketGoodsBean.setChecked(true);

					TextView ext_select_num_v = (TextView) operate_parent_view
							.findViewById(R.id.ext_select_num);

					if (ext_select_num_v != null) {
						String item_select_num = (String) ext_select_num_v
								.getText();
						int select_total_num = Integer
								.valueOf(item_select_num)
								- operateGoods.getGoods_num();
						ext_select_num_v.setText("" + select_total_num);
						if (select_total_num == 0) {
							ext_select_num_v.setVisibility(View.INVISIBLE);
						} else {
							ext_select_num_v.setVisibility(View.VISIBLE);
						}
					}
				}
				if(operate_mask.getVisibility() != View.VISIBLE){
					operate_mask.setVisibility(View.VISIBLE);	
				}
				
			}else if(update_type.equals("del")){
				if (goods_number_v != null) {
					TextView ext_select_num_v = (TextView) operate_parent_view
							.findViewById(R.id.ext_select_num);
					if (ext_select_num_v != null) {
						String item_select_num = (String) ext_select_num_v
								.getText();

						int select_total_num = Integer
								.parseInt(item_select_num)
								- Integer.parseInt(marketGoodsBean
										.getCheck_number());
						ext_select_num_v.setText("" + select_total_num);
						if (select_total_num == 0) {
							ext_select_num_v.setVisibility(View.INVISIBLE);
						} else {
							ext_select_num_v.setVisibility(View.VISIBLE);
						}
					}
					goods_number_v.setText(0 + "");
					marketGoodsBean.setCheck_number("0");
					marketGoodsBean.setChecked(false);
				}
				if(operate_mask.getVisibility() == View.VISIBLE){
					operate_mask.setVisibility(View.GONE);	
				}
			}else if(update_type.equals("set")){
				if (goods_number_v != null) {
					TextView ext_select_num_v = (TextView) operate_parent_view
							.findViewById(R.id.ext_select_num);
					if (ext_select_num_v != null) {
						String item_select_num = (String) ext_select_num_v
								.getText();

						int select_total_num = Integer.parseInt(item_select_num)
								- Integer.parseInt(marketGoodsBean.getCheck_number())
								+ operateGoods.getGoods_num();
						ext_select_num_v.setText("" + select_total_num);
						if (select_total_num == 0) {
							ext_select_num_v.setVisibility(View.INVISIBLE);
						} else {
							ext_select_num_v.setVisibility(View.VISIBLE);
						}
					}
					int goods_number = operateGoods.getGoods_num();
					goods_number_v.setText(goods_number + "");
					marketGoodsBean.setCheck_number("" + goods_number);
					marketGoodsBean.setChecked(true);
				}
				if(operate_mask.getVisibility() != View.VISIBLE){
					operate_mask.setVisibility(View.VISIBLE);	
				}
			}
		}
	}
	
	/**
	 * Takes the server totals, bonus and points from a C80510, counts items by summing goods_num
	 * over the merged list (e.g. 2 + 1 + 3 = 6), then re-renders the thumbnails, coupon row,
	 * points row and summary.
	 */
	private void updateAccountInfo(C80510 checkOutResponse){
		List<BuyBagToCheckOutBean> checkGoodsList = mergeCheckGoodsList();
		
		int totalGoodsNum = 0 ;
		if(checkGoodsList != null && checkGoodsList.size()>0){
			for(BuyBagToCheckOutBean checkOutBean : checkGoodsList){
				totalGoodsNum += checkOutBean.getGoods_num();
			}
		}

		bean.setCount(totalGoodsNum);
		bean.setPrice(checkOutResponse.total_fee);
		bean.setSendCost(checkOutResponse.shipping_fee);
		bean.setDiscount(checkOutResponse.discount_fee);
		bean.setCoupon(checkOutResponse.coupon_fee);
		bean.setPay_fee(checkOutResponse.pay_fee);

		bean.setIntegral_fee(checkOutResponse.integral_fee);
		
		bonus = checkOutResponse.bonus;
		integral = checkOutResponse.integral;
		setBuyGoodsList();
		setBonus();
		setIntegral();
		setGoodsAccount();
	}
	/**
	 * 更新额外商品
	 */
	public void initExtCheckGoodsList(MarketGoodsBean marketGoodsBean) {
		BuyBagToCheckOutBean operateGoods = new BuyBagToCheckOutBean();
		operateGoods.setFlag(0);
		operateGoods.setGoods_id(marketGoodsBean.getGoods_id());
		operateGoods.setGoods_type_id(marketGoodsBean.getGoods_type_id());
		operateGoods.setOrderType(marketGoodsBean.getTag_id() == null || marketGoodsBean.getTag_id().equals("") ? 0 : Integer.valueOf(marketGoodsBean.getTag_id()));
		operateGoods.setGoods_name(marketGoodsBean.getName());
		operateGoods.setGoods_num(Integer.valueOf(marketGoodsBean.getCheck_number()));
		operateGoods.setThumb_img(marketGoodsBean.getGoods_img_7());
		operateGoods.setGoods_price(marketGoodsBean.add_goods_price);
		
		if(extGoodsList != null){
			if(extGoodsList.size() > 0){
				boolean have_goods = false;
				for(int i = 0;i<extGoodsList.size();i++){
					BuyBagToCheckOutBean checkOutBean = extGoodsList.get(i);
					String goods_id =  checkOutBean.getGoods_id();
					String goods_type_id =  checkOutBean.getGoods_type_id();
					int orderType =  checkOutBean.getOrderType();
					
					if(operateGoods != null && 
							operateGoods.getGoods_id().equals(goods_id) && 
							operateGoods.getGoods_type_id().equals(goods_type_id) && 
							operateGoods.getOrderType() == orderType){
						
						operateGoods.getUpdate_type();
						
						checkOutBean.setGoods_num(operateGoods.getGoods_num());
						have_goods = true;
						break;
					}
				}
				if(!have_goods){
					extGoodsList.add(0, operateGoods);
				}
			}else{
				extGoodsList.add(0, operateGoods);
			}
		}
	}
	/**
	 * Mirrors a confirmed change in extGoodsList on the entry with the same goods_id,
	 * goods_type_id and orderType: add increases and minus decreases by goods_num, set replaces
	 * the quantity, and del removes the entry (safe because the loop breaks at once). A change
	 * that matches no entry is inserted at index 0 as it is.
	 */
	public void updateExtCheckGoodsList(BuyBagToCheckOutBean operateGoods) {
		if(extGoodsList != null){
			if(extGoodsList.size() > 0){
				boolean have_goods = false;
				for(int i = 0;i<extGoodsList.size();i++){
					BuyBagToCheckOutBean checkOutBean = extGoodsList.get(i);
					String goods_id =  checkOutBean.getGoods_id();
					String goods_type_id =  checkOutBean.getGoods_type_id();
					int orderType =  checkOutBean.getOrderType();
					
					if(operateGoods != null && 
							operateGoods.getGoods_id().equals(goods_id) && 
							operateGoods.getGoods_type_id().equals(goods_type_id) && 
							operateGoods.getOrderType() == orderType){
						
						String update_type = operateGoods.getUpdate_type();
						if(update_type != null){
							if(update_type.equals("add")){
								checkOutBean.setGoods_num(checkOutBean.getGoods_num()+operateGoods.getGoods_num());
							}else if(update_type.equals("minus")){
								checkOutBean.setGoods_num(checkOutBean.getGoods_num()-operateGoods.getGoods_num());
							}else if(update_type.equals("del")){
								  extGoodsList.remove(checkOutBean);  
							}else if(update_type.equals("set")){
								checkOutBean.setGoods_num(operateGoods.getGoods_num());
							}
						}
						have_goods = true;
						break;
					}
				}
				
				if(!have_goods){
					extGoodsList.add(0, operateGoods);
				}
				
			}else{
				extGoodsList.add(0, operateGoods);
			}
		}
	}
	
	/**
	 * Returns a new list with the extra goods first and the regular goods after; the elements are
	 * the same bean objects, so quantity changes made through either source list show in the
	 * merge. If either source list is null the result is empty.
	 */
	public List<BuyBagToCheckOutBean> mergeCheckGoodsList() {
		List<BuyBagToCheckOutBean> checkOutBeanList = new ArrayList<BuyBagToCheckOutBean>();
		if(extGoodsList != null && checkOutList != null){
			
			for(BuyBagToCheckOutBean checkOutBean : extGoodsList){
				checkOutBeanList.add(checkOutBean);
			}
			for(BuyBagToCheckOutBean checkOutBean : checkOutList){
				checkOutBeanList.add(checkOutBean);
			}
		}
		return checkOutBeanList;
	}
	
	/**
	 * Toggles one section open or closed with its own flag. Opening shows the grid, divider and up
	 * arrow, and for unselectable sections shows the mask sized to the grid; closing hides the
	 * grid and mask and keeps the divider only on the last section.
	 */
	public class ExpandOnClick implements OnClickListener {
		private boolean expands = false;
		private boolean lastItem = false;
		private final View parent_view;
		
		public ExpandOnClick(View view,boolean lastItem,boolean expands) {
			parent_view = view;
			this.lastItem = lastItem;
			this.expands = expands;
		}

		@Override
		public void onClick(View v) {
			final LinearLayout ext_goods_list_v = (LinearLayout) parent_view
					.findViewById(R.id.ext_goods_list_v);
			final RelativeLayout not_select_mask = (RelativeLayout) parent_view
					.findViewById(R.id.not_select_mask);
			View bottom_line = parent_view.findViewById(R.id.bottom_line);
			
			final ImageView check_arraw = (ImageView) parent_view
					.findViewById(R.id.check_arraw);
			Boolean can_select = (Boolean) parent_view.getTag();

			if (!expands) {
				expands = true;
				ext_goods_list_v.setVisibility(View.VISIBLE);
				bottom_line.setVisibility(View.VISIBLE);
				if(v != null){
					((TextView) v).setText("收起");	
				}
				if (check_arraw != null) {
					check_arraw.setImageDrawable(getResources().getDrawable(
							R.drawable.personal_up));
				}

				if (can_select != null) {
					if (!can_select) {
						final RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) not_select_mask
								.getLayoutParams();

						// Posted so it runs after the newly visible grid is laid out; getHeight
						// would return 0 before then. The mask's existing params object is changed
						// in place.
						ext_goods_list_v.post(new Runnable() {
							public void run() {
								not_select_mask.setVisibility(View.VISIBLE);
								int height = ext_goods_list_v.getHeight();
								layoutParams.height = height;
							}
						});
						
					} else {
						not_select_mask.setVisibility(View.GONE);
					}
				}
				
			} else {
				expands = false;
				ext_goods_list_v.setVisibility(View.GONE);
				not_select_mask.setVisibility(View.GONE);
				if (check_arraw != null) {
					check_arraw.setImageDrawable(getResources().getDrawable(
							R.drawable.personal));
				}
				if(lastItem){
					bottom_line.setVisibility(View.VISIBLE);
				}else{
					bottom_line.setVisibility(View.GONE);
				}
				
				if(v != null){
					((TextView) v).setText("展开");
				}
			}

		}

	}
	/**
	 * Thumbnail strip adapter over the list given at construction; each bound row loads the item's
	 * thumb_img into its image view through AganImageRequest.
	 */
	public  class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{

		private LayoutInflater mInflater;
		private List<BuyBagToCheckOutBean> mDatas;

		public  GalleryAdapter(Context context,List<BuyBagToCheckOutBean> datats){

			mInflater = LayoutInflater.from(context);
			mDatas = datats;

		}

		@Override
		public int getItemCount() {
			// A null list shows no items.
			return mDatas!=null ? mDatas.size() : 0;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflated against the parent with attachToRoot false, so RecyclerView attaches the
			// row itself while the row keeps its layout params.
			View view = mInflater.inflate(R.layout.checkout_img_item,viewGroup,false);
			ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.mImg = (ImageView)view.findViewById(R.id.checkoutitem_icon);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(final ViewHolder viewHolder, int i) {
			AganImageRequest.getInstance(mActivity).request(mDatas.get(i).getThumb_img(), viewHolder.mImg);
		}

		public  class ViewHolder extends RecyclerView.ViewHolder{
			ImageView mImg;
			public ViewHolder(View arg0) {
				super(arg0);
			}

		}

	}
	
}
