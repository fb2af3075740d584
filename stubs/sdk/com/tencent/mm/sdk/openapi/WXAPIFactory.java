package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. There is no WeChat
 * here: isWXAppInstalled answers false unless a test calls setWXAppInstalled(true); sendReq keeps
 * every request (getSentRequests). A payment request is answered by opening the app's
 * wxapi.WXPayEntryActivity with an unpaid answer (ERR_USER_CANCEL) unless a test called
 * setPayErrCode(BaseResp.ErrCode.ERR_OK). Sign-in and share requests get no answer; a test opens
 * wxapi.WXEntryActivity itself with a SendAuth.Resp written into the Intent's extras by toBundle.
 * handleIntent reads such an answer back and hands it to the handler.
 */
public final class WXAPIFactory {

	private static boolean wxAppInstalled = false;
	private static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
	private static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

	private WXAPIFactory() {
	}

	/**
	 * Both factories ignore appId and checkSignature, which the WeChat SDK uses to bind and verify
	 * the handle.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	public static void setWXAppInstalled(boolean installed) {
		wxAppInstalled = installed;
	}

	public static void setPayErrCode(int errCode) {
		payErrCode = errCode;
	}

	public static List<BaseReq> getSentRequests() {
		synchronized (sentRequests) {
			return new ArrayList<BaseReq>(sentRequests);
		}
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			// Registers nothing and always answers true.
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return wxAppInstalled;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// The request is kept before the installed check, so getSentRequests also lists
			// requests answered false.
			synchronized (sentRequests) {
				sentRequests.add(req);
			}
			if (!wxAppInstalled) {
				return false;
			}
			if (req instanceof PayReq) {
				PayResp resp = new PayResp();
				resp.errCode = payErrCode;
				resp.transaction = req.transaction;
				Bundle extras = new Bundle();
				resp.toBundle(extras);
				String pkg = context.getPackageName();
				Intent intent = new Intent();
				intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(extras);
				context.startActivity(intent);
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
				return false;
			}
			BaseResp resp;
			switch (extras.getInt(BaseResp.KEY_TYPE)) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				resp = new SendAuth.Resp();
				break;
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				resp = new PayResp();
				break;
			default:
				return false;
			}
			resp.fromBundle(extras);
			handler.onResp(resp);
			return true;
		}
	}
}
