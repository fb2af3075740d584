/*
 * Displays, in a WebView, the URL passed in the launching intent under the MyActivity.url extra
 * key, and enables JavaScript in the view's settings.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralrovia.www.app.R;

public class MyTryWebActivity extends Activity{
	private String url1=null;
	private WebView webview=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tryweb);
		
		webview=(WebView) findViewById(R.id.tryweb1);
		Intent intent=getIntent();
		url1=intent.getStringExtra(MyActivity.url);
		
		webview.loadUrl(url1);
		webview.getSettings().setJavaScriptEnabled(true);
	}

}
