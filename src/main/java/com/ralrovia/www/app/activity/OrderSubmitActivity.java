/*
 * Shows the confirmation screen after an order is submitted or a gift card is exchanged, and lets
 * the user pay online through the Alipay or WeChat SDK. initView reads the launching intent's
 * extras, copies them into OrderStaticInfo, and picks which texts and buttons show from isGifyCard
 * and payId. A pay button shows the shared progress dialog and runs a DefaultTask request: P80708
 * for Alipay, P80701 for WeChat. A success response either runs PayTask on a worker thread, whose
 * result comes back through mHandler, or builds a WeChat PayReq in wxPay. Back navigation either
 * finishes at once or shows SubmitPopwindow, which picks the next screen from sn.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81305;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.pay.alipay.AlipayUtil;
import com.ralrovia.www.app.pay.alipay.PayResult;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80701;
import com.ralrovia.www.app.protocol.impl.P80708;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.OrderStaticInfo;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.ZPopupWindow;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.text.DecimalFormat;
import java.util.List;

public class OrderSubmitActivity extends Activity implements View.OnClickListener
{
	private TextView my_title;
	private TextView back_iv_new;
	private TextView tv_submit_id;
	private TextView tv_submit_money;
	private TextView tv_submit_paytype;
	private TextView tv_submit_paytype2;
	private TextView submit_bt_seeOrder;

	private LinearLayout submit_bt_zfb;
	private LinearLayout submit_bt_wx;

	private Dialog dialog;
	/**
	 * These payment fields are written only by WxTask.onOk from a successful P80701 response, and
	 * wxPay reads the ones a PayReq needs.
	 */
	private String prepay_id;
	private String order_sn;
	private String payId;
	private String result_code;
	private String return_code;
	private String return_msg;
	private String sign;
	private String nonce_str;
	private String timetmp;
	private String code_url;
	private TextView tv_submit_money_left;
	private String trade_type;
	private String mch_id;
	private String appid;
	private RelativeLayout giftcard_RL;

	private SubmitPopwindow popwindow;

	/**
	 * The API object is static but is recreated and registered with APPID in every initView call.
	 */
	private static IWXAPI msgApi = null;
	private static String APPID = "YOUR_WECHAT_APP_ID";
	// 公钥
	private String publicKey;
	private TextView giftcard_ordersn;
	private TextView giftcard_name;

	/**
	 * Comes from the intent extra "rest", with 0 as the default, and is passed on to
	 * OrderStaticInfo and PaySuccessActivity unchanged.
	 */
	private int rest;

	private String goods_list_str;

	/**
	 * Tags the message the Alipay worker thread posts to mHandler with the raw PayTask result
	 * string.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private TextView tv_submit_desc;

	/**
	 * Boxed amount from the "pay_fee" extra, 0 when absent; it is shown with two decimals and
	 * forwarded as "money" on success.
	 */
	private Double pay_fee;

	private Activity mActivity;
	
	private LinearLayout submit_layout3;
	
	/**
	 * True when the intent is for a gift card exchange: then no payment buttons show and back
	 * always finishes.
	 */
	private boolean isGifyCard;

	private RelativeLayout submit_middle_RL;

	/**
	 * Package data from the "c81305" extra. It can be null, which is why SubmitPopwindow checks it
	 * before reading its ids.
	 */
	private C81305 packagePayResponse;

	/**
	 * Stays 0 when order_sn is null or empty, is 1 when order_sn starts with "1", and is 2
	 * otherwise. mGoBack and SubmitPopwindow branch on it.
	 */
	private int sn;

	/**
	 * Selects package (1) or normal (2) order handling for the ordertype values and for the screen
	 * opened by "see order".
	 */
	private boolean isPackageOrder;

	private String member_integral_info;

	private String card_name;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view with
		// findViewById.
		setContentView(R.layout.activity_order_submit);
		mActivity = this;
		initView();
	}

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// Wraps the base context with TypekitContextWrapper so that views inflated by this
		// activity get the Typekit fonts.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	/**
	 * Reads all intent extras first, derives sn and isPackageOrder, then binds views and sets text
	 * and visibility for three cases: gift card, online pay (payId "1") and cash on delivery
	 * (payId "2").
	 */
	protected void initView()
	{
		((Palmapplication) getApplication()).addControlActivity(mActivity);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setOnClickListener(mGoBack);

		// One progress dialog is shared by both pay flows. Clicks show it; errors, non-success
		// statuses, onResume and onActivityResult dismiss it.
		dialog = PromptUtil.getProgressDialog(mActivity, R.string.submit_pay, 0);

		msgApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				APPID);
		msgApi.registerApp(APPID);

		order_sn = getIntent().getStringExtra("order_sn");
		card_name = getIntent().getStringExtra("card_name");
		
		// Pushes the order data into OrderStaticInfo through static setters; isfromSubmit is set
		// to 1 further down.
		OrderStaticInfo.setSn(order_sn);
		pay_fee = getIntent().getDoubleExtra("pay_fee", 0);
		goods_list_str = getIntent().getStringExtra("goods_list");
		member_integral_info = getIntent().getStringExtra("member_integral_info");
		rest = getIntent().getIntExtra("rest", 0);

		packagePayResponse = (C81305) getIntent()
				.getSerializableExtra("c81305");
		OrderStaticInfo.setC81305(packagePayResponse);
		OrderStaticInfo.setRest(rest);
		OrderStaticInfo.setGoods_list_str(goods_list_str);

		String payTypeListStr = getIntent().getStringExtra("payTypeList");
		// The later null check on this list covers the case where parsing yields no list, so no
		// pay button is made visible.
		List<PayTypeBean> payTypeBeanList = JSON.parseArray(payTypeListStr,
				PayTypeBean.class);

		OrderStaticInfo.setPrice(pay_fee);
		OrderStaticInfo.setIsfromSubmit(1);

		// A null payId is turned into "" so it matches neither "1" nor "2" here and in the back
		// handlers.
		payId = getIntent().getStringExtra("payId");
		if (payId == null)
		{
			payId = "";
		}
		
		isGifyCard = getIntent().getBooleanExtra("isGifyCard", false);
		
		// Only the first character of order_sn is tested. For example, "1350" gives sn 1 and
		// forces a package order, while "2350" gives sn 2 and takes isPackageOrder from the extra.
		// A null or empty order_sn leaves sn at 0 and isPackageOrder false.
		if (order_sn != null && !"".equals(order_sn))
		{
			if (order_sn.substring(0, 1).equals("1"))
			{
				isPackageOrder = true;
				sn = 1;
			}else{
				sn = 2;
				isPackageOrder = getIntent().getBooleanExtra("isPackageOrder", false);
			}
		}
		
		// Ordertype 1 marks a package order and 2 a normal order. The WeChat click sets it again
		// before paying.
		if (isPackageOrder){
			OrderStaticInfo.setOrdertype(1);
		}else {
			OrderStaticInfo.setOrdertype(2);
		}
		
		
		if (isGifyCard){
			my_title.setText("礼品卡兑换成功");
		}else {
			my_title.setText("订单提交成功");
		}
		
		tv_submit_id = (TextView) findViewById(R.id.tv_submit_id);
		tv_submit_money = (TextView) findViewById(R.id.tv_submit_money);
		tv_submit_paytype = (TextView) findViewById(R.id.tv_submit_paytype);
		tv_submit_paytype2 = (TextView) findViewById(R.id.tv_submit_paytype2);
		tv_submit_desc = (TextView) findViewById(R.id.tv_submit_desc);
		
		submit_layout3 = (LinearLayout) findViewById(R.id.submit_layout3);
		submit_bt_seeOrder = (TextView) findViewById(R.id.submit_bt_seeOrder);
		submit_bt_zfb = (LinearLayout) findViewById(R.id.submit_bt_zfb);
		submit_bt_wx = (LinearLayout) findViewById(R.id.submit_bt_wx);
		tv_submit_money_left = (TextView) findViewById(R.id.tv_submit_money_left);

		submit_bt_seeOrder.setOnClickListener(this);
		submit_bt_zfb.setOnClickListener(this);
		submit_bt_wx.setOnClickListener(this);
		
		giftcard_RL = (RelativeLayout) findViewById(R.id.giftcard_RL);
		submit_middle_RL = (RelativeLayout) findViewById(R.id.submit_middle_RL);
		giftcard_ordersn = (TextView) findViewById(R.id.giftcard_ordersn);
		giftcard_name = (TextView) findViewById(R.id.giftcard_name);
		
		// The gift card case hides the middle block and both pay buttons, keeps only "see order"
		// and shows the card name, with the fixed text 礼品卡 when none is given.
		if (isGifyCard){
			giftcard_RL.setVisibility(View.VISIBLE);
			submit_middle_RL.setVisibility(View.INVISIBLE);
			tv_submit_paytype.setText("您已经成功兑换礼品卡");
			if (member_integral_info!=null && !member_integral_info.equals("")){
				submit_layout3.setVisibility(View.VISIBLE);
				tv_submit_desc.setText(member_integral_info);
			}else {
				submit_layout3.setVisibility(View.GONE);
			}
			tv_submit_desc.setTextColor(getResources().getColor(R.color.yellow_red));
			giftcard_ordersn.setText("订单号："+order_sn);
			if (card_name!=null && !"".equals(card_name)){
				giftcard_name.setText(card_name);
			}else {
				giftcard_name.setText("礼品卡");
			}
			tv_submit_paytype2.setVisibility(View.GONE);
			tv_submit_money.setText("");
			submit_bt_seeOrder.setVisibility(View.VISIBLE);
			submit_bt_zfb.setVisibility(View.GONE);
			submit_bt_wx.setVisibility(View.GONE);
		}else {
			tv_submit_id.setText(order_sn);
			// DecimalFormat("0.00") always gives two decimals. For example, pay_fee 12.5 shows as
			// "12.50元" and the default 0 shows as "0.00元".
			tv_submit_money.setText(new DecimalFormat("0.00").format(pay_fee) + "元");
			if ("1".equals(payId)){//在线支付1
				tv_submit_paytype.setText("订单提交成功，您选择的是在线支付");
				tv_submit_paytype2.setText("请尽快付款");
				if (member_integral_info!=null && !member_integral_info.equals("")){
					submit_layout3.setVisibility(View.VISIBLE);
					tv_submit_desc.setText(member_integral_info);
				}else {
					submit_layout3.setVisibility(View.GONE);
				}
				submit_bt_seeOrder.setVisibility(View.GONE);
				
				// A pay button becomes visible only when its pay_id is in the server list: "1"
				// shows the Alipay button and "2" the WeChat button. Other ids are ignored.
				if (payTypeBeanList != null)
				{
					for (PayTypeBean payTypeBean : payTypeBeanList)
					{
						if (payTypeBean.getPay_id().equals("1"))
						{
							submit_bt_zfb.setVisibility(View.VISIBLE);
						} else if (payTypeBean.getPay_id().equals("2"))
						{
							submit_bt_wx.setVisibility(View.VISIBLE);
						}
					}
				}
			}else if ("2".equals(payId)){//货到付款2
				tv_submit_paytype.setText("订单提交成功，您选择的是货到付款");
				tv_submit_paytype2.setText("请在收货时付款给快递员");
				if (member_integral_info!=null && !member_integral_info.equals("")){
					submit_layout3.setVisibility(View.VISIBLE);
					tv_submit_desc.setText(member_integral_info);
				}else {
					submit_layout3.setVisibility(View.GONE);
				}
				submit_bt_seeOrder.setVisibility(View.VISIBLE);
				submit_bt_zfb.setVisibility(View.GONE);
				submit_bt_wx.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are told apart by comparing view ids, because this activity is the listener for
		// all three buttons.
		if (v.getId() == submit_bt_seeOrder.getId())
		{
			// "See order" opens MealOrderActivity for a package order and AllOrderActivity
			// otherwise, and finishes this screen in both cases.
			if (isPackageOrder)
			{
				Intent intent = new Intent(this, MealOrderActivity.class);
				startActivity(intent);
				finish();
			} else
			{
				Intent intent = new Intent(this, AllOrderActivity.class);
				startActivity(intent);
				finish();
			}
		}else if (v.getId() == submit_bt_zfb.getId())
		{
			// The Alipay button is disabled to block repeat requests. AlipayTask.onError, a
			// non-success status, onResume and onActivityResult enable it again.
			submit_bt_zfb.setClickable(false);
			dialog.show();

			SessionCache session = SessionCache.getInstance(mActivity);
			CityCache cache = CityCache.getInstance(mActivity);
			// The request carries pay_id 1, an empty order_ext, the session token and userid, and
			// the cached city id as a string.
			P80708 alipayProtocol = new P80708();
			alipayProtocol.req.data.order_ext = "";
			alipayProtocol.req.data.order_sn = order_sn;
			alipayProtocol.req.data.pay_id = 1;
			alipayProtocol.req.header.token = session.token;
			alipayProtocol.req.header.userid = session.userid;
			alipayProtocol.req.header.cityid = String.valueOf(cache.cityId);
			AlipayTask task = new AlipayTask();
			// The result comes back in AlipayTask.onOk or onError.
			task.execute(this, alipayProtocol);
		} else if (v.getId() == submit_bt_wx.getId())
		{
			// The WeChat path shows the dialog but leaves its button clickable.
			dialog.show();
			
			if (isPackageOrder){
				OrderStaticInfo.setOrdertype(1);//套餐订单
			}else {
				OrderStaticInfo.setOrdertype(2);//普通订单
			}

			SessionCache session = SessionCache.getInstance(mActivity);
			CityCache cache = CityCache.getInstance(mActivity);
			// Same request shape as the Alipay one, but with pay_id 2 and the P80701 protocol. The
			// response is handled in WxTask.
			P80701 wxPayProtocol = new P80701();
			wxPayProtocol.req.data.pay_id = 2;
			wxPayProtocol.req.data.order_sn = order_sn;
			wxPayProtocol.req.data.order_ext = "";
			wxPayProtocol.req.header.token = session.token;
			wxPayProtocol.req.header.userid = session.userid;
			wxPayProtocol.req.header.cityid = String.valueOf(cache.cityId);
			WxTask task = new WxTask();
			task.execute(this, wxPayProtocol);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Whatever result comes back, both buttons are enabled again and the dialog is dismissed
		// before the extra is read.
		submit_bt_zfb.setClickable(true);
		submit_bt_wx.setClickable(true);
		dialog.dismiss();
		// This activity finishes only when the returned intent has isPayOk true.
		boolean isPayOk = data.getBooleanExtra("isPayOk", false);
		Log.i("", "isPayOk=" + isPayOk);
		if (isPayOk)
		{
			finish();
		}
	}

	/**
	 * Finishes at once for a gift card, cash on delivery or sn 0. Any other case shows
	 * SubmitPopwindow, whose buttons either close it or leave the screen.
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (isGifyCard){
				mActivity.finish();
			}else if ("2".equals(payId)){
				mActivity.finish();
			}else if (sn==0){
				mActivity.finish();
			}else {
				popwindow = new SubmitPopwindow(mActivity,
						new View(mActivity));
				popwindow.show();
			}
		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press is handled (repeat count 0), and it is consumed by returning
		// true so the default finish does not run. This handler has no sn 0 branch, so an
		// online-pay order always gets the popup.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (isGifyCard){
				mActivity.finish();
			}else if ("2".equals(payId)){
				mActivity.finish();
			}else {
				popwindow = new SubmitPopwindow(mActivity,
						new View(mActivity));
				popwindow.show();
			}
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Handles the P80701 response. On success it copies the response data into the activity's
	 * fields and calls wxPay.
	 */
	public class WxTask extends DefaultTask
	{
		private Dialog dialog;

		@Override
		public void preExecute()
		{
			super.preExecute();

		}

		@Override
		public void onError(DefaultError obj)
		{
			super.onError(obj);
			OrderSubmitActivity.this.dialog.dismiss();
			PromptUtil.showToast(OrderSubmitActivity.this.mActivity, R.string.pay_file);
		}

		@Override
		public void onOk(IProtocol protocol)
		{
			super.onOk(protocol);
			P80701 wxPayProtocol = (P80701) protocol;
			String status = wxPayProtocol.resp.header.status;
			Log.i("status=", status);
			// The header goes to StatusCode.checkStatus whatever the status, but only "10000"
			// leads on to payment.
			StatusCode.checkStatus(wxPayProtocol.resp.header);
			if (status != null && !"".equals(status) && "10000".equals(status))
			{
				appid = wxPayProtocol.resp.data.appid;

				code_url = wxPayProtocol.resp.data.code_url;

				mch_id = wxPayProtocol.resp.data.mch_id;

				nonce_str = wxPayProtocol.resp.data.nonce_str;

				prepay_id = wxPayProtocol.resp.data.prepay_id;

				result_code = wxPayProtocol.resp.data.result_code;

				return_code = wxPayProtocol.resp.data.return_code;

				return_msg = wxPayProtocol.resp.data.return_msg;

				sign = wxPayProtocol.resp.data.sign;

				trade_type = wxPayProtocol.resp.data.trade_type;

				timetmp = wxPayProtocol.resp.data.timestamp;

				wxPay();
			} else
			{
				// On any other status the dialog is dismissed and no message is shown; onError
				// shows the pay_file toast instead.
				OrderSubmitActivity.this.dialog.dismiss();
			}
		}

		@Override
		public void postExecute()
		{
			super.postExecute();
		}
	}

	/**
	 * Handles the P80708 response. Both failure paths dismiss the dialog and enable the Alipay
	 * button again.
	 */
	public class AlipayTask extends DefaultTask
	{
		private Dialog dialog;

		@Override
		public void preExecute()
		{
			super.preExecute();

		}

		@Override
		public void onError(DefaultError obj)
		{
			super.onError(obj);
			OrderSubmitActivity.this.dialog.dismiss();
			submit_bt_zfb.setClickable(true);
			PromptUtil.showToast(OrderSubmitActivity.this.mActivity, R.string.pay_wrong);
		}

		@Override
		public void onOk(IProtocol protocol)
		{
			super.onOk(protocol);
			P80708 alipayProtocol = (P80708) protocol;

			String status = alipayProtocol.resp.header.status;
			Log.i("status=", status);
			StatusCode.checkStatus(alipayProtocol.resp.header);
			if (status != null && !"".equals(status) && "10000".equals(status))
			{
				// 获取到支付字符串
				final String payInfo = alipayProtocol.resp.data.str;
				Log.i("string2==", "" + payInfo);
				// PayTask.pay blocks until the payment UI returns, so it runs on a new thread and
				// sends its result string to mHandler instead of touching views.
				Runnable payRunnable = new Runnable()
				{
					@Override
					public void run()
					{
						PayTask alipay = new PayTask(OrderSubmitActivity.this.mActivity);
						String result = alipay.pay(payInfo);
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				// 在子线程中调用支付
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} else
			{
				OrderSubmitActivity.this.dialog.dismiss();
				submit_bt_zfb.setClickable(true);
			}
		}

		@Override
		public void postExecute()
		{
			super.postExecute();
		}
	}

	/**
	 * Created as a field while the activity is built, so handleMessage runs on the main thread,
	 * where starting activities and toasts can happen.
	 */
	private Handler mHandler = new Handler()
	{
		@SuppressWarnings("unused")
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case SDK_PAY_FLAG:
			{
				// PayResult splits the raw string from PayTask.pay. resultInfo is read but not
				// used in any branch.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000"))
				{
					
					Log.i("code==", "222支付成功");
					// On success it opens PaySuccessActivity with the order data and package
					// response, sets RESULT_OK with isPayOk true for the caller, and finishes.
					Intent intent = new Intent(mActivity,
							PaySuccessActivity.class);
					intent.putExtra("ordersn", order_sn);
					intent.putExtra("money", pay_fee);
					intent.putExtra("ordertype", isPackageOrder ? 1 : 2);
					intent.putExtra("isFromOrderSubmit", true);
					intent.putExtra("rest", rest);
					intent.putExtra("goods_list", goods_list_str);
					Bundle bundle = new Bundle();
					bundle.putSerializable("c81305", packagePayResponse);
					intent.putExtras(bundle);

					startActivity(intent);

					Intent intent3 = new Intent();
					intent3.putExtra("isPayOk", true);
					OrderSubmitActivity.this.setResult(RESULT_OK, intent3);
					
					mActivity.finish();
				} else
				{
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000"))
					{
						PromptUtil.showToast(mActivity, R.string.pay_sure);
					} else
					{
						// Every status other than 9000 and 8000 shows the pay_file toast, and the
						// Alipay button stays disabled until onResume.
						PromptUtil.showToast(mActivity, R.string.pay_file);
					}
				}
				break;
			}
			case SDK_CHECK_FLAG:
			{
				PromptUtil.showToast(mActivity, R.string.pay_file);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Its payOk builds the same PaySuccessActivity intent and RESULT_OK result as the 9000 branch
	 * of mHandler.
	 */
	AlipayUtil.AlipayIsOkListener listener = new AlipayUtil.AlipayIsOkListener()
	{

		@Override
		public void payOk()
		{
			Log.i("code==", "111支付成功");
			Intent intent = new Intent(mActivity, PaySuccessActivity.class);
			intent.putExtra("ordersn", order_sn);
			intent.putExtra("money", pay_fee);
			intent.putExtra("ordertype", isPackageOrder ? 1 : 2);
			intent.putExtra("isFromOrderSubmit", true);
			intent.putExtra("rest", rest);
			intent.putExtra("goods_list", goods_list_str);
			Bundle bundle = new Bundle();
			bundle.putSerializable("c81305", packagePayResponse);
			intent.putExtras(bundle);

			startActivity(intent);
			
			Intent intent2 = new Intent();
			intent2.putExtra("isPayOk", true);
			OrderSubmitActivity.this.setResult(RESULT_OK, intent2);
			
			mActivity.finish();
		}

		@Override
		public void payFail()
		{
			PromptUtil.showToast(mActivity, R.string.pay_file);
		}

		@Override
		public String getPublicKey()
		{
			// Returns the publicKey field as it stands.
			return publicKey;
		}

	};

	/**
	 * Builds a PayReq from the fields WxTask.onOk stored, with packageValue fixed to "Sign=WXPay".
	 * It sends the request only when prepay_id is non-null and WeChat is installed; otherwise it
	 * shows a toast. Any exception is printed and dropped, and the dialog is left for onResume to
	 * dismiss.
	 */
	public void wxPay()
	{
		// 检测是否安装微信,安装才付款
		try
		{
			PayReq req = new PayReq();
			req.appId = appid;
			req.partnerId = mch_id;
			req.prepayId = prepay_id;
			req.packageValue = "Sign=WXPay";
			req.nonceStr = nonce_str;
			req.timeStamp = timetmp;
			req.sign = sign;
			Log.i("appid==", "" + appid);
			Log.i("nonce_str==", nonce_str);
			Log.i("mch_id", "" + mch_id);
			Log.i("timap", "" + timetmp);
			Log.i("prepay_id", "" + prepay_id);
			if (prepay_id == null)
			{
				PromptUtil.showToast(mActivity, R.string.pay_wrong);
			} else
			{
				if (msgApi.isWXAppInstalled())
				{
					msgApi.sendReq(req);
				} else
				{// 没有安装微信
					PromptUtil.showToast(mActivity, R.string.wxin_anzhaung);
				}
			}
			Log.i("packageValue", "" + req.packageValue);
			Log.i("sign+", "" + sign);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A full-screen popup shown on back while an online payment is pending. It offers to keep
	 * paying or to give up.
	 */
	public class SubmitPopwindow extends ZPopupWindow
	{
		private TextView sub_pay;
		private TextView sub_giveup;

		public SubmitPopwindow(Activity activity, View view)
		{

			// The popup is sized to the full screen width and height from Utils.
			init(activity, view, R.layout.submit_popwindow,
					Utils.getScreenWidth(activity),
					Utils.getScreenHeight(activity), 1);
		}

		@Override
		protected void pageInit()
		{

			sub_pay = (TextView) getParent().findViewById(R.id.pop_sub_pay);
			sub_giveup = (TextView) getParent().findViewById(
					R.id.pop_sub_giveup);

			// The keep-paying button only closes the popup, so the user stays on this screen.
			sub_pay.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (OrderSubmitActivity.this.popwindow != null)
					{
						OrderSubmitActivity.this.popwindow.close();
					}
				}
			});
			// Giving up routes by sn. sn 2 opens ComboOrderActivity with the package ids when
			// packagePayResponse exists, or AllOrderActivity when it does not. sn 1 opens
			// CustomComboActivity with package_id "1", and any other value just finishes. This
			// activity is finished after every branch.
			sub_giveup.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					
					if (OrderSubmitActivity.this.sn==2){
						if (packagePayResponse!=null){
							Intent intent = new Intent(OrderSubmitActivity.this.mActivity,
									ComboOrderActivity.class);
							intent.putExtra("user_package_Id", packagePayResponse
									.getUser_package_Id());
							intent.putExtra("package_id",
									packagePayResponse.getPackage_id());
							intent.putExtra("isfromsubmit", true);
							OrderSubmitActivity.this.startActivity(intent);
						}else {
							Intent intent = new Intent(OrderSubmitActivity.this.mActivity,
									AllOrderActivity.class);
							OrderSubmitActivity.this.startActivity(intent);
						}
					}else if (OrderSubmitActivity.this.sn==1){
						Intent intent = new Intent(OrderSubmitActivity.this.mActivity,
								CustomComboActivity.class);
						intent.putExtra("package_id",
								"1");
						OrderSubmitActivity.this.startActivity(intent);
					}else {
						OrderSubmitActivity.this.finish();
					}
					OrderSubmitActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Runs when the user returns from the Alipay or WeChat payment UI. It enables both buttons
	 * again and clears the spinner, so the user can retry.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		submit_bt_zfb.setClickable(true);
		submit_bt_wx.setClickable(true);
		dialog.dismiss();
	}

}
