package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): an answer from WeChat. It travels in the
 * extras of the Intent that opens the app's wxapi activities (toBundle writes it there,
 * IWXAPI.handleIntent reads it back with fromBundle and hands it to the activity).
 */
public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	/**
	 * The WeChat SDK uses other Bundle keys, so these match answers written by this stub's
	 * toBundle, not ones WeChat sends.
	 */
	public static final String KEY_TYPE = "wx_resp_type";
	public static final String KEY_ERR_CODE = "wx_resp_err_code";
	public static final String KEY_TRANSACTION = "wx_resp_transaction";

	public int errCode;
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putInt(KEY_ERR_CODE, errCode);
		bundle.putString(KEY_TRANSACTION, transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt(KEY_ERR_CODE);
		transaction = bundle.getString(KEY_TRANSACTION);
	}
}
