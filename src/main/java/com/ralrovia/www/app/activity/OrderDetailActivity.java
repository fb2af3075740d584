/*
 * Shows the details of one order and lets the user pay for it or cancel it. onCreate binds every
 * view and calls getData(), which sends an A80324 request through ShowOrderDetailRequest. When the
 * response status checks as "10000", the parsed C80324 goes to getData(OrderProductInfo, List),
 * which fills the header, the amounts and the goods rows, and calls chargeStatus to draw the
 * tracking steps; the payment list is kept as JSON for the pay button. The cancel button gets its
 * listener only after that fill, and it sends an A80328 through CancleOrderRequest after a confirm
 * dialog.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80324;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80328;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80324;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.GoodsInfoBean;
import com.ralrovia.www.app.bean.OrderDetailBean;
import com.ralrovia.www.app.bean.OrderDetailGoodBean;
import com.ralrovia.www.app.bean.OrderProductInfo;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.TimeUtil;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.CircleImageView;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	private CircleImageView icon;

	/**
	 * Read from the "orderId" intent extra and sent unchanged by both the detail request and the
	 * cancel request.
	 */
	private String orderId;

	private View lineOne;

	private View lineTwo;

	private TextView title_tv_new;

	private TextView back_iv_new;

	private Activity mActivity;

	/**
	 * Rebuilt on every successful detail response, then used to inflate one row per good.
	 */
	private List<OrderDetailGoodBean> dataList;

	private OrderDetailGoodBean bean;

	/**
	 * Replaced on each response; all header and amount text is read back from it rather than from
	 * the response.
	 */
	private OrderDetailBean OrderBean;

	private TextView tv_orderId;

	private TextView tv_createTime;

	private TextView tv_sendTime;

	private TextView tv_user_name;

	private TextView tv_address;

	private TextView tv_pay_type;

	private TextView tv_status;

	private TextView tv_allMoney;

	private TextView tv_payMoney;

	private TextView tv_disCount;

	private TextView tv_payable;

	private TextView tv_CouponAmount;

	private Button order_submit;

	private Button order_detail_bt;

	private TextView orderFirstText;

	private TextView orderSecondText;

	private TextView orderThirdText;

	private TextView orderCancle;

	private ImageView orderfirstImg;

	private ImageView ordersecondImg;

	private ImageView orderThirdImg;

	private View orderlineOne;

	private View orderlineTwo;

	/**
	 * Set from getOrder_amount on each response and passed as "money" to AllPayActivity; stays 0.0
	 * until a response arrives.
	 */
	private double price;

	private String order_sn;

	private TextView tv_shipping_fee;

	private TextView tv_integral;

	private RelativeLayout integral_layout;

	/**
	 * Assigned in onRequestSuccess only after getData(...) returns, so it is null until the first
	 * successful response.
	 */
	private String payTypeListStr;

	private LinearLayout twoTransLayout;

	private LinearLayout threeTransLayout;

	private LinearLayout transLayout;

	private ImageView orderTransImg;

	private TextView orderTransText;

	private TextView faming;

	private RelativeLayout order_pay;

	private LinearLayout orderdetail_trans_top;

	private RelativeLayout detail_web;

	/**
	 * Updated only when the response carries a non-empty shipping detail; detail_web opens
	 * whatever value it holds.
	 */
	private String web_url;

	private TextView tv_agan_point;

	private LinearLayout orderDetail_transLayout;

	private TextView tv_translate;

	private TextView tv_translate_info;
	private LinearLayout account_layout;
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		mActivity = this;
		((Palmapplication) getApplication()).addActivity(mActivity);
		// getData() sends this value as it is, so a missing extra sends a null order_id.
		orderId = getIntent().getStringExtra("orderId");
		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setVisibility(View.VISIBLE);
		back_iv_new.setOnClickListener(mGoBack);
		title_tv_new = (TextView) findViewById(R.id.title_tv_new);
		title_tv_new.setText(R.string.tab_order_detail_text);
		tv_orderId = (TextView) findViewById(R.id.tv_orderId);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_sendTime = (TextView) findViewById(R.id.tv_sendTime);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
		tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
		tv_integral = (TextView) findViewById(R.id.integral);
		tv_shipping_fee = (TextView) findViewById(R.id.tv_shipping_fee);
		tv_disCount = (TextView) findViewById(R.id.tv_disCount);
		tv_agan_point = (TextView) findViewById(R.id.tv_agan_point);
		tv_payable = (TextView) findViewById(R.id.tv_payable);
		order_detail_bt = (Button) findViewById(R.id.order_detail_bt);
		tv_CouponAmount = (TextView) findViewById(R.id.tv_CouponAmount);
		faming = (TextView) findViewById(R.id.tv_stat_fapiao);
		icon = (CircleImageView) findViewById(R.id.order_icon);
		SessionCache.getInstance(this);
		integral_layout = (RelativeLayout) findViewById(R.id.integral_layout);
		account_layout=(LinearLayout) findViewById(R.id.order_detail_LL_buttom);
		order_pay = (RelativeLayout) findViewById(R.id.detail_pay_layout);
		orderDetail_transLayout = (LinearLayout) findViewById(R.id.orderDetail_trans_layout);
		order_submit = (Button) findViewById(R.id.order_toPay);
		// Passes order_sn, price and payTypeListStr as they stand at tap time, so all three
		// reflect the latest loaded response.
		order_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OrderDetailActivity.this,
						AllPayActivity.class);
				intent.putExtra("order_sn", order_sn);
				intent.putExtra("money", price);
				intent.putExtra("ordertype", 2);
				intent.putExtra("payTypeList", payTypeListStr);
				startActivityForResult(intent, 0);
			}
		});
		orderfirstImg = (ImageView) findViewById(R.id.orderDetail_firstImg);
		ordersecondImg = (ImageView) findViewById(R.id.orderDetail_secondImg);
		orderThirdImg = (ImageView) findViewById(R.id.orderDetail_ThirdImg);
		orderlineOne = findViewById(R.id.order_detail_firstLine);
		orderlineTwo = findViewById(R.id.order_detail_secondLine);
		orderFirstText = (TextView) findViewById(R.id.orderDetail_firstText);
		orderSecondText = (TextView) findViewById(R.id.orderDetail_secondText);
		orderThirdText = (TextView) findViewById(R.id.orderDetail_ThirdText);
		orderCancle = (TextView) findViewById(R.id.orderDetail_ThirdText_two);
		lineOne = findViewById(R.id.order_detail_firstLine_two);
		lineTwo = findViewById(R.id.order_detail_secondLine_two);
		threeTransLayout = (LinearLayout) findViewById(R.id.orderDetail_three_trans);
		twoTransLayout = (LinearLayout) findViewById(R.id.orderDetail_two_trans);
		tv_translate = (TextView) findViewById(R.id.tv_translate);
		tv_translate_info = (TextView) findViewById(R.id.tv_translate_info);
		transLayout = (LinearLayout) findViewById(R.id.orderdetail_trans_layout);
		orderTransImg = (ImageView) findViewById(R.id.orderDetail_smallIcon);
		orderTransText = (TextView) findViewById(R.id.orderDetail_smallText);
		orderdetail_trans_top = (LinearLayout) findViewById(R.id.orderdetail_trans_top);
		detail_web = (RelativeLayout) findViewById(R.id.orderDetail_webLayout);
		// Opens SimpleWebView with web_url under the "url1" key; the layout is shown only when
		// getData(...) found a non-empty shipping detail.
		detail_web.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mActivity,SimpleWebView.class);
				intent.putExtra("url1", web_url);
				mActivity.startActivity(intent);
			}
		});
		// Runs after every view is bound, because the response callback writes into these fields.
		getData();
	}

	/**
	 * Wraps the order id in an A80324 and sends it; the progress dialog, parsing and view filling
	 * all happen in ShowOrderDetailRequest's callbacks.
	 */
	public void getData() {
		A80324 orderIdRequest = new A80324();
		orderIdRequest.order_id = orderId;
		BaseRequestImpl<A80324> reqData = new BaseRequestImpl<A80324>(
				orderIdRequest, mActivity);
		new ShowOrderDetailRequest().httpRequest(mActivity, reqData);
	}

	/**
	 * Fills the screen from one response and expects orderInfo, its getText() array and
	 * goods_info_List to be non-null; a null goods list throws at the for-each.
	 */
	public void getData(OrderProductInfo orderInfo,
			List<GoodsInfoBean> goods_info_List) {
		price = orderInfo.getOrder_amount();
		order_sn = orderInfo.getOrder_sn();
		// Each text entry gets a dot image sized by position: a lone entry or the last entry uses
		// dian_09 at 15 by 15, and earlier entries use dian_10 at 15 by 30. For three entries that
		// gives 15x30, 15x30, then 15x15.
		if (orderInfo.getText().length > 0) {
			for (int i = 0; i < orderInfo.getText().length; i++) {
				RelativeLayout tempRL = new RelativeLayout(mActivity);
				RelativeLayout.LayoutParams paramsRL2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				tempRL.setLayoutParams(paramsRL2);

				ImageView tempImg = new ImageView(mActivity);
				RelativeLayout.LayoutParams paramsImg = null;
				if (orderInfo.getText().length == 1) {
					tempImg.setImageResource(R.drawable.dian_09);
					paramsImg = new RelativeLayout.LayoutParams(
							Utils.getFontSize(mActivity, 15),
							Utils.getFontSize(mActivity, 15));
				} else {
					if (orderInfo.getText().length > 1) {
						if (i == orderInfo.getText().length - 1) {
							tempImg.setImageResource(R.drawable.dian_09);
							paramsImg = new RelativeLayout.LayoutParams(
									Utils.getFontSize(mActivity, 15),
									Utils.getFontSize(mActivity, 15));
						} else {
							tempImg.setImageResource(R.drawable.dian_10);
							paramsImg = new RelativeLayout.LayoutParams(
									Utils.getFontSize(mActivity, 15),
									Utils.getFontSize(mActivity, 30));
						}
					} else {
						tempImg.setImageResource(R.drawable.dian_10);
						paramsImg = new RelativeLayout.LayoutParams(
								Utils.getFontSize(mActivity, 15),
								Utils.getFontSize(mActivity, 30));
					}
				}
				paramsImg.topMargin = Utils.getFontSize(mActivity, 5);
				paramsImg.leftMargin = Utils.getFontSize(mActivity, 130);
				tempImg.setLayoutParams(paramsImg);
				tempRL.addView(tempImg);

				TextView tempText = new TextView(mActivity);
				RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsText.leftMargin = Utils.getFontSize(mActivity, 10);
				// placed to the right of the view with id 1
				paramsText.addRule(RelativeLayout.RIGHT_OF, 1);
				tempText.setLayoutParams(paramsText);
				tempText.setText(orderInfo.getText()[i]);
				tempText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				tempRL.addView(tempText);
			}
		}
		// Copies the response into a fresh bean so that the display code below reads every value
		// from one place.
		OrderBean = new OrderDetailBean();
		OrderBean.setOrderId(orderInfo.getOrder_sn());
		OrderBean.setCreateTime(orderInfo.getTime());
		OrderBean.setSendTime(orderInfo.getPeisong_time());
		OrderBean.setUserName(orderInfo.getConsignee());
		OrderBean.setPhone(orderInfo.getMobile());
		OrderBean.setPay_status(orderInfo.getPay_status());
		// Null parts become empty strings and are joined with no separator; for example, city "A",
		// district null, area "B" and address "C" give "ABC".
		OrderBean.setAddress((orderInfo.getCity_name() == null ? ""
				: orderInfo.getCity_name())
				+ (orderInfo.getDistrict_name() == null ? "" : orderInfo
						.getDistrict_name())
				+ (orderInfo.getArea_name() == null ? "" : orderInfo
						.getArea_name())
				+ (orderInfo.getAddress() == null ? ""
						: orderInfo.getAddress()));
		OrderBean.setPayType(orderInfo.getPay_name());
		OrderBean.setStatus(orderInfo.getOrder_status());
		OrderBean.setAllMoney(orderInfo.getGoods_amount());
		OrderBean.setPayMoney(orderInfo.getMoney_paid());
		OrderBean.setDisCount(orderInfo.getDiscount());
		OrderBean.setPayable(orderInfo.getOrder_amount());
		OrderBean.setCouponAmount(orderInfo.getBonus());
		OrderBean.setInv_payee(orderInfo.getInv_payee());
		OrderBean.setInv_content(orderInfo.getInv_content());
		OrderBean.setDq_status(orderInfo.getDq_status());
		OrderBean.setShippingFee(orderInfo.getShipping_fee());
		OrderBean.setIntegral(orderInfo.getIntegral());
		OrderBean.setAganPoint(Double.valueOf(orderInfo.getAgan_point()));
		// Wired here rather than in onCreate, so the cancel button has no listener until a detail
		// response has been shown.
		order_detail_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final PrompDialog dialog = new PrompDialog(mActivity,
						mActivity.getString(R.string.prompt_title),
						mActivity.getString(R.string.sure_cancle_order));
				dialog.setSureListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Builds the cancel request from the same orderId as the detail request
						// and dismisses the dialog right after sending, without waiting for the
						// reply.
						SessionCache.getInstance(mActivity);
						A80328 orderRefRequset = new A80328();
						orderRefRequset.order_id = orderId;
						BaseRequestImpl<A80328> reqData = new BaseRequestImpl<A80328>(
								orderRefRequset, mActivity);
						new CancleOrderRequest().httpRequest(mActivity, reqData);
						dialog.dismiss();
					}
				});
				dialog.show();

			}
		});
		// Copies count, image, name, price, gift flag and promotion text out of each good; an
		// empty list produces no rows.
		dataList = new ArrayList<OrderDetailGoodBean>();
		for (GoodsInfoBean g : goods_info_List) {
			bean = new OrderDetailGoodBean();
			bean.setCount(g.getGoods_number());
			bean.setImgurl(g.getImg());
			bean.setDesc(g.getGoods_name());
			bean.setGoods_price(g.getGoods_price());
			bean.setIs_gift(g.getIs_gift());
			bean.setPromotion_info(g.getPromotion_info());
			dataList.add(bean);
		}
		// The payee and the content are both checked for null before the content length is read.
		if (OrderBean.getInv_payee() != null
				&& OrderBean.getInv_content() != null
				&& OrderBean.getInv_content().length() != 0) {
			Log.i("getinvvee==", OrderBean.getInv_payee());
			// When the check fails, faming keeps the text it already had.
			faming.setText(OrderBean.getInv_payee());
		}

		tv_orderId.setText(OrderBean.getOrderId());
		tv_createTime.setText(OrderBean.getCreateTime());
		tv_sendTime.setText(TimeUtil.getWeekDate(OrderBean
				.getSendTime()));
		tv_user_name.setText(OrderBean.getUserName() + " "
				+ OrderBean.getPhone());
		tv_address.setText(OrderBean.getAddress());
		tv_pay_type.setText(OrderBean.getPayType());
		tv_status.setText(OrderBean.getDq_status());
		// Fixed opaque green in ARGB form, applied whatever the status is.
		tv_status.setTextColor(0xff42bc36);
		// 1 shows both pay and cancel, 0 hides both, and 2 shows only cancel; any other value
		// leaves both buttons as they were.
		if (orderInfo.getIs_cancel() == 1) {
			order_detail_bt.setVisibility(View.VISIBLE);
			order_submit.setVisibility(View.VISIBLE);
		} else if (orderInfo.getIs_cancel() == 0) {
			order_submit.setVisibility(View.GONE);
			order_detail_bt.setVisibility(View.GONE);
		} else if (orderInfo.getIs_cancel() == 2) {
			order_submit.setVisibility(View.GONE);
			order_detail_bt.setVisibility(View.VISIBLE);
		}
		// Amounts use two decimals after the fullwidth yen sign, with deductions prefixed by "-"
		// and shipping by "+". For example, a discount of 12.5 shows as "-￥12.50".
		tv_allMoney.setText("\uffe5"
				+ new DecimalFormat("0.00").format(OrderBean.getAllMoney()));
		tv_payMoney.setText("-\uffe5"
				+ new DecimalFormat("0.00").format(OrderBean.getPayMoney()));
		tv_shipping_fee.setText("+\uffe5"
				+ new DecimalFormat("0.00").format(OrderBean.getShippingFee()));
		tv_disCount.setText("-\uffe5"
				+ new DecimalFormat("0.00").format(OrderBean.getDisCount()));
		tv_agan_point.setText("-\uffe5"
				+ new DecimalFormat("0.00").format(OrderBean.getAganPoint()));
		tv_CouponAmount.setText("-\uffe5"
				+ new DecimalFormat("0.00").format(OrderBean.getCouponAmount()));
		tv_payable.setText("\uffe5"
				+ new DecimalFormat("0.00").format(OrderBean.getPayable()));
		// The "0" pattern drops the decimals using DecimalFormat's default half-even rounding, so
		// 12.5 shows as 12 and 13.5 as 14.
		tv_integral
				.setText((new DecimalFormat("0").format(OrderBean.getIntegral()))
						+ "积分");
		tv_translate.setText(orderInfo.getShipping_name());
		tv_translate_info.setText(orderInfo.getShipping_str());
		chargeStatus(orderInfo);
		// The null check comes before isEmpty, and an empty value hides the layout but leaves
		// web_url at its earlier value.
		if (orderInfo.getShipping_detail() != null
				&& !TextUtils.isEmpty(orderInfo.getShipping_detail())) {
			detail_web.setVisibility(View.VISIBLE);
			web_url = orderInfo.getShipping_detail();
		} else {
			detail_web.setVisibility(View.GONE);
		}
		if (orderInfo.getConsignee_pic() != null
				&& !TextUtils.isEmpty("")) {
			AganImageRequest imageRequest = AganImageRequest
					.getInstance(mActivity);
			imageRequest.request(orderInfo.getConsignee_pic(), icon);
		}

		// Only a value of 1 switches to the points layout by hiding the payment sections; other
		// values leave the visibility as it was.
		if (orderInfo.getIs_integral() == 1) {
			integral_layout.setVisibility(View.VISIBLE);
			account_layout.setVisibility(View.GONE);
			order_pay.setVisibility(View.GONE);
		}
		// Clearing the container first keeps a repeated response from stacking duplicate goods
		// rows.
		ViewGroup group = (ViewGroup) findViewById(R.id.order_detail_LL);
		group.removeAllViews();
		for (int i = 0; i < dataList.size(); i++) {
			// Inflated with a null parent, so the row's root layout params are not applied and
			// addView gives it default params.
			View view = getLayoutInflater().inflate(
					R.layout.order_detail_layout, null);

			ImageView img = (ImageView) view
					.findViewById(R.id.order_detail_img);
			TextView title = (TextView) view
					.findViewById(R.id.order_detail_name);
			TextView num = (TextView) view.findViewById(R.id.order_detail_num);
			TextView price = (TextView) view
					.findViewById(R.id.order_detail_price);
			TextView view1 = (TextView) view.findViewById(R.id.promotion_info);
			View line = view.findViewById(R.id.order_detail_line);
			// The last row hides its divider, so a single good shows no line.
			if (i == dataList.size() - 1) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			AganImageRequest imageRequest = AganImageRequest
					.getInstance(mActivity);
			imageRequest.request(dataList.get(i).getImgurl(), img);
			// A null name leaves the title with the layout's text; when promotion text exists, it
			// is appended in yellow_red after two spaces.
			if (dataList.get(i).getDesc() != null) {
				if (dataList.get(i).getPromotion_info() != null) {
					Spanny spany = new Spanny(dataList.get(i).getDesc() + "  ")
							.append(
									dataList.get(i).getPromotion_info(),
									new ForegroundColorSpan(
											getResources().getColor(
													R.color.yellow_red)));
					title.setText(spany);
				} else {
					title.setText(dataList.get(i).getDesc());
				}
			}
			num.setText("x" + dataList.get(i).getCount());
			// A zero price becomes INVISIBLE rather than GONE, so the row keeps its width.
			// Non-zero prices use the plain yen sign here, not the fullwidth one.
			if (dataList.get(i).getGoods_price() == 0.0f) {
				price.setVisibility(View.INVISIBLE);
				price.setText("");
			} else {
				price.setText("\u00a5"
						+ new DecimalFormat("0.00").format(dataList.get(i)
								.getGoods_price()));
			}
			group.addView(view);
		}
	}

	/**
	 * Chooses the tracking layout from the string getDq_status_num: "0" hides tracking, "1" uses
	 * the three-step view driven by shipping_status, "2" and "3" use the red two-step cancelled
	 * view, "4" marks a return, and any other value draws the delivered state. A null status
	 * number throws at the first equals.
	 */
	public void chargeStatus(OrderProductInfo orderInfo) {
		int gray = getResources().getColor(R.color.order_line_color);
		int green = getResources().getColor(R.color.green);
		int black = getResources().getColor(R.color.black);
		if (orderInfo.getDq_status_num().equals("0")) {
			transLayout.setVisibility(View.GONE);
			orderDetail_transLayout.setVisibility(View.GONE);
		} else if (orderInfo.getDq_status_num().equals("1")) {
			// 代配送
			orderdetail_trans_top.setVisibility(View.VISIBLE);
			threeTransLayout.setVisibility(View.VISIBLE);
			// Integer.parseInt throws NumberFormatException on a null or non-numeric shipping
			// status; a negative value matches no branch and leaves the layout defaults.
			int shipping_status = Integer.parseInt(orderInfo
					.getShipping_status());
			// Statuses 1 and 2 light the first segment green and the second gray, so step two
			// looks active. A status of 3 falls to the next branch and draws all three steps
			// complete.
			if (shipping_status == 1 || shipping_status == 2) {
				orderTransImg.setImageResource(R.drawable.order_small_replenishment);
				orderTransText.setText("配送中");
				orderSecondText.setTextColor(black);
				orderFirstText.setTextColor(black);
				orderlineOne.setBackgroundColor(green);
				orderlineTwo.setBackgroundColor(gray);
				ordersecondImg.setImageResource(R.drawable.order_prepare);
				orderThirdImg.setImageResource(R.drawable.order_unservice);
			} else if (shipping_status > 2) {
				orderTransImg.setImageResource(R.drawable.order_service);
				orderTransText.setText("已送达");
				orderSecondText.setTextColor(black);
				orderFirstText.setTextColor(black);
				orderThirdText.setTextColor(black);
				orderlineOne.setBackgroundColor(green);
				orderlineTwo.setBackgroundColor(green);
				ordersecondImg.setImageResource(R.drawable.order_prepare);
				orderThirdImg.setImageResource(R.drawable.order_service);
			} else if (shipping_status == 0) {
				// 待发货
				twoTransLayout.setVisibility(View.GONE);
				// Hides the two-step view and leaves the three-step view with its layout defaults,
				// with no color or image changes.
				threeTransLayout.setVisibility(View.VISIBLE);
			}
		} else if (orderInfo.getDq_status_num().equals("2")
				|| orderInfo.getDq_status_num().equals("3")) {
			// 已取消
			threeTransLayout.setVisibility(View.GONE);
			orderdetail_trans_top.setVisibility(View.VISIBLE);
			twoTransLayout.setVisibility(View.VISIBLE);
			orderDetail_transLayout.setVisibility(View.GONE);
			lineTwo.setBackgroundColor(getResources().getColor(R.color.red));
			lineOne.setBackgroundColor(getResources().getColor(R.color.red));
			orderTransImg.setImageResource(R.drawable.order_small_cancle);
			// The same red view serves both codes; only the label differs, so "2" reads as a user
			// cancel and "3" as a system cancel.
			if (orderInfo.getDq_status_num().equals("2")) {
				orderCancle.setText("用户取消订单");
				orderTransText.setText("用户取消订单");
			} else if (orderInfo.getDq_status_num().equals("3")) {
				orderCancle.setText("系统取消订单");
				orderTransText.setText("系统取消订单");
			}

		} else if (orderInfo.getDq_status_num().equals("4")) {
			// 拒签
			orderdetail_trans_top.setVisibility(View.VISIBLE);
			twoTransLayout.setVisibility(View.GONE);
			orderDetail_transLayout.setVisibility(View.GONE);
			threeTransLayout.setVisibility(View.VISIBLE);
			orderTransText.setText("用户已退货");
			orderThirdText.setText("用户已退货");
			orderSecondText.setTextColor(black);
			orderTransImg.setImageResource(R.drawable.order_cancle);
			orderlineOne.setBackgroundColor(green);
			orderlineTwo.setBackgroundColor(green);
			ordersecondImg.setImageResource(R.drawable.order_prepare);
			orderThirdImg.setImageResource(R.drawable.order_cancle);
		} else {
			// 已送达
			orderdetail_trans_top.setVisibility(View.VISIBLE);
			threeTransLayout.setVisibility(View.VISIBLE);
			twoTransLayout.setVisibility(View.GONE);
			orderlineOne.setBackgroundColor(green);
			orderlineTwo.setBackgroundColor(green);
			ordersecondImg.setImageResource(R.drawable.order_prepare);
			orderThirdImg.setImageResource(R.drawable.order_service);
			orderTransImg.setImageResource(R.drawable.order_small_service);
			orderTransText.setText("已送达");
			orderSecondText.setTextColor(black);
			orderFirstText.setTextColor(black);
			orderThirdText.setTextColor(black);
		}
	}

	/**
	 * Returns RESULT_OK with an empty intent, so the caller gets neither the "isNeedReresh" nor
	 * the "isCancle" extra.
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press event; repeats from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Shows a progress dialog in onRequest and dismisses it in onRequestOver, which relies on
	 * onRequest having run first because the dialog is assigned only there.
	 */
	public class ShowOrderDetailRequest extends AganRequest {

		private Dialog dialog;

		@Override
		public void onRequest() {
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity,
					R.string.loading);
			dialog.show();
		}

		@Override
		public void onRequestSuccess(String responseStr) {

			// Any status other than "10000" parses nothing, so the screen keeps its layout
			// defaults and payTypeListStr stays as it was.
			if (checkStatus("10000")) {
				C80324 orderDetailResponse = JSON
						.parseObject(getDataJson(), C80324.class);
				OrderDetailActivity.this.getData(orderDetailResponse.productInfo,orderDetailResponse.goods_info);
				// Runs after the screen is filled, so if getData(...) throws, the payment list is
				// not updated.
				payTypeListStr = JSON.toJSONString(orderDetailResponse.pay_list);
			}
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}
	}

	/**
	 * Success finishes the screen with "isNeedReresh" set to true. Any other status finishes it
	 * with "isCancle" set to true. A network error sets "isNeedReresh" but leaves the screen open.
	 */
	public class CancleOrderRequest extends AganRequest {

		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			Intent intent = new Intent();
			intent.putExtra("isNeedReresh", true);
			mActivity.setResult(RESULT_OK, intent);
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			if (checkStatus("10000")) {
				Intent intent = new Intent();
				intent.putExtra("isNeedReresh", true);
				mActivity.setResult(RESULT_OK, intent);
				mActivity.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("isCancle", true);
				mActivity.setResult(RESULT_OK, intent);
				mActivity.finish();
			}
		}
	}

}
