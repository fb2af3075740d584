package com.tencent.connect.auth;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK (com.tencent.connect): the signed-in QQ session that Tencent.getQQToken
 * hands to UserInfo, with the sign-in answer it came from.
 */
public class QQToken {
	private final String openId;
	private final JSONObject answer;

	public QQToken(String openId, JSONObject answer) {
		this.openId = openId;
		this.answer = answer;
	}

	public String getOpenId() {
		return openId;
	}

	public JSONObject getAnswer() {
		return answer;
	}
}
