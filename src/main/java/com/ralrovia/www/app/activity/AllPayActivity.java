/*
 * Shows the online payment screen for one order and runs its payment through one of two providers.
 * The launching intent supplies the order number, amount, order type and a JSON list of allowed
 * pay types, which decides which payment rows are shown. Tapping the WeChat row posts an A80701
 * request through WxRequest, whose success handler copies the returned fields into activity fields
 * and then calls wxPay, which reads them back. Tapping the Alipay row sends a P80708 protocol
 * through AlipayTask, which runs the SDK pay call on a worker thread and posts the result to
 * mHandler on the main thread. Every exit finishes with RESULT_OK, adding isPayOk and isNeedReresh
 * only after a successful payment.
 */
package com.ralrovia.www.app.activity;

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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80701;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80701;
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
import com.ralrovia.www.app.util.PromptDialog;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class AllPayActivity extends BaseActivity{

	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result string, and
	 * SDK_CHECK_FLAG carries an object that is only shown in a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private static final String TAG="com.ralrovia.www.app.AllPayActivity";

	private String publicKey;
	private View wx_pay;
	private View alip_pay;
	
	private String str;
	private Dialog mdialog;
	
	private String appid;
	
	private String code_url;
	
	private String mch_id;
	private String nonce_str;
	private String prepay_id;
	
	private String packageValue;
	private String result_code;
	private String return_code;
	private String return_msg;
	private String sign;
	private String trade_type;
	private String timetmp;
	private  long timeStamp;
	private String nonceStr;
	
	private int types;

	private int ordertype;

	private TextView backIv;

	private double price;

	private String strim;

	private TextView my_title;

	private View view;

	
	
	private String order_sn;
	/**
	 * Static, so the instance created in initView is shared by every instance of this activity and
	 * is replaced each time initView runs.
	 */
	private static IWXAPI msgApi = null;
	private static String APPID = "YOUR_WX_APP_ID";
	private Context mContext;
	
	private Button paybutton;
	private List<PayTypeBean> payTypeList;
	
	/**
	 * Created with the no-argument constructor on the main thread, so it is bound to the main
	 * looper; this lets the Alipay worker thread hand its result to code that starts activities
	 * and shows toasts.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj is the raw string returned by PayTask.pay in AlipayTask.onOk.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				
				if (TextUtils.equals(resultStatus, "9000")) {
					Log.i("code==", "支付成功");
					Intent intent = new Intent(mActivity,PaySuccessActivity.class);
					intent.putExtra("ordersn", order_sn);
					intent.putExtra("money", price);
					intent.putExtra("ordertype", ordertype);
					startActivity(intent);
					// The result is set before finishing so the caller receives isPayOk and
					// isNeedReresh; PaySuccessActivity is started first so it takes this screen's
					// place.
					Intent intent2 = new Intent();
					intent2.putExtra("isPayOk", true);
					intent2.putExtra("isNeedReresh", true);
					mActivity.setResult(RESULT_OK, intent2);
					mActivity.finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						PromptUtil.showToast(mActivity, "支付结果确认中");
					} else {
						PromptUtil.showToast(mActivity, "支付失败");
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_online);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		((Palmapplication) getApplication()).addControlActivity(mActivity);
		my_title.setText(R.string.pay_online);
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null){
			backIv.setOnClickListener(this);
		}
			
		
		// Registers with the WeChat SDK under APPID before any pay row can be tapped; wxPay later
		// sends its request through this same msgApi.
		msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), APPID);
		msgApi.registerApp(APPID);
		
		
		

		// 初始化显示
		Intent intent = getIntent();
		// getExtras() is used without a null check, so this activity must be launched with extras;
		// if payTypeList parses to null, the loop below is skipped and no payment row becomes
		// visible.
		order_sn = intent.getExtras().getString("order_sn");
		price = intent.getExtras().getDouble("money");
		String payTypeListStr = intent.getExtras().getString("payTypeList");
		payTypeList = JSON.parseArray(payTypeListStr,PayTypeBean.class);
		
		// ordertype and types read the same extra, and both are 0 when it is absent.
		ordertype = getIntent().getIntExtra("ordertype", 0);
		types = getIntent().getExtras().getInt("ordertype");
		// Stores the order in the static OrderStaticInfo so code outside this activity can read
		// it; IsfromSubmit is set to 2 here.
		OrderStaticInfo.setOrdertype(ordertype);
		OrderStaticInfo.setPrice(price);
		OrderStaticInfo.setSn(order_sn);
		OrderStaticInfo.setIsfromSubmit(2);
		
		wx_pay = findViewById(R.id.wx_relayout1);
		wx_pay.setOnClickListener(this);
		alip_pay = findViewById(R.id.playi_relayout2);
		alip_pay.setOnClickListener(this);
		
		// Both rows start hidden; the loop below reveals only rows whose pay_id appears in
		// payTypeList, "1" for Alipay and "2" for WeChat, skipping null entries and other ids.
		// Duplicate entries just set the same visibility again.
		wx_pay.setVisibility(View.GONE);
		alip_pay.setVisibility(View.GONE);
		
		// Created once and shown only for the WeChat request; WxRequest.onRequestOver and onStop
		// dismiss it.
		mdialog = PromptUtil.getProgressDialog(mActivity, R.string.check_order);
		
		
		if(payTypeList!=null){
			for (int i = 0; i < payTypeList.size(); i++) {
				PayTypeBean payTypeBean = payTypeList.get(i);
				if(payTypeBean!=null){
					if (payTypeBean.getPay_id().equals("1")) {
						
						alip_pay.setVisibility(View.VISIBLE);
					}else if (payTypeBean.getPay_id().equals("2")) {
						
						wx_pay.setVisibility(View.VISIBLE);
						
					}
				}
			}
		}
		
		
	}

	@Override
	public void onClick(View v) {
		 // The back row finishes with RESULT_OK and an intent with no extras, the same as the
		 // hardware back key in onKeyDown.
		 if (v.getId() == backIv.getId()) {
			Intent intent = new Intent();
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
		}else if (v.getId() == wx_pay.getId()) {
			if(mdialog!=null){
				mdialog.show();
			}
			 // pay_id 2 matches the "2" entry that made the WeChat row visible in initView.
			 A80701 payRequest=new A80701();
			 payRequest.pay_id=2;
			 payRequest.order_sn=order_sn;
			 payRequest.order_ext="";
			 
			 BaseRequestImpl<A80701> reqData = new BaseRequestImpl<A80701>(payRequest,
						mActivity);
				// The response arrives in WxRequest.onRequestSuccess, which fills the WeChat
				// fields and calls wxPay.
				final WxRequest wxRequest = new WxRequest();
				wxRequest.httpRequest(mActivity, reqData);
		}else if(v.getId() == alip_pay.getId()){
			// The Alipay request header is filled by hand from the session token, user id and
			// cached city id; pay_id 1 matches the "1" entry that made this row visible.
			SessionCache session = SessionCache.getInstance(mActivity);
			CityCache cache = CityCache.getInstance(mActivity);
			P80708 alipayProtocol = new P80708();
			alipayProtocol.req.data.order_ext = "";
			alipayProtocol.req.data.order_sn=order_sn;
			alipayProtocol.req.data.pay_id=1;
			alipayProtocol.req.header.token = session.token;
			alipayProtocol.req.header.userid = session.userid;
			alipayProtocol.req.header.cityid = String.valueOf(cache.cityId);
			new AlipayTask().execute(mActivity, alipayProtocol);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (mdialog != null) {
			mdialog.dismiss();
		}
	}

	/**
	 * Builds a PayReq from the fields set by WxRequest or WxTask, so it must run only after a
	 * successful response. A null prepay_id shows the pay_wrong dialog; otherwise the request goes
	 * to the WeChat app if it is installed, or a dialog asks the user to install it. Any exception
	 * is printed and swallowed.
	 */
	public void wxPay() {

		try {
			PayReq req = new PayReq();
			req.appId = appid;
			req.partnerId = mch_id;
			req.prepayId = prepay_id;
			req.packageValue = "Sign=WXPay";
			req.nonceStr = nonce_str;
			req.timeStamp = timetmp;
			req.sign = sign;
			req.extData = "extdata_demo";
			Bundle bundle = new Bundle();
			bundle.putString("demo_key", "demo_value");
			req.toBundle(bundle);
			
			if(prepay_id == null){
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.pay_wrong);
			} else if (msgApi.isWXAppInstalled()) {
				
				msgApi.sendReq(req);
			} else {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.wxin_anzhaung);
			}

			Log.i("packageValue", "" + req.packageValue);

			Log.i("sign+", "" + sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled, so holding the key does not finish
		// the activity repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enables both rows and assumes the child activity returned a non-null data intent.
		wx_pay.setClickable(true);
		alip_pay.setClickable(true);
		boolean isPayOk = data.getBooleanExtra("isPayOk", false);
		Log.i("", "isPayOk="+isPayOk);

		// When a child screen reports isPayOk, this screen passes isNeedReresh back to its own
		// caller and closes.
		if (isPayOk) {
			Intent intent = new Intent();
			intent.putExtra("isNeedReresh", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		wx_pay.setClickable(true);
		alip_pay.setClickable(true);
	}
	
	/**
	 * Handles a P80701 response the same way WxRequest handles C80701: on status "10000" it copies
	 * the response data into the activity fields and calls wxPay. On error it shows the pay_wrong
	 * dialog.
	 */
	public class WxTask extends DefaultTask {
		private Dialog dialog;
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(com.ralrovia.www.app.protocol.DefaultTask.DefaultError obj) {
			super.onError(obj);
			PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.pay_wrong);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			
			P80701 wxPayProtocol = (P80701) protocol;
			String status = wxPayProtocol.resp.header.status;
			Log.i("status=", status);
			// StatusCode.checkStatus runs for every status; only "10000" goes on to payment.
			StatusCode.checkStatus(wxPayProtocol.resp.header);
			if(status != null && !"".equals(status) && "10000".equals(status)){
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
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}
	public class WxRequest extends AganRequest{
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			
			// Closes the progress dialog that onClick showed for the WeChat request once the
			// request ends.
			if(mdialog!=null){
				mdialog.dismiss();
			}
		}
		@Override
		public void onRequestSuccess(String responseStr) {
			
			// checkStatus and getDataJson come from AganRequest; any status other than "10000"
			// ends here and shows no message from this method.
			if(checkStatus("10000")){
				C80701 wxPayProtocol = JSON.parseObject(getDataJson(), C80701.class);
				appid = wxPayProtocol.appid;
				code_url = wxPayProtocol.code_url;
				mch_id = wxPayProtocol.mch_id;
				nonce_str = wxPayProtocol.nonce_str;
				prepay_id = wxPayProtocol.prepay_id;
				result_code = wxPayProtocol.result_code;
				return_code = wxPayProtocol.return_code;
				return_msg = wxPayProtocol.return_msg;
				sign = wxPayProtocol.sign;
				trade_type = wxPayProtocol.trade_type;
				timetmp = wxPayProtocol.timestamp;
				wxPay();
				
			}
			
		}
	
	}
	/**
	 * Sends the P80708 protocol built in onClick; on status "10000" it hands the returned order
	 * string to the Alipay SDK, and on error it shows the pay_wrong dialog.
	 */
	public class AlipayTask extends DefaultTask {
		private Dialog dialog;
		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(com.ralrovia.www.app.protocol.DefaultTask.DefaultError obj) {
			super.onError(obj);
			PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.pay_wrong);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			
			P80708 alipayProtocol = (P80708) protocol;
			String status = alipayProtocol.resp.header.status;
			Log.i("status=", status);
			StatusCode.checkStatus(alipayProtocol.resp.header);
			if(status != null && !"".equals(status) && "10000".equals(status)){
				// The string from the response is passed unchanged to PayTask.pay; it is final so
				// the runnable can capture it.
				final String string2 = alipayProtocol.resp.data.str;
				Log.i("string2==", ""+string2);
				Runnable payRunnable = new Runnable() {
					
					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(mActivity);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(string2);

						// Posts the result string to mHandler so that the UI work in its
						// SDK_PAY_FLAG case runs on the main thread.
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};

				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}
	/**
	 * Callback for AlipayUtil. payOk builds a prompt whose confirm button opens PaySuccessActivity
	 * and finishes with isPayOk; unlike mHandler, it passes no ordertype. payFail shows a toast,
	 * and getPublicKey returns the publicKey field.
	 */
	AlipayUtil.AlipayIsOkListener listener = new AlipayUtil.AlipayIsOkListener() {

		@Override
		public void payOk() {
			PromptDialog dialog =new PromptDialog(mActivity, mActivity.getString(R.string.prompt_title), mActivity.getString(R.string.alipay_success));
			dialog.setCancelVisible(false);
			dialog.setSureListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("code==", "支付成功");
					Intent intent = new Intent(mActivity,PaySuccessActivity.class);
					intent.putExtra("ordersn", order_sn);
					intent.putExtra("money", price);
					startActivity(intent);
					Intent intent2 = new Intent();
					intent2.putExtra("isPayOk", true);
					intent2.putExtra("isNeedReresh", true);
					mActivity.setResult(RESULT_OK, intent2);
					mActivity.finish();
				
				}
			});
			
		}

		@Override
		public void payFail() {
			PromptUtil.showToast(mActivity, "支付失败");
		}

		@Override
		public String getPublicKey() {
			return publicKey;
		}
	};
	
	
}
