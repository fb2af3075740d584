/*
 * Receives WeChat payment results and moves the user on from them, handling the intent both in
 * onCreate and in onNewIntent when the activity is reused. On success it reads the order details
 * from the static OrderStaticInfo fields. If Palmapplication.paySuccUrl is set, it opens that page
 * in SimpleWebView and clears the URL; otherwise it opens PaySuccessActivity with the details.
 * Error code -1 and user cancel show a failure toast and finish, and the back key also finishes.
 */
package com.ralrovia.www.app.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81305;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.PaySuccessActivity;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.util.OrderStaticInfo;
import com.ralrovia.www.app.util.PromptUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "com.ralrovia.www.app.WXPayEntryActivity";

	private IWXAPI api;
	private AlertDialog.Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handle is created once here and reused by onNewIntent.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);

	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; any other type leaves the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            	Bundle b = new Bundle();
        		resp.fromBundle(b);
        		Log.i("res.code==", resp.errCode + "");
				// These are whatever values OrderStaticInfo last stored, so they must describe the
				// order that was just paid.
				String orderSn = OrderStaticInfo.getSn();
				double money = OrderStaticInfo.getPrice();
				int fflag = OrderStaticInfo.getOrdertype();
				String goods_list=OrderStaticInfo.getGoods_list_str();
				C81305 c81305 = OrderStaticInfo.getC81305();
				int gain_amount=OrderStaticInfo.getRest();
				String payUrl=Palmapplication.paySuccUrl;
				// Both branches route the same way; only the non-2 branch adds
				// isFromOrderSubmit=true to PaySuccessActivity.
				if (OrderStaticInfo.getIsfromSubmit() == 2) {
					// A null or empty URL falls through to the native success screen.
					if (payUrl!=null&&!payUrl.equals("")) {
						Intent i = new Intent(this, SimpleWebView.class);
						i.putExtra("url1", payUrl);
						// Cleared before launching, so the page is shown for one payment only.
						Palmapplication.paySuccUrl=null;
						startActivity(i);
					}else{
						Intent i = new Intent(this, PaySuccessActivity.class);
						i.putExtra("ordersn", orderSn);
						i.putExtra("money", money);
						i.putExtra("ordertype", fflag);
						i.putExtra("rest", gain_amount);
						i.putExtra("goods_list", goods_list);
						Bundle bundle=new Bundle();
						bundle.putSerializable("c81305",c81305);
						i.putExtras(bundle);
						startActivity(i);
					}
					finish();
				} else {
					String sn = OrderStaticInfo.getSn();
					double price = OrderStaticInfo.getPrice();
					int ordertype = OrderStaticInfo.getOrdertype();
					if(payUrl!=null&&!payUrl.equals("")){
						Intent i = new Intent(this, SimpleWebView.class);
						i.putExtra("url1", payUrl);
						Palmapplication.paySuccUrl=null;
						startActivity(i);
					}else{
						Intent i = new Intent(this, PaySuccessActivity.class);
						i.putExtra("ordersn", sn);
						i.putExtra("money", price);
						i.putExtra("ordertype", ordertype);
						i.putExtra("isFromOrderSubmit", true);
						i.putExtra("rest", gain_amount);
						i.putExtra("goods_list", goods_list);
						Bundle bundle=new Bundle();
						bundle.putSerializable("c81305",c81305);
						i.putExtras(bundle);
						startActivity(i);
					}
					finish();
				}
				finish();
            } else if (resp.errCode == -1) {
            	Log.i("res.code==", resp.errCode + "");
        		PromptUtil.showToast(this, R.string.pay_file);
        		finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            	Log.i("res.code==", resp.errCode + "");
            	PromptUtil.showToast(this, R.string.pay_file);
            	finish();
            }
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the key, so super never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
