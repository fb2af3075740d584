/*
 * Implements the three IUiListener callbacks by logging under one tag, so a share's success,
 * failure or cancel changes no state and returns nothing to the caller.
 */
package com.ralrovia.www.app.util;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result listener of a QQ share: the outcome is only logged, the share screen stays as it is.
 */
public class BaseUiListener implements IUiListener {

	private static final String TAG = "BaseUiListener";

	@Override
	public void onComplete(Object response) {
		Log.i(TAG, "share complete: " + response);
	}

	@Override
	public void onError(UiError e) {
		Log.e(TAG, "share error: " + e);
	}

	@Override
	public void onCancel() {
		Log.i(TAG, "share cancelled");
	}
}
