/*
 * Fetches a report page through the P80522 request when the view is created and shows the returned
 * report_url in a WebView with JavaScript enabled. The request carries the city id and, only for a
 * logged-in user, the user id and token. ShowRandomOrderTask shows a loading dialog for the
 * duration of the call and shows a toast on error. The list hooks required by BasePageFragment are
 * present but produce only an unbound ViewHolder row, and item click, loadData and onClick do
 * nothing.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80522;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;

/**
 * The fragment relies on a non-default constructor; when the system recreates it through the empty
 * one, mActivity is taken from the host activity.
 */
@SuppressLint("ValidFragment")
public class TestReportFragment extends BasePageFragment implements View.OnClickListener {
	
	/**
	 * When this is taken from getActivity(), the host must be a RandomOrderActivity or the cast in
	 * onCreateView throws ClassCastException.
	 */
	private RandomOrderActivity mActivity;
	private WebView fragment_user_evaluation_webView;
	
	public TestReportFragment() {};

	public TestReportFragment(RandomOrderActivity mctivity) {
		this.mActivity = mctivity;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	getArguments();
		super.onCreate(savedInstanceState);
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout params are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_user_evaluation, null, false);
		
		fragment_user_evaluation_webView = (WebView) view.findViewById(R.id.fragment_user_evaluation_webView);
		P80522 p80522 = new P80522();
		
		if (mActivity == null) {
			mActivity = (RandomOrderActivity) getActivity();
		}
		CityCache cc = CityCache.getInstance(mActivity);
		// The city id is always sent; userid and token are added only when LoginUtil reports a
		// login.
		p80522.req.header.cityid = String.valueOf(cc.cityId);
		if (LoginUtil.isLogin(mActivity)) {
			SessionCache sc = SessionCache.getInstance(mActivity);
			p80522.req.header.userid = sc.userid;
			p80522.req.header.token = sc.token;
		}
		// The request runs asynchronously, so the view is returned with an empty WebView that
		// fills in later.
		new ShowRandomOrderTask(1).execute(mActivity, p80522);
		return view;
	}
    
	public class ShowRandomOrderTask extends DefaultTask{
		private Dialog dialog;
		private int type;
		public ShowRandomOrderTask(int type) {
			this.type = type;
		}
		@Override
		public void preExecute(){
			super.preExecute();
			
			// The dialog created here is the one dismissed in postExecute, which therefore depends
			// on preExecute having run first.
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}
		
		@Override
		public void onError(DefaultError obj){
			super.onError(obj);
			PromptUtil.showToast(mActivity, R.string.loading_fail);
		}
		
		@Override
		public void onOk(IProtocol protocol){
			super.onOk(protocol);
			P80522 p80522 = (P80522) protocol;
			
			Log.i("p80522.resp.header.status=", p80522.resp.header.status);
			String status = p80522.resp.header.status;
			StatusCode.checkStatus(p80522.resp.header);
			// Only status "10000" loads the report; any other status leaves the WebView blank
			// after checkStatus has handled the header.
			if(status.equals("10000")){
				
				fragment_user_evaluation_webView.loadUrl(p80522.resp.data.report_url);
				fragment_user_evaluation_webView.getSettings().setJavaScriptEnabled(true);
			}
		}

		@Override
		public void postExecute() {
			super.postExecute();
			dialog.dismiss();
		}
	}

    
    @Override
	protected View createView(int position, View convertView) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder(getActivity(), this);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.bindSatkeData(position);
		return holder.view;
	}
    
	
    public class ViewHolder {
		FragmentActivity mActivity;
		View view;
		TestReportFragment fragment;

		public ViewHolder(FragmentActivity mActivity, TestReportFragment fragment) {
			this.mActivity = mActivity;
			this.fragment = fragment;
			view = LayoutInflater.from(mActivity).inflate(R.layout.test_report, null);
			view.setTag(this);
		}

		public void bindSatkeData( int position) {

		}
	}
	
    
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	protected void loadData(int from, int type) {
		
	}

	@Override
	public void onClick(View v) {
	}
}
