/*
 * Builds a contact page whose content lives in a footer view added to the inherited list, since
 * the list itself has no rows: createView returns null and loadData completes at once. initView
 * wires the text views and sends a request whose header carries the cached city id.
 * ContRequest.onRequestSuccess then fills the views with section titles, name/value strings and
 * the app version name, or closes the page on another status. Tapping the phone view dials
 * whatever number the response placed in it.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80316;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80316;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.ContactBean;
import com.ralrovia.www.app.bean.NameBean;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Vector;

public class PersonalContactActivity extends BasePageActivity {
	private TextView my_title;
	private TextView title1;
	private TextView title2;
	private TextView con_phone;
	private TextView wxtext;
	private TextView weitext;
	private TextView wxketext;
	private TextView malltext;
	private TextView sontext;
	private TextView soutext;
	private TextView vsontext;
	private TextView phone;
	/**
	 * Sections parsed from the response; namebean is overwritten per section, so after parsing it
	 * holds the last section's list.
	 */
	private List<ContactBean> conbean;
	private List<NameBean> namebean;
	private String[] phnames;
	private String[] phs;
	private String[] vsname;
	private Vector<String> vor;
	private Vector<Vector<String>> vetor;
	private String[] vsvalus;
	private String[] wkname;
	private String[] wkvalus;
	private String[] wxname;
	private String[] wxvalus;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_pulldown_nofooter_new);		
		initView(savedInstanceState);
	}
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Inflated with no parent and added as a list footer, so its views are found through the
		// activity once the footer is attached.
		View view= LayoutInflater.from(mActivity).inflate(R.layout.personol_center, null);
		my_title= (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_contact_text);
			
		listView.addFooterView(view);
		title1= (TextView)findViewById(R.id.ctn_textview1);
		title2= (TextView)findViewById(R.id.ctn_textview9);
		con_phone= (TextView)findViewById(R.id.textphone);	
		wxtext= (TextView)findViewById(R.id.ctn_textview3);
		weitext= (TextView)findViewById(R.id.ctn_textview6);
		wxketext= (TextView)findViewById(R.id.ctn_textview4);
		malltext= (TextView)findViewById(R.id.ctn_textview8);
		soutext= (TextView)findViewById(R.id.ctn_textview7);
		vsontext= (TextView)findViewById(R.id.ctn_textview11);
		sontext= (TextView)findViewById(R.id.ctn_textview10);
		phone= (TextView)findViewById(R.id.ctn_phonetext);
		
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (backIv != null) {
			backIv.setOnClickListener(this);
		}
		SessionCache.getInstance(mActivity);
		CityCache cityCache = CityCache.getInstance(mActivity);
		A80316 request = new A80316();
		BaseRequestImpl<A80316> reqData=new BaseRequestImpl<A80316>(request,mActivity);
		// The request header carries the cached city id as a string.
		reqData.header.cityid = String.valueOf(cityCache.cityId);
		// The reply is handled by ContRequest.onRequestSuccess, which fills the views found above.
		new ContRequest().httpRequest(mActivity, reqData);
		phone.setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	public void onClick(View v) {
		if (v.getId() == backIv.getId()) {
			finish();
		}
		else if(v.getId()==phone.getId()){
			Log.i("phone==", phone.getText().toString());
			Intent intent = new Intent();  
            // ACTION_CALL places the call directly rather than opening the dialer, so the app
            // needs the CALL_PHONE permission.
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:"+phone.getText().toString()));//连接地址为传递过来的号码
            startActivity(intent);
		}
		
	}
	@Override
	protected View createView(int position, View convertView) {
		return null;
	}
	
	@Override
	protected void loadData(int from, int type) {
			// Reports completion to the base class straight away with the inherited datas and 0.
			super.doComplete(type, datas, 0);
		
	}
	public class ContRequest extends AganRequest { 
		public void onRequestSuccess(String responseStr) {
			// Only a reply that passes checkStatus for "10000" is parsed; any other status closes
			// the activity.
			if (checkStatus("10000")) {
				C80316 c80316 = JSON.parseObject(responseStr, C80316.class);
				conbean = c80316.data;
			    String[] titles = new String[conbean.size()];
			    phnames = new String[4];
			    phs= new String[4];
			    
			    // Flattens every section's pairs in order as name, value, name, value; for example
			    // sections A {n1=v1, n2=v2} and B {n3=v3} give [n1, v1, n2, v2, n3, v3].
			    Vector vec = new Vector(8);//依次装所有名称和值
			    for(int i=0;i<conbean.size();i++){
					ContactBean bean = conbean.get(i);
				    namebean = bean.getList();
					
					titles[i]=bean.getTitle();
					
					Log.i("title", titles[i]);
					for(int j = 0;j<namebean.size();j++){
						NameBean nmbean = namebean.get(j);
						String nms= nmbean.getName();
						String vs= nmbean.getValue();
						vec.add(nms);
						vec.add(vs);
					}
                    
				}
			    
			    // Needs at least two sections and seven flattened entries; entry 1, the first
			    // value, becomes the dial number used by onClick, and entries past index 6 are not
			    // shown.
			    title1.setText(titles[0]);
			    title2.setText(titles[1]);
			    con_phone.setText(vec.get(0).toString());
			    phone.setText(vec.get(1).toString());
			    wxtext.setText(vec.get(2).toString());
			    weitext.setText(vec.get(3).toString());
				wxketext.setText(vec.get(4).toString());
				soutext.setText(vec.get(5).toString());
			    vsontext.setText(vec.get(6).toString());
		
				try {
					// Shows the installed version name; a lookup failure is only printed and
					// leaves that view as it was.
					sontext.setText(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}				
			}else{
					finish();
			}
		}
	}

	

	
}
