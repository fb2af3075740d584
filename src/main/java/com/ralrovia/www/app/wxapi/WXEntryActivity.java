/*
 * Receives the WeChat SDK result for an authorization request and turns a successful one into a
 * backend login. onResp only continues when the response is ERR_OK and its transaction is
 * "wechat_login": it sends the returned auth code with the device UUID through WeixinLoginRequest,
 * and every other outcome just finishes the activity. The reply handler either forwards the WeChat
 * profile to ThirdRegisterActivity for an unregistered account, or saves the session and starts
 * the push-token and cart requests. AllCartShopRequest then stores the cart for the current city.
 * The progress dialog built in onCreate is shown before the login request and dismissed when it
 * answers.
 */
package com.ralrovia.www.app.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80101;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80802;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80101;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.ThirdRegisterActivity;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.UserInfo;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Contents;
import com.ralrovia.www.app.util.FileUtil;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private String WX_APP_ID = "YOUR_WX_APP_ID";
	public static Handler handler = null;
	private CityCache cityCache;
	private BuyBagCache buyBagCache;
	private SessionCache sessionCache;
	private Dialog dialog;
	/**
	 * Static, so other screens can read it after this activity finishes; it is set to true only on
	 * a successful login of an already registered account.
	 */
	public static boolean loginWxSucc = false;
	public static BaseResp wxResp = null;
	public Activity mActivity;
	private BaseResp resp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Built before handleIntent so that onResp always finds a dialog it can show.
		dialog = PromptUtil.getProgressDialog(mActivity, R.string.logining);
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		// Passing this as the handler routes the delivered result to onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		TelephonyManager tm = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String UUID = SystemUtil.getMyUUID(mActivity);

		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// The cast to SendAuth.Resp on the next line is made only once the transaction tag
			// matches; any other successful response just finishes.
			if (baseResp.transaction.equals("wechat_login")) {
				String code = ((SendAuth.Resp) baseResp).code;
				AganConfig.logError("wechat code", code);
				// The dialog stays up until WeixinLoginRequest gets a success or an error.
				dialog.show();
				
				A80101 deviceToken = new A80101();
				deviceToken.code = code;
				deviceToken.device = UUID;
				BaseRequestImpl<A80101> requst = new BaseRequestImpl<A80101>(deviceToken,mActivity);
				new WeixinLoginRequest().httpRequest(mActivity,requst);
			} else {
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			finish();
			break;
		default:
			finish();
			break;
		}

	}

	public class WeixinLoginRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String response) {
			// Dismissed before any branch, so neither the failure path nor a redirect leaves it
			// open.
			dialog.dismiss();

			// The reply is parsed twice: once as the typed C80101 for its fields and once as a raw
			// JSONObject for checkStatus.
			C80101 loginResponse = JSON.parseObject(response, C80101.class);
			JSONObject jsonObject = JSON.parseObject(response);
			if (checkStatus(jsonObject)) {
				String status = loginResponse.header.status;
				boolean flag = loginResponse.data.register;
				// register false means the WeChat account has no local account yet, so its profile
				// is passed on for registration instead of logging in.
				if (!flag) {
					UserInfo userInfo = loginResponse.data.userinfo;
					Intent it = new Intent(mActivity, ThirdRegisterActivity.class);
					it.putExtra("loginType", "2");// 微信
					it.putExtra("openid", userInfo.getOpenid());
					it.putExtra("head_img", userInfo.getHeadimgurl());
					it.putExtra("union_id", userInfo.getUnionid());
					it.putExtra("nickname", userInfo.getNickname());

					// Sex code 1 and 2 each map to their own label, and any other value maps to a
					// third label.
					if (userInfo.getSex() == 1) {
						it.putExtra("sex", "男");
					} else if (userInfo.getSex() == 2) {
						it.putExtra("sex", "女");
					} else {
						it.putExtra("sex", "保密");
					}
					// The activity finishes right after launching registration.
					startActivityForResult(it, RESULT_OK);
					finish();
				} else {
					// The session is stored before the follow-up requests are sent.
					LoginUtil.saveSessionCache(mActivity, loginResponse);
					File file = new File(
							FileUtil.getHeadimageCache(mActivity), "temp1.jpg");
					if (file.exists()) {
						file.delete();
					}
					// The push token is sent only when one is held; PushRequest ignores its reply.
					if (Contents.token != null) {
						A80802 pushTokenRequest = new A80802();
						pushTokenRequest.push_token = Contents.token;
						BaseRequestImpl<A80802> requst = new BaseRequestImpl<A80802>(pushTokenRequest,mActivity);
						new PushRequest().httpRequest(mActivity,requst);
					}
				
					// The cart is looked up by the same device UUID that was sent with the login.
					A80901 cartRequest = new A80901();
					cartRequest.cart_uuid = SystemUtil.getMyUUID(mActivity);
					BaseRequestImpl<A80901> requst = new BaseRequestImpl<A80901>(cartRequest,mActivity);
					new AllCartShopRequest().httpRequest(mActivity,requst);
					// The flag is set and the activity finished without waiting for the cart
					// reply, which arrives later in AllCartShopRequest.
					loginWxSucc = true;
					mActivity.finish();
				}
			} else {
				// A failed status shows the server's header message and closes the screen.
				PromptUtil.showToast(mActivity, loginResponse.header.msg);
				mActivity.finish();
			}

		}

		@Override
		public void onRequestError(VolleyError error) {
			// After the base error handling the dialog is closed, but the activity is not finished
			// here.
			super.onRequestError(error);
			dialog.dismiss();

		}
	}

	private class PushRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String response) {

		}
	}

	public class PushTokenTask extends DefaultTask{

		@Override
		public void preExecute() {
			super.preExecute();
		}

		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
		}

		@Override
		public void postExecute() {
			super.postExecute();
		}
	}

	class AllCartShopRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String response) {
			JSONObject respoonseJson = JSONObject.parseObject(response);
			if (checkStatus(respoonseJson)) {
				// The city id from CityCache both selects the BuyBagCache instance and is stored
				// into it, so the cart is kept per city.
				cityCache = CityCache.getInstance(mActivity);
				buyBagCache = BuyBagCache.getInstance(mActivity,
						cityCache.cityId);
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				// Uses the static MainActivity instance to refresh its cart count after the cache
				// is saved.
				MainActivity.getInstance().callBuybayNumber();
			}
		}
	}

};
