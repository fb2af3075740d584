package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves: what QQ answers a
 * sign-in or a profile request to.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
