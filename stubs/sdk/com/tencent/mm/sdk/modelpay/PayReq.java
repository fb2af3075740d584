package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a payment request built from the order the
 * app's server prepared.
 */
public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
	public String extData;

	public void toBundle(Bundle bundle) {
		bundle.putString("wx_pay_app_id", appId);
		bundle.putString("wx_pay_partner_id", partnerId);
		bundle.putString("wx_pay_prepay_id", prepayId);
		bundle.putString("wx_pay_package_value", packageValue);
		bundle.putString("wx_pay_nonce_str", nonceStr);
		bundle.putString("wx_pay_time_stamp", timeStamp);
		bundle.putString("wx_pay_sign", sign);
		bundle.putString("wx_pay_ext_data", extData);
		bundle.putString("wx_pay_transaction", transaction);
	}
}
