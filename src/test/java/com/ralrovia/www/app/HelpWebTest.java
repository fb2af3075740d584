/*
 * Robolectric tests of the help centre, the contact page and the web page screens, opened through
 * the app's own entry points or straight from an Intent. The helpers open the logged-in me tab,
 * look up a WebView by id, read a page from the test server, and drive a type-5 push launch
 * through LeadActivity and MainActivity to a SimpleWebView controller. The WebView shadows give
 * the last loaded URL, the reload count and the script bridges the screens register, which the
 * tests call by cast or by reflection. Two empty shadows put Android's own TabHost code back for
 * the trial list test.
 */
package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.ralrovia.www.app.activity.LeadActivity;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.MipcaWebViewActivity;
import com.ralrovia.www.app.activity.MyActivity;
import com.ralrovia.www.app.activity.MyTryWebActivity;
import com.ralrovia.www.app.activity.MyWebView;
import com.ralrovia.www.app.activity.NewPersonalHelpActivity;
import com.ralrovia.www.app.activity.PersonalContactActivity;
import com.ralrovia.www.app.activity.PersonalHelpActivity;
import com.ralrovia.www.app.activity.PersonalTryActivity;
import com.ralrovia.www.app.activity.SimpleWebView;
import com.ralrovia.www.app.storage.impl.SessionCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.server.AppStart;

/** The help centre, contact us, the web page screens. */
public class HelpWebTest extends StandInCase {

	/** The "me" tab, logged in (logged out, its menu rows can't be drawn). */
	static Activity meTab() {
		Activity main = startApp();
		logIn(PHONE, PASSWORD);
		// radio_button5 is the me tab, and AppStart.openCurrentTab returns the activity the tab
		// shows.
		main.findViewById(R.id.radio_button5).performClick();
		return AppStart.openCurrentTab(main);
	}

	static WebView web(Activity page, int id) {
		return (WebView) page.findViewById(id);
	}

	static String fetch(String url) throws Exception {
		// The page is read over plain HTTP as UTF-8, to check the text the server serves at the
		// URL the screen loaded.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void helpCentreGroupsAndAnAnswer() throws Exception {
		Activity my = meTab();
		// Menu row "4" opens the help centre; row "5" in contactUsAndDial opens contact us.
		AddressTest.menuRow(my, "4").performClick();
		NewPersonalHelpActivity help = open(NewPersonalHelpActivity.class, started(my));
		ExpandableListView groups = (ExpandableListView) help.findViewById(R.id.expandaListview);
		// The groups come from the server, so the test waits until both are in the adapter.
		waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
		groups.expandGroup(1);
		settle(100);
		String shown = AppStart.describe(help);
		assertTrue(shown, shown.contains("购物指南") && shown.contains("配送与售后") && shown.contains("配送时间"));
		// The flat position counts group headers and open children: with group 1 expanded, its
		// first child sits after both headers. Subtracting the first visible position gives the
		// child view's index.
		int position = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		groups.performItemClick(groups.getChildAt(position - groups.getFirstVisiblePosition()), position, 0);
		SimpleWebView page = open(SimpleWebView.class, awaitStarted(help));
		String url = shadowOf(web(page, R.id.web1)).getLastLoadedUrl();
		assertEquals(server.url() + "/page/help/3", url);
		assertTrue(fetch(url).contains("每日9:00-18:00冷链配送"));
	}

	@Test
	public void contactUsAndDial() {
		Activity my = meTab();
		AddressTest.menuRow(my, "5").performClick();
		PersonalContactActivity contact = open(PersonalContactActivity.class, started(my));
		// The contact details arrive from the server; the phone text is the last to be filled.
		waitFor(() -> text(contact, R.id.ctn_phonetext).length() > 0);
		assertEquals("北京客服", text(contact, R.id.ctn_textview1));
		assertEquals("400-000-0002", text(contact, R.id.ctn_phonetext));
		assertEquals("bj@service.example", text(contact, R.id.ctn_textview7));
		contact.findViewById(R.id.ctn_phonetext).performClick();
		Intent dial = started(contact);
		// A tap on the number starts a direct call, not the dialer, with a tel: URI of the shown
		// number.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-000-0002", dial.getDataString());
	}

	/** A tapped push notice of type 5 (a web page) starts the app, which opens the page: the page's controller. */
	static ActivityController<SimpleWebView> pushedPage(String title, String link) {
		startApp();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// jsonStr is built by joining strings, so the title and link must not contain quotes.
		launch.putExtra("type", "5").putExtra("jsonStr", "{\"title\":\"" + title + "\",\"linkUrl\":\"" + link + "\"}");
		Activity lead = Robolectric.buildActivity(LeadActivity.class, launch).setup().get();
		// Five seconds of main-looper time let the lead screen run its timers and start
		// MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Activity main = open(MainActivity.class, started(lead));
		// A controller is returned instead of the activity, so a test can step the page through
		// pause, stop and restart.
		return Robolectric.buildActivity(SimpleWebView.class, started(main)).setup();
	}

	@Test
	public void webPageWithTheExtrasOfItsCaller() {
		SimpleWebView page = pushedPage("会员专享", server.url() + "/page/member").get();
		assertEquals(server.url() + "/page/member", shadowOf(web(page, R.id.web1)).getLastLoadedUrl());
		assertEquals("会员专享", text(page, R.id.title_tv_new));
		page.findViewById(R.id.back_iv_new).performClick();
		assertTrue(page.isFinishing());
	}

	/** What the page reads through its script bridge android.getOrders(). */
	static String pageSession(SimpleWebView page) throws Exception {
		// The bridge object registered as "android" may be of a class that is not public, so its
		// method is looked up and made accessible before it is called.
		Object bridge = shadowOf(web(page, R.id.web1)).getJavascriptInterface("android");
		Method getOrders = bridge.getClass().getMethod("getOrders");
		getOrders.setAccessible(true);
		return (String) getOrders.invoke(bridge);
	}

