package com.tencent.android.tpush;

/**
 * Stand-in for the push SDK (com.tencent.android.tpush), which no registry serves: the answer to a
 * registration. onSuccess gets the device token as data.
 */
public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
