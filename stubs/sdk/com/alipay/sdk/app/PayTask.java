package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves. There is no Alipay here:
 * pay() answers at once with a result string of the form
 * "resultStatus={6001};memo={...};result={}", whose resultStatus (6001, not paid) is not the 9000
 * that the app reads as paid. Only a test's own call setResultStatus("9000") makes it answer paid.
 */
public class PayTask {
	private static volatile String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	/**
	 * orderInfo is ignored here, whereas the Alipay SDK sends it to Alipay.
	 */
	public String pay(String orderInfo) {
		String status = resultStatus;
		String memo = "9000".equals(status) ? "支付成功" : "支付未完成";
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}
}