	@Test
	public void anOpenPageReloadsWithTheSessionAfterALogin() throws Exception {
		ActivityController<SimpleWebView> page = pushedPage("会员专享", server.url() + "/page/member");
		// Logged out, the bridge reports an empty userid.
		assertEquals("", JSON.parseObject(pageSession(page.get())).getString("userid"));
		page.pause().stop();
		logIn(PHONE, PASSWORD);
		// After the login, the page reloads once when it comes back. A second pause and resume
		// leaves the count at 1, because the reload is asked for once per login.
		page.restart().start().resume();
		assertEquals(1, shadowOf(web(page.get(), R.id.web1)).getReloadInvocations());
		assertEquals(SessionCache.getInstance(page.get()).token, JSON.parseObject(pageSession(page.get())).getString("token"));
		page.pause().resume();
		assertEquals(1, shadowOf(web(page.get(), R.id.web1)).getReloadInvocations());
	}

	/** The app started, the promo page screen from its Intent. */
	static MipcaWebViewActivity promoPage() {
		Activity main = startApp();
		return open(MipcaWebViewActivity.class, new Intent(main, MipcaWebViewActivity.class).putExtra("linkUrl", server.url() + "/page/promo"));
	}

	@Test
	public void promoPageLogsInThroughTheRedirect() {
		MipcaWebViewActivity promo = promoPage();
		WebView view = web(promo, R.id.ad_detail_view_id);
		assertEquals(server.url() + "/page/promo", shadowOf(view).getLastLoadedUrl());
		// the page asks for a login through its bridge agan.login(url)
		((MipcaWebViewActivity) shadowOf(view).getJavascriptInterface("agan")).login(server.url() + "/page/promo/gift");
		settle(100);
		Intent login = started(promo);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn(PHONE, PASSWORD);
		// LoginActivity is not run here; its OK result is handed back by hand after logIn has
		// stored the session.
		shadowOf(promo).receiveResult(login, Activity.RESULT_OK, new Intent());
		SessionCache session = SessionCache.getInstance(promo);
		// The target page is loaded with the session's userid and token added as query parameters.
		String redirected = server.url() + "/page/promo/gift?userid=" + session.userid + "&token=" + session.token;
		waitFor(() -> redirected.equals(shadowOf(view).getLastLoadedUrl()));
		// the redirected page keeps its bridge
		((MipcaWebViewActivity) shadowOf(view).getJavascriptInterface("agan")).title("新人礼");
		settle(100);
		assertEquals("新人礼", text(promo, R.id.title_tv_new));
	}

	@Test
	public void promoPageBridgeIsOffOnAnOutsideSite() {
		MipcaWebViewActivity promo = promoPage();
		WebView view = web(promo, R.id.ad_detail_view_id);
		// Once the client has seen an outside address, a login asked for through the bridge starts
		// no screen.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://outside.example/page");
		((MipcaWebViewActivity) shadowOf(view).getJavascriptInterface("agan")).login("http://outside.example/page");
		settle(100);
		assertNull(started(promo));
	}

	@Test
	public void olderHelpScreenAndTryPageFromTheirIntents() {
		Activity main = startApp();
		PersonalHelpActivity help = open(PersonalHelpActivity.class, new Intent(main, PersonalHelpActivity.class));
		ListView articles = (ListView) help.findViewById(R.id.help_list);
		waitFor(() -> articles.getAdapter().getCount() == 4);
		// The fourth of the four articles is tapped; it opens /page/help/4 in MyWebView.
		articles.performItemClick(articles.getChildAt(3), 3, 3);
		MyWebView answer = open(MyWebView.class, awaitStarted(help));
		WebView view = web(answer, R.id.web1);
		assertEquals(server.url() + "/page/help/4", shadowOf(view).getLastLoadedUrl());
		// a link on the answer opens in the web page screen
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/page/member"));
		Intent link = started(answer);
		SimpleWebView page = open(SimpleWebView.class, link);
		assertEquals(server.url() + "/page/member", shadowOf(web(page, R.id.web1)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.back_iv_new).getVisibility());

		// The try page reads its address from the extra named by MyActivity.url.
		MyTryWebActivity tryWeb = open(MyTryWebActivity.class, new Intent(main, MyTryWebActivity.class).putExtra(MyActivity.url, server.url() + "/page/try"));
		assertEquals(server.url() + "/page/try", shadowOf(web(tryWeb, R.id.tryweb1)).getLastLoadedUrl());
	}

	/** Android's own TabHost: Robolectric's shadow adds no tab views to the TabWidget, which PersonalTryActivity styles. */
	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	/**
	 * An empty shadow, as with PlainTabHost, so TabSpec runs Android's own code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	/** With Android's TabHost MainActivity's tab activities can't start here, so this screen is opened without the app's start. */
	@Test
	@Config(shadows = {PlainTabHost.class, PlainTabSpec.class})
	public void trialListFromItsIntent() {
		PersonalTryActivity trial = open(PersonalTryActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalTryActivity.class));
		TabHost tabs = (TabHost) trial.findViewById(R.id.mytabhost);
		// The trial screen starts on "tab3", whose list holds six rows.
		assertEquals("tab3", tabs.getCurrentTabTag());
		assertEquals(6, ((ListView) trial.findViewById(R.id.mylist)).getAdapter().getCount());
		// Tab index 1 shows the trial goods, read from the drawn screen after settle.
		tabs.setCurrentTab(1);
		settle(100);
		assertTrue(AppStart.describe(trial).contains("试用加拿大北极贝"));
	}
}
