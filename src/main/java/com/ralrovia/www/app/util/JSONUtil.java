/*
 * Wraps a JSON string as the single form argument json, encrypting it first when the transid calls
 * for encryption.
 */
package com.ralrovia.www.app.util;

import com.ralrovia.www.app.AganRequest.RequestUrlMap;
import com.ralrovia.www.app.protocol.request.Arg;

/**
 * Builds the form of an old-layer exchange: one field "json" holding {"header":..,"data":..},
 * encrypted like the AganRequest layer when the transid is flagged in RequestUrlMap.
 */
public class JSONUtil {

	/**
	 * The returned array always holds exactly one Arg.
	 */
	public static Arg[] getReq(String json, String transid) {
		String value = json;
		// Whether to encrypt depends only on the transaction id, so the JSON itself is never
		// inspected.
		if (RequestUrlMap.getEncryptByTransid(transid)) {
			try {
				value = AESCryptNoPadding.encrypt(json);
			} catch (Exception e) {
				// As in BaseRequestImpl, the plain JSON is sent when encryption fails.
				e.printStackTrace();
			}
		}
		return new Arg[] { new Arg("json", value) };
	}
}
