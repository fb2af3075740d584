/*
 * Help-center web page that loads the URL passed under the PersonalHelpActivity.url extra.
 * MyWebViewClient hands every link navigation to a new SimpleWebView with the "url1" and "flag"
 * extras, and shows the page title, cut to 20 characters, in the header. On a load error it shows
 * a local error page and a network-error title. The back view finishes the activity.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrovia.www.app.R;

/**
 * 客户端帮助中心web加载页面
 * */
public class MyWebView extends BaseActivity
{
    private WebView webview = null;
    private String url1 = null;
    private TextView my_title;
    private TextView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        initView(savedInstanceState);
        
        my_title = (TextView)findViewById(R.id.title_tv_new);
        my_title.setText(R.string.tab_help_text);
        backIv = (TextView)findViewById(R.id.back_iv_new);
        backIv.setVisibility(View.VISIBLE);
        if (backIv != null)
        {
            backIv.setOnClickListener(this);
        }
        
        webview = (WebView) findViewById(R.id.web1);
        // The client is set before loadUrl, so the first load already reports to it.
        webview.setWebViewClient(new MyWebViewClient());

        Intent intent = getIntent();
        url1 = intent.getStringExtra(PersonalHelpActivity.url);

        webview.loadUrl(url1);
        webview.getSettings().setJavaScriptEnabled(true);
    }
    
    class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true keeps this WebView on its page, while the link opens in SimpleWebView
            // with flag "true".
            Intent intent = new Intent(mActivity, SimpleWebView.class);
            intent.putExtra("url1", url);
            intent.putExtra("flag", "true");
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            String title = view.getTitle();
            // A title longer than 20 characters is cut. For example, a 25-character title becomes
            // its first 20 characters plus "...", 23 in total.
            if (title != null && title.length() > 20)
            {
                title = title.substring(0, 20) + "...";
            }
            my_title.setText(title);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
        {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // 处理各种异常的回调
            view.stopLoading();
            my_title.setText("网络错误");
            // Replaces the failed page with the bundled error asset after stopping the current
            // load.
            view.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onClick(View v)
    {
        // Compares view ids, since backIv is the only view registered with this listener.
        if (v.getId() == backIv.getId())
        {
            finish();
        }
    }

}
