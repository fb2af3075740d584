package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the QQ SDK (com.tencent.connect), which no registry serves: the signed-in user's
 * open id and profile, answered at once from the session (the profile is the sign-in answer
 * without its token fields).
 */
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getOpenId(IUiListener listener) {
		try {
			listener.onComplete(new JSONObject().put("openid", token.getOpenId()));
		} catch (Exception e) {
			listener.onCancel();
		}
	}

	public void getUserInfo(IUiListener listener) {
		try {
			JSONObject profile = new JSONObject();
			JSONObject answer = token.getAnswer();
			for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
				String key = keys.next();
				if (!key.equals("access_token") && !key.equals("expires_in")) {
					profile.put(key, answer.get(key));
				}
			}
			profile.put("openid", token.getOpenId());
			listener.onComplete(profile);
		} catch (Exception e) {
			// A failure reaches onCancel here, whereas the QQ SDK reports failed requests through
			// onError.
			listener.onCancel();
		}
	}
}
