/*
 * Shows the page named by the launching Intent's "linkUrl" extra in a WebView, appending token and
 * userid when a session token exists. Page script calls this activity through the "agan"
 * JavaScript interface: callBack opens a share, login starts LoginActivity when no session exists,
 * and title sets the header. Each interface call is posted to handler so it runs on the main
 * thread. When LoginActivity returns, the URL saved by login is sent as an A80801 request, and on
 * success the returned URL is loaded into the same WebView.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80801;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80801;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Const;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.ShareUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

/**
 * <p>Description: 活动，其他专辑等显示活动或者折扣商家</p>
 */
public class MipcaWebViewActivity extends Activity implements View.OnClickListener,Const {
	
	private WebView webView;
	private Activity mActivity;
	private ImageView backIv;
	/**
	 * other_url holds the URL last passed to login; onActivityResult sends it, so it is still null
	 * if a result arrives before any login call.
	 */
	private String title,linkUrl,other_url;
	private TextView titleTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipca_webview);
		initView(savedInstanceState);
		
	}
	/**
	 * Shared by initView and the success path of validUrlRequest, so page titles keep updating the
	 * header after the later load; a null or empty title leaves the current text.
	 */
	WebChromeClient wvcc = new WebChromeClient(){
	
	 @Override
	  public void onReceivedTitle(WebView view, String title){
	   super.onReceivedTitle(view, title);
	   Log.d("ANDROID_LAB", "TITLE="+title);
	   if(title != null && !"".equals(title))
		titleTv.setText(title);
	  }
	};
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(Bundle savedInstanceState) {
		mActivity=this;
		((Palmapplication)getApplication()).addActivity(mActivity);
		backIv =  (ImageView) findViewById(R.id.back_iv_new);
		titleTv = (TextView) findViewById(R.id.title_tv_new);
		
		backIv.setVisibility(View.VISIBLE);
		if (backIv!= null) {
			backIv.setOnClickListener(this);
		}
		// The extras bundle and its "linkUrl" entry must be present, or the lines below throw.
		Bundle bundle=getIntent().getExtras();
		linkUrl = bundle.getString("linkUrl");
	
		SessionCache session = SessionCache.getInstance(mActivity);
	
		if (session != null&&session.token!=null&&!"".equals(session.token)) {
			// The separator depends on whether a query already exists: "p?a=1" becomes
			// "p?a=1&token=T&userid=U", while "p" becomes "p?token=T&userid=U".
			if(linkUrl.indexOf("?")!=-1){
				linkUrl+="&token="+session.token+"&userid="+session.userid;
			}else{
				linkUrl += "?token="+session.token+"&userid="+session.userid;
			}
			
		}
		title = bundle.getString("title");
		webView = (WebView) findViewById(R.id.ad_detail_view_id);
		WebSettings setting = webView.getSettings();
		
		// 设置useragent标识
		try {
			setting.setUserAgentString(setting.getUserAgentString()+" agan2015_android_"
				+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			setting.setUserAgentString(setting.getUserAgentString()+" agan2015_android_1.0.0");
		}
		
		webView.setWebChromeClient(wvcc);
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		// Keeps every link navigation inside this WebView instead of passing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				view.loadUrl(url);
				return true;
			}
			
		});
		// Downloads are not started; only a prompt dialog is shown.
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// Exposes this activity's @JavascriptInterface methods to page script under the name
		// "agan".
		webView.addJavascriptInterface(this, "agan");
		webView.loadUrl(linkUrl);

		// Replaces the listener set above, so a tap on the back image finishes the activity
		// through this one.
		backIv.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	MipcaWebViewActivity.this.finish();
		    }
		});
	
	}
	//大文件下载 
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
				PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.open_expore);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			mActivity.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Created when the activity is constructed on the main thread, so posted runnables run there,
	 * while WebView calls the interface methods on another thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		}
		
	};
	
	
				
	/**
	 * Reads sharetitle, sharecontent, shareimg and shareurl from the JSON and passes them to
	 * ShareUtil; a missing key gives null for that field.
	 */
	@JavascriptInterface
	public void callBack(final String json) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.i("","coming str="+json);
					if (!pageOnOwnHost()) {
						return;
					}
					JSONObject jsonObject = JSONObject.parseObject(json);
					String shareTitle = jsonObject.getString("sharetitle");
					String shareContent = jsonObject.getString("sharecontent");
					String shareImg	= jsonObject.getString("shareimg");
					String shareUrl	= jsonObject.getString("shareurl");
					String str = shareTitle+"\n"+shareContent;
					share(shareTitle, shareContent,shareImg,shareUrl);
				}
			});
	}
	
		/**
		 * Stores url before posting, so it is kept even when the host check then returns early;
		 * LoginActivity starts only if the session, its userid or its token is missing.
		 */
		@JavascriptInterface
		public void login(final String url) {
			other_url = url;
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.i("","coming str="+url);
					if (!pageOnOwnHost()) {
						return;
					}
					SessionCache session = SessionCache.getInstance(mActivity);
					if (session==null||session.userid==null||session.token==null) {
						Intent intent=new Intent(mActivity,LoginActivity.class);
						MipcaWebViewActivity.this.startActivityForResult(intent, 0);
					}
				}
			});
	}
	
			/**
			 * Sets the header like onReceivedTitle, but when page script asks for it.
			 */
			@JavascriptInterface
			public void title(final String title) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Log.i("","coming title="+title);
					
							if(title != null && !"".equals(title)){
								titleTv.setText(title);
							}
					}
				});
		}

	/**
	 * Whether the page shown is on the host of the link this screen opened (share and login are
	 * for its own pages only).
	 */
	private boolean pageOnOwnHost() {
		// Hosts are compared ignoring case; a null current URL, or a linkUrl without a host, gives
		// false. Appended token parameters do not change the host.
		String ownHost = Uri.parse(linkUrl).getHost();
		String pageHost = webView.getUrl() == null ? null : Uri.parse(webView.getUrl()).getHost();
		return ownHost != null && ownHost.equalsIgnoreCase(pageHost);
	}

  	private void share(String shareTitle,String shareContent,String iconUrl,String url) {
		ShareUtil.share(getWindow().getDecorView(), this,url,shareTitle,shareContent,iconUrl);
	}
  
	/**
	 * Runs for any request and result code; it sends the stored other_url for checking and leaves
	 * loading to validUrlRequest.
	 */
	@Override
  	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
  		SessionCache.getInstance(mActivity);
  		A80801 redirectUrlRequest= new A80801();
  		redirectUrlRequest.url=other_url;
  		final BaseRequestImpl<A80801> reqData = new BaseRequestImpl<A80801>(redirectUrlRequest,mActivity);
		new validUrlRequest().httpRequest(mActivity, reqData);
  		
  	}
  
	
	
	class webViewClient extends WebViewClient{
	    
		
		public boolean shouldOverrideUrlLoading(WebView view, String url){
	        view.loadUrl(url);
	        return true;
     }
		
		
	}
	
	/**
	 * Handles the A80801 response: an error shows a toast, and a status accepted by checkStatus
	 * parses C80801 from the data.
	 */
	public class validUrlRequest extends AganRequest {
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			PromptUtil.showToast(mActivity, R.string.loading_fail); 
		}
		
		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){
				//校验成功
				C80801 urlResponse = JSON.parseObject(this.getDataJson(),C80801.class); 
				
				// Reapplies the initView setup, including the interface and user agent, before
				// loading the returned url.
				webView  = (WebView) findViewById(R.id.ad_detail_view_id);
				WebSettings setting = webView.getSettings();
				webView.setWebViewClient(new webViewClient());
				webView.setWebChromeClient(wvcc);
				Intent intent = getIntent();
				
				setting.setJavaScriptEnabled(true);//启用js
				webView.addJavascriptInterface(MipcaWebViewActivity.this, "agan");
				// 设置useragent标识
				try {
					setting.setUserAgentString(setting.getUserAgentString()+" agan2015_android_"
						+mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					setting.setUserAgentString(setting.getUserAgentString()+" agan2015_android_1.0.0");
				}
			    webView.loadUrl(urlResponse.url);
			}
		}
		
	}
	
}
