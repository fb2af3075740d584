package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.SingleOrderActivity;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Contents;
import com.sun.net.httpserver.HttpServer;
import com.tencent.android.tpush.XGPushManager;
import com.testin.agent.crash.CrashHandler;
import com.testin.agent.util.CrashStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stubs.server.AppStart;

public class UpdatePushCrashTest extends StandInCase {

	/** The home tab checks 80525: nothing without a newer version (nor for an older one); a newer one offers "later"; a forced one not, and downloads. */
	@Test
	public void versionCheckOffersTheUpdateAndDownloadsIt() {
		server.setLatestVersion(null, false);
		startApp();
		// ShadowDialog.getLatestDialog is not reset between startApp calls, so these null checks
		// hold only while no dialog has been shown yet in this test; the newer-version cases must
		// come after them.
		assertNull(ShadowDialog.getLatestDialog());
		server.setLatestVersion("0.9.9", false);
		startApp();
		assertNull(ShadowDialog.getLatestDialog());

		server.setLatestVersion("9.9.9", false);
		startApp();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("新版本 9.9.9", ((TextView) offer.findViewById(R.id.message)).getText().toString());
		offer.findViewById(R.id.negativeButton).performClick();
		assertFalse(offer.isShowing());

		server.setLatestVersion("9.9.9", true);
		Activity main = startApp();
		Dialog forced = ShadowDialog.getLatestDialog();
		// A forced update hides the later button and is not cancelable, so back cannot dismiss it
		// and the download is the only way on.
		assertFalse(forced.findViewById(R.id.negativeButton).isShown());
		assertFalse(shadowOf(forced).isCancelable());
		forced.findViewById(R.id.positiveButton).performClick();
		// awaitStarted waits until the download ends and main starts the install intent; its data
		// is the downloaded file.
		Intent install = awaitStarted(main);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(22, new File(install.getData().getPath()).length());
		// The progress readout is in a popup window, found as the application's latest popup, and
		// after the download it must read 100%.
		TextView progress = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.progressValue);
		assertEquals("100%", progress.getText().toString());
	}

	/**
	 * The device registers at the start; the login sends its token (80802) and binds the account. A notification
	 * opens its product page, whose back goes to MainActivity.
	 */
	@Test
	public void pushRegistersAtLoginAndANotificationOpensItsPage() {
		Context app = RuntimeEnvironment.getApplication();
		startApp();
		logIn(PHONE, PASSWORD);
		// The account is bound after the login's asynchronous answer, so the test polls the stub
		// until it holds one.
		waitFor(() -> XGPushManager.getRegisteredAccount() != null);
		assertEquals("agan_fruit_" + SessionCache.getInstance(app).userid, XGPushManager.getRegisteredAccount());
		assertEquals(Contents.token, JSON.parseObject(server.userState(PHONE)).getString("push_token"));

		// The page is opened directly with the JSON under EXTRA_CUSTOM_CONTENT, the extra from
		// which the stub's onActivityStarted builds a click result.
		SingleOrderActivity page = open(SingleOrderActivity.class, new Intent(app, SingleOrderActivity.class)
				.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"goodsId\":\"1007\",\"isFromHome\":false,\"notice\":true}"));
		waitFor(() -> AppStart.describe(page).contains("鲜牛奶"));
		page.findViewById(R.id.back_iv_new).performClick();
		assertEquals(MainActivity.class.getName(), started(page).getComponent().getClassName());
	}

	/** A crash that cannot be sent is kept and handed on; the next report sends it along and drops it. */
	@Test
	public void crashIsKeptUntilAReportGoesThrough() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		startApp();
		// Requests are recorded on the server's thread and read on the test thread, hence a
		// thread-safe list.
		List<String> received = new CopyOnWriteArrayList<>();
		// Port 0 lets the OS pick a free port, read back later through getAddress.
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/cpi/crash", ex -> {
			received.add(ex.getRequestURI().getQuery() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] ok = "{\"en\":0}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, ok.length);
			ex.getResponseBody().write(ok);
			ex.close();
		});
		// The default handler is replaced by one that records what CrashHandler hands on; the old
		// one is restored in finally.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		try {
			System.setProperty("ralrovia.crash", server.url()); // no crash route there: the report fails
			CrashHandler handler = CrashHandler.getInstance(app);
			RuntimeException boom = new RuntimeException("boom");
			// Called directly rather than thrown, so the test thread survives while the report to
			// server.url() fails.
			handler.uncaughtException(Thread.currentThread(), boom);
			assertSame(boom, handedOn[0]);
			assertTrue(CrashStorage.load(app).getJSONObject(0).getString("stack").contains("boom"));

			receiver.start();
			System.setProperty("ralrovia.crash", "http://127.0.0.1:" + receiver.getAddress().getPort());
			// A later, unrelated report; the storage emptying shows that the stored crash went out
			// with it and was dropped.
			handler.reportAsync(0, "caught", "");
			waitFor(() -> CrashStorage.load(app).length() == 0);
			assertTrue(received.get(0).startsWith("type=submore "));
			assertTrue(received.get(0).contains("\"exception\"") && received.get(0).contains("\"stored\"") && received.get(0).contains("boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			System.clearProperty("ralrovia.crash");
			receiver.stop(0);
		}
	}

	/** MainActivity's and BaseActivity's TalkingData calls reach its stand-in. */
	@Test
	public void analyticsCallsReachTheStandIn() {
		startApp();
		List<String> calls = logs("TCAgent");
		assertTrue(calls.containsAll(Arrays.asList("init MainActivity", "resume MainActivity", "resume HomePageActivity", "page start page")));
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}
}
