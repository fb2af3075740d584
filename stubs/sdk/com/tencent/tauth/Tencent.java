package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves. There is no QQ here:
 * login only remembers that it was asked; the sign-in answer comes back the way QQ gives it, in the
 * Intent of the login screen's onActivityResult: onActivityResultData hands the JSON text in the
 * extra "qq_response" (access_token, expires_in, openid and any profile fields) to the listener,
 * or calls onCancel when the result is not RESULT_OK or carries no answer. shareToQQ keeps the
 * shared Bundle (getLastShare) and answers nothing.
 */
public class Tencent {
	public static final String EXTRA_RESPONSE = "qq_response";

	private static JSONObject lastAnswer = new JSONObject();
	private static Bundle lastShare;

	private String accessToken;
	private long expiresAt;
	private String openId;

	public static Tencent createInstance(String appId, Context context) {
		// appId and context are ignored; every call gives a new instance.
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		return 0;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		// requestCode is ignored, whereas the QQ SDK picks the handler by it; any result carrying
		// the extra counts as a sign-in.
		String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
		if (resultCode != Activity.RESULT_OK || response == null) {
			listener.onCancel();
			return false;
		}
		try {
			JSONObject answer = new JSONObject(response);
			lastAnswer = answer;
			listener.onComplete(answer);
			return true;
		} catch (Exception e) {
			listener.onCancel();
			return false;
		}
	}

	public void setAccessToken(String token, String expiresInSeconds) {
		accessToken = token;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}

	public QQToken getQQToken() {
		return new QQToken(openId, lastAnswer);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
	}

	public static Bundle getLastShare() {
		return lastShare;
	}
}
