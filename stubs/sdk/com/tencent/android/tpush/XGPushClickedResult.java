package com.tencent.android.tpush;

/**
 * Stand-in for the push SDK (com.tencent.android.tpush), which no registry serves: the
 * notification click that opened a screen, with the notification's custom content (JSON text).
 */
public class XGPushClickedResult {
	private final String customContent;

	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
