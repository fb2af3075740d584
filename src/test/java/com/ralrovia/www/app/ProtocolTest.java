package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80202;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80303;
import com.ralrovia.www.app.AganRequest.RequestUrlMap;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.SystemUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import stubs.server.StandInServer;

/** The rules under every call: request body and header, the flagged transids encrypted. */
public class ProtocolTest extends StandInCase {

	/** The URL goes to ralrovia.host; the header carries session, city and device; flagged transids are encrypted with the device id. */
	@Test
	public void requestCarriesTheSessionAndEncryptsFlaggedTransids() {
		// startApp must run before logIn, because the login screen updates MainActivity; the
		// header must echo the session that the login saves.
		startApp();
		LoginActivity login = logIn(PHONE, PASSWORD);
		SessionCache session = SessionCache.getInstance(login);
		A80303 data = new A80303();
		data.mobile = PHONE;
		Map<String, String> info = new BaseRequestImpl<A80303>(data, login).getReqInfo();
		assertEquals(server.url() + "/index.php?s=" + RequestUrlMap.getUrlByTransid("80303"), info.get("url"));
		// The json entry of 80303 is ciphertext, so the server's own decrypt runs before fastjson
		// parses it.
		JSONObject body = JSON.parseObject(StandInServer.decrypt(info.get("json")));
		JSONObject header = body.getJSONObject("header");
		assertEquals(Arrays.asList(session.userid, session.token, "2", "80303", SystemUtil.getMyUUID(login)), Arrays.asList(header.getString("userid"),
				header.getString("token"), header.getString("cityid"), header.getString("transid"), header.getString("cart_uuid")));
		// agan_uuid carries the device id encrypted, so decrypting it must give the same getMyUUID
		// value that cart_uuid carries in clear.
		assertEquals(SystemUtil.getMyUUID(login), StandInServer.decrypt(header.getString("agan_uuid")));
		assertEquals(PHONE, body.getJSONObject("data").getString("mobile"));

		// The json of 80202 parses with no decryption, and its header has no agan_uuid at all.
		JSONObject plain = JSON.parseObject(new BaseRequestImpl<A80202>(new A80202(), login).getReqInfo().get("json"));
		assertEquals("80202", plain.getJSONObject("header").getString("transid"));
		assertNull(plain.getJSONObject("header").get("agan_uuid"));
	}
}
