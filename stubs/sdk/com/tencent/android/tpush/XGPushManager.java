package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the push SDK (com.tencent.android.tpush), which no registry serves. There is no
 * push service here: registering the device answers with a token made here, once per process;
 * registerPush with an account keeps the account (getRegisteredAccount); onActivityStarted
 * answers a notification click when the screen's Intent carries the click's custom content in the
 * extra "xg_custom_content", else null.
 */
public class XGPushManager {
	public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

	private static String registeredAccount;
	private static final String DEVICE_TOKEN = java.util.UUID.randomUUID().toString().replace("-", "");

	public static void registerPush(Context context, XGIOperateCallback callback) {
		// The callback runs at once on the calling thread; the real SDK answers later,
		// asynchronously.
		callback.onSuccess(DEVICE_TOKEN, 0);
	}

	public static void registerPush(Context context, String account) {
		registeredAccount = account;
	}

	public static String getRegisteredAccount() {
		return registeredAccount;
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		String content = activity.getIntent() == null ? null
				: activity.getIntent().getStringExtra(EXTRA_CUSTOM_CONTENT);
		return content == null ? null : new XGPushClickedResult(content);
	}
}
