/*
 * Loads one web page with JavaScript and DOM storage on, and exposes one script call,
 * android.getOrders, which gives the page the session, city and cart. Each page start records
 * whether the page is on the same host as url, and the script call answers only while it is.
 * onResume either moves a tab to a new link or consumes the global reload flag. The back key walks
 * the page history before leaving.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 网页: shows the page of the "url1" extra ("url3" for the tip links) with the "title" extra or
 * the page's own title. As a tab ("flag" = "no") it has no back arrow and reloads when its link
 * changes city (Palmapplication.RELOAD_URL). After a login or logout the page reloads, and the
 * page reads the session and cart through getOrders.
 */
public class SimpleWebView extends BaseActivity {

	private WebView webView;
	private TextView my_title;
	private TextView backIv;
	private String url;
	private String title;
	private boolean isTab;
	/**
	 * Written by onPageStarted on the main thread and read by PageBridge on the background thread
	 * the WebView uses for script calls, hence volatile. It is true before the first page starts.
	 */
	private volatile boolean pageOnOwnHost = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		initView(savedInstanceState);
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		url = getIntent().getStringExtra("url1");
		if (url == null) {
			url = getIntent().getStringExtra("url3");
		}
		title = getIntent().getStringExtra("title");
		isTab = "no".equals(getIntent().getStringExtra("flag"));

		my_title = (TextView) findViewById(R.id.title_tv_new);
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(isTab ? View.GONE : View.VISIBLE);
		backIv.setOnClickListener(this);
		if (title != null && title.length() > 0) {
			my_title.setText(title);
		}

		webView = (WebView) findViewById(R.id.web1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.addJavascriptInterface(new PageBridge(), "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String link, Bitmap favicon) {
				String ownHost = url == null ? null : Uri.parse(url).getHost();
				String linkHost = link == null ? null : Uri.parse(link).getHost();
				// Hosts compare without letter case. A null url, a link without a host, or any
				// other host clears the flag, so a page reached on another site gets null from
				// getOrders.
				pageOnOwnHost = ownHost != null && ownHost.equalsIgnoreCase(linkHost);
				super.onPageStarted(view, link, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// Every link is loaded in this same view and true is returned, so no link is
				// handed to another app.
				view.loadUrl(link);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				super.onReceivedTitle(view, pageTitle);
				// A given title stays; otherwise the page's, cut to 20 characters.
				if ((title == null || title.length() == 0) && pageTitle != null) {
					// A 25-character page title shows as its first 20 characters followed by
					// "...".
					my_title.setText(pageTitle.length() > 20 ? pageTitle.substring(0, 20) + "..." : pageTitle);
				}
			}
		});
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A tab moves to the link in RELOAD_URL and keeps it in url, which also moves the host
		// check to the new link.
		if (isTab && Palmapplication.RELOAD_URL != null && !Palmapplication.RELOAD_URL.equals(url)) {
			url = Palmapplication.RELOAD_URL;
			webView.loadUrl(url);
		} else if (Palmapplication.IS_RELOAD_URL) {
			// The first screen that resumes with the flag set clears it, so only that one reloads.
			// A tab that has just switched links leaves the flag set.
			Palmapplication.IS_RELOAD_URL = false;
			webView.reload();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_iv_new) {
			finish();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and leaves the screen only when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The session and the cart of the city as one JSON text for a page:
	 * {"userid","token","cityid","cart_num","cart"}; empty strings when logged out.
	 */
	public String getOrders(SessionCache sessionCache, BuyBagCache buyBagCache, CityCache cityCache) {
		JSONObject orders = new JSONObject();
		// A missing userid or token becomes "", a missing cart_num becomes "0", and an empty or
		// missing cart becomes an empty object. The cart text is parsed so the page receives an
		// object, not a string.
		orders.put("userid", sessionCache.userid == null ? "" : sessionCache.userid);
		orders.put("token", sessionCache.token == null ? "" : sessionCache.token);
		orders.put("cityid", String.valueOf(cityCache.cityId));
		orders.put("cart_num", buyBagCache.getCartNumber() == null ? "0" : buyBagCache.getCartNumber());
		String cart = buyBagCache.getCartInfoJson();
		orders.put("cart", cart == null || cart.length() == 0 ? new JSONObject() : JSON.parse(cart));
		return orders.toJSONString();
	}

	/**
	 * Called by the page's script as android.getOrders().
	 */
	class PageBridge {
		@JavascriptInterface
		public String getOrders() {
			// Off url's host the page gets null instead of the session.
			if (!pageOnOwnHost) {
				return null;
			}
			// The cart is looked up for the city now in CityCache, the same city the answer
			// reports as cityid.
			CityCache cityCache = CityCache.getInstance(SimpleWebView.this);
			return SimpleWebView.this.getOrders(SessionCache.getInstance(SimpleWebView.this),
					BuyBagCache.getInstance(SimpleWebView.this, cityCache.cityId), cityCache);
		}
	}
}
