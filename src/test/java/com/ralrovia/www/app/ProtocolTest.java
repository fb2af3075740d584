package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80202;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80303;
import com.ralrovia.www.app.AganRequest.RequestUrlMap;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80201;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.AESCryptNoPadding;
import com.ralrovia.www.app.util.SystemUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

/** The rules under every call: request body and header, cipher, DefaultTask, storage. */
public class ProtocolTest extends StandInCase {

	/** The URL goes to ralrovia.host; the header carries session, city and device; flagged transids are encrypted with the device id. */
	@Test
	public void requestCarriesTheSessionAndEncryptsFlaggedTransids() {
		startApp();
		LoginActivity login = logIn(PHONE, PASSWORD);
		SessionCache session = SessionCache.getInstance(login);
		A80303 data = new A80303();
		data.mobile = PHONE;
		Map<String, String> info = new BaseRequestImpl<A80303>(data, login).getReqInfo();
		assertEquals(server.url() + "/index.php?s=" + RequestUrlMap.getUrlByTransid("80303"), info.get("url"));
		JSONObject body = JSON.parseObject(StandInServer.decrypt(info.get("json")));
		JSONObject header = body.getJSONObject("header");
		assertEquals(Arrays.asList(session.userid, session.token, "2", "80303", SystemUtil.getMyUUID(login)), Arrays.asList(header.getString("userid"),
				header.getString("token"), header.getString("cityid"), header.getString("transid"), header.getString("cart_uuid")));
		assertEquals(SystemUtil.getMyUUID(login), StandInServer.decrypt(header.getString("agan_uuid")));
		assertEquals(PHONE, body.getJSONObject("data").getString("mobile"));

		JSONObject plain = JSON.parseObject(new BaseRequestImpl<A80202>(new A80202(), login).getReqInfo().get("json"));
		assertEquals("80202", plain.getJSONObject("header").getString("transid"));
		assertNull(plain.getJSONObject("header").get("agan_uuid"));
	}

	/** The app's cipher and the server's reverse each other, for text of any length, in Base64 without line breaks. */
	@Test
	public void cipherMatchesTheServersBothWays() throws Exception {
		for (String text : new String[] {"0123456789abcdef", "{\"name\":\"鲜牛奶\",\"mobile\":\"13800000000\",\"password\":\"123456\"}"}) {
			String sealed = AESCryptNoPadding.encrypt(text);
			assertFalse(sealed.contains("\n"));
			assertEquals(text, StandInServer.decrypt(sealed));
			assertEquals(text, AESCryptNoPadding.desEncrypt(StandInServer.encrypt(text)));
		}
	}

	/** DefaultTask: preExecute, then onOk with the parsed answer or onError with the HTTP status, then postExecute, on the main thread. */
	@Test
	public void defaultTaskAnswersOrReportsTheError() {
		Context app = RuntimeEnvironment.getApplication();
		List<String> calls = new ArrayList<>();
		P80201 tabs = new P80201();
		run(app, tabs, calls);
		assertEquals(Arrays.asList("pre", "ok", "post"), calls);
		assertEquals("首页", tabs.resp.data.get(0).getTitle());

		calls.clear();
		run(app, new IProtocol() {
			public String uri() {
				return server.url() + "/index.php";
			}

			public Arg[] serialize() {
				return new Arg[0];
			}

			public void unSerialize(Result result) {
				calls.add("parsed");
			}
		}, calls);
		assertEquals(Arrays.asList("pre", "error 404", "post"), calls);
	}

	/** A BasicStorage saves and loads its fields; del removes them (logout). */
	@Test
	public void storageSavesLoadsAndDeletes() {
		Context app = RuntimeEnvironment.getApplication();
		SessionCache session = SessionCache.getInstance(app);
		session.userid = "7";
		session.token = "abc";
		session.save();
		SessionCache loaded = SessionCache.getInstance(app);
		assertEquals("7", loaded.userid);
		assertEquals("abc", loaded.token);
		loaded.del();
		assertNull(SessionCache.getInstance(app).token);
	}

	private static void run(Context app, IProtocol protocol, List<String> calls) {
		new DefaultTask() {
			public void preExecute() {
				calls.add("pre");
			}

			public void onOk(IProtocol p) {
				calls.add(Looper.myLooper() == Looper.getMainLooper() ? "ok" : "ok off the main thread");
			}

			public void onError(DefaultError error) {
				calls.add("error " + error.getCode());
			}

			public void postExecute() {
				calls.add("post");
			}
		}.execute(app, protocol);
		waitFor(() -> calls.contains("post"));
	}
}
