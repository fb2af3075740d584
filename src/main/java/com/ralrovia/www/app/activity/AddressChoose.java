/*
 * Shows the user's saved consignee addresses so one can be picked and handed back to the calling
 * checkout screen as an activity result. On creation it reads the gift-card city and address
 * filter from the launching intent, then loadData sends an A80311 request whose
 * ShowAddressListRequest callback fills addressList and dafaultId before the animated adapter
 * redraws. Tapping a row sends an A80312 request for that address id, then returns the address
 * fields to OrderCheckOut and finishes without waiting for the reply. The edit icon and the
 * confirm button open EditaddressActivity or NewAddress with request code 1, and onActivityResult
 * passes their data on in the same way.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80311;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80312;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80311;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.anim.SwingBottomInAnimationAdapter;
import com.ralrovia.www.app.bean.CheckOrderBean;
import com.ralrovia.www.app.dialog.DefineSmallProgressDialog;
import com.ralrovia.www.app.protocol.impl.AddressJsonBean;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人地址页面
 */
@SuppressLint("ResourceAsColor")
public class AddressChoose extends BasePageActivity {

	/**
	 * Replaced wholesale by each successful list response and read by the adapter for its count
	 * and rows; it starts empty, so the list shows no rows before the first response.
	 */
	private List<AddressJsonBean> addressList = new ArrayList<AddressJsonBean>();
	private TextView my_title;//title
	private TextView back_iv_new;//新标题栏返回按钮
	private RelativeLayout address_sure;//确定按钮
	/**
	 * Compared with each row's id in getView to decide which row shows the selected mark.
	 */
	private String dafaultId;//默认收货地址id
	private Dialog progressDialog;//加载数据
	/**
	 * Falls back to -1 when the launching intent carries no "addrCity" extra.
	 */
	private int addrCity;//城市id
	private String addressFilter;//地址过滤条件
	/**
	 * When non-null and non-empty it replaces the cached city id in both the request body and
	 * header, and is forwarded to the edit and new-address screens.
	 */
	private String gifyCardCity;//礼品卡赠送地区
	private SwingBottomInAnimationAdapter animAdapter;//动画
	/**
	 * Substituted for a null name, mobile or address id in the result passed back to checkout.
	 */
	private final String EMPTY_STR = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_mg);
		// Runs after setContentView so every findViewById call in initView can find its view.
		initView(savedInstanceState);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_address_choose_text);
		back_iv_new=(TextView)findViewById(R.id.back_iv_new);
		back_iv_new.setVisibility(View.VISIBLE);
		back_iv_new.setOnClickListener(mGoBack);
		address_sure=(RelativeLayout)findViewById(R.id.address_sure);
		address_sure.setOnClickListener(this);
		
		addrCity = getIntent().getIntExtra("addrCity", -1);//收货人城市id。
		gifyCardCity=getIntent().getStringExtra("gifyCardCity");//赠送礼品卡地区地址
		addressFilter = getIntent().getStringExtra("addressFilter");//地址过滤条件
		// The row adapter is wrapped for the swing-in animation; the wrapper is bound to the
		// inherited listView before being set, and later refreshes go through the wrapper.
		animAdapter = new SwingBottomInAnimationAdapter( new MyAddressAdapter());
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);
		// Created before the first load so loadData can show it.
		progressDialog = new DefineSmallProgressDialog(mActivity);
		loadData(0, 1);
	}
	@Override
	//监听返回结果
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Results from both child screens arrive here under request code 1; only a non-null intent
		// whose isHaveData is true leads to returning an address, otherwise the page stays open
		// unchanged.
		if(data!=null){
			boolean isHaveData=data.getBooleanExtra("isHaveData", false);
			data.getBooleanExtra("isFromNewAddress", false);
			data.getStringExtra("district");
			data.getStringExtra("area");
			String address=data.getStringExtra("tv_address");
			String name=data.getStringExtra("name");
			String mobile=data.getStringExtra("mobile");
			String address_id=data.getStringExtra("address_id");
			//backup_phone
			String tel2=data.getStringExtra("tel2");
			boolean isHaveTel2=data.getBooleanExtra("isHaveTel2", false);
			if (isHaveData)
			{
				//当返回值不为空的时候
				Intent intent =new Intent(this, OrderCheckOut.class);
				intent.putExtra("tv_address", address);
				// Null name, mobile and address id become "", while the address and tel2 are
				// forwarded exactly as received, possibly null.
				intent.putExtra("tv_name", name==null?EMPTY_STR:name);
				intent.putExtra("tv_phone", mobile==null?EMPTY_STR:mobile);
				intent.putExtra("address_id", address_id==null?EMPTY_STR:address_id);
				intent.putExtra("isHaveTel2", isHaveTel2);
				intent.putExtra("isAddressChange", true);
				intent.putExtra("tel2view", tel2);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}
	@Override
	protected View createView(int position, View convertView) {
		return null;
	}
	@Override
	protected void loadData(int from, int type) {
		// Shown before the request and dismissed in onRequestOver once it ends.
		if(progressDialog!=null)
			progressDialog.show();
		SessionCache.getInstance(mActivity);
		CityCache city = CityCache.getInstance(mActivity);
		A80311 addressFilterRequest=new A80311<>();
		addressFilterRequest.address_filter=addressFilter;
		// The same city goes into body and header: gifyCardCity "12" gives cityid "12", while a
		// null or "" value uses the cached city, so cityId 5 gives "5".
		if ((gifyCardCity!=null)&&!"".equals(gifyCardCity)){
			addressFilterRequest.cityid=gifyCardCity;
		}else {
			addressFilterRequest.cityid=String.valueOf(city.cityId);
		}
		BaseRequestImpl<A80311> reqData = new BaseRequestImpl<A80311>(addressFilterRequest, mActivity);
		if ((gifyCardCity!=null)&&!"".equals(gifyCardCity)){
			reqData.header.cityid=gifyCardCity;
		}else {
			reqData.header.cityid=String.valueOf(city.cityId);
		}
		new ShowAddressListRequest().httpRequest(mActivity, reqData);
	}
	
	public class ShowAddressListRequest extends AganRequest{

		@Override
		public void onRequestSuccess(String responseStr) {
			// Only status "10000" updates the data; any other status keeps the previous
			// addressList and dafaultId, and the dialog still closes in onRequestOver.
			if(checkStatus("10000")){
				String json = getDataJson();
				C80311 data = JSON.parseObject(json, C80311.class);
				// A response lacking default_address_id leaves no address marked as default.
				dafaultId = data.default_address_id != null ? data.default_address_id.getAddress_id() : null;
				// A null address list keeps the rows already shown instead of emptying them.
				if(data.address != null){
					addressList = data.address;
				}
				// doComplete gets a one-element placeholder list; the visible rows come from
				// MyAddressAdapter reading addressList.
				List<CheckOrderBean> dataList = new ArrayList<CheckOrderBean>();
				CheckOrderBean cob = new CheckOrderBean();
				dataList.add(cob);
				doComplete(1, dataList, 0);
				// Makes the wrapped adapter re-read getCount and redraw rows from the new
				// addressList.
				animAdapter.notifyDataSetChanged();
			}
		}
		@Override
		public void onRequestOver() {
			// Base handling runs first, then the dialog opened in loadData is dismissed.
			super.onRequestOver();
			if(progressDialog!=null)
				progressDialog.dismiss();
		}		
	}
	

	/**
	 * Builds the same single placeholder entry that the success callback passes to doComplete.
	 */
	public List<CheckOrderBean> getData() {
		List<CheckOrderBean> dataList = new ArrayList<CheckOrderBean>();
		CheckOrderBean cob = new CheckOrderBean();
		dataList.add(cob);
		return dataList;
	}
	
	/**
	 * Row view holder stored as the convertView tag so a recycled row keeps its holder.
	 */
	class MyHolder{
		TextView backup_phone;//备用电话
		TextView  consignee;//收货人名称
		TextView consignee_phone;//收货人电话
		TextView consignee_address;//收货人地址
		ImageView edit_address_btn;//编辑地址
		ImageView address_selected;//选中地址
		RelativeLayout address_content;//收货人地址区域
	}
	
	class MyAddressAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return addressList != null ? addressList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyHolder holder = null;
			// A row is inflated only when none is being recycled; either way its child views are
			// looked up again below.
			if(convertView == null){
				convertView = mActivity.getLayoutInflater().inflate(R.layout.activity_address_choose, null);
				holder = new MyHolder();
				convertView.setTag(holder);
			}else{
				holder = (MyHolder) convertView.getTag();
			}
			holder.backup_phone = (TextView) convertView.findViewById(R.id.backup_phone);
			holder.consignee = (TextView) convertView.findViewById(R.id.consignee);
			holder.consignee_phone = (TextView) convertView.findViewById(R.id.consignee_phone);
			holder.consignee_address = (TextView) convertView.findViewById(R.id.consignee_address);
			holder.edit_address_btn = (ImageView) convertView.findViewById(R.id.edit_address_btn);
			holder.address_selected = (ImageView) convertView.findViewById(R.id.address_selected);
			holder.address_content = (RelativeLayout) convertView.findViewById(R.id.address_content);
			
    		final AddressJsonBean bean = addressList.get(position);//获取当前索引的地址信息
    		// The backup phone line appears only for a non-empty tel_2; null or "" hides it with
    		// GONE so it takes no space.
    		if(bean.getTel_2()!=null&&!bean.getTel_2().equals("")){
    			holder.backup_phone.setText("备用电话："+bean.getTel_2());
    			holder.backup_phone.setVisibility(View.VISIBLE);
    		}else{
    			holder.backup_phone.setVisibility(View.GONE);
    		}
    		
    		//选中的默认地址
    		if(!bean.getId().equals(dafaultId))
    			holder.address_selected.setVisibility(View.INVISIBLE);
    		else
    			holder.address_selected.setVisibility(View.VISIBLE);
    			// Despite the indentation, only the visibility call above belongs to the if/else;
    			// this and the following lines run for every row. With a null dafaultId the equals
    			// test is false, so every mark is INVISIBLE.
    			holder.consignee_phone.setText(bean.getMobile() != null && !bean.getMobile().equals("") ? bean.getMobile() : "");//收货人手机号
    			holder.consignee.setText(bean.getConsignee() != null && !bean.getConsignee().equals("") ? bean.getConsignee() : "");//收货人姓名
    			StringBuilder builder = new StringBuilder();
    			// City, district, area and street are joined with single spaces and nulls become
    			// "", so city "A", district null, area "B", street "C" gives "A  B C".
    			builder.append(addressList.get(position).getCity_name() == null ? "" : addressList.get(position).getCity_name() ).append(" ")
    			.append( addressList.get(position).getDistrict_name() == null  ? "" :addressList.get(position).getDistrict_name()).append(" ")
    			.append(addressList.get(position).getArea_name()== null ? "" : addressList.get(position).getArea_name()).append(" ")
    			.append( addressList.get(position).getAddress_name()== null ? "" : addressList.get(position).getAddress_name());
    			holder.consignee_address.setText( builder.toString());//收货人地址
    			// The address id is tagged under the button's own id so the listener reads it from
    			// the clicked view rather than from a captured row position.
    			holder.edit_address_btn.setTag(R.id.edit_address_btn, bean.getId());
    			
    			
    			//修改地址按钮
    			holder.edit_address_btn.setOnClickListener(new View.OnClickListener(){

    				@Override
    				public void onClick(View v) {
    					final String addr_id=(String)v.getTag(R.id.edit_address_btn);
    					Intent intent =new Intent(mActivity, EditaddressActivity.class);
    					if((gifyCardCity!=null)&&!"".equals(gifyCardCity)){
    						intent.putExtra("gifyCardCity", gifyCardCity);
    					}
    					intent.putExtra("getid",addr_id);
    					//修改和新增地址一个页面所以要做标记.
    					intent.putExtra("isfromCheckOut",true);
    					// Uses the same request code as the new-address screen, so the result is
    					// handled by onActivityResult.
    					startActivityForResult(intent, 1);
    				}

    			});
    			// The bean is re-tagged on every getView call, so the click handler reads the
    			// row's current address even after the view was recycled for another position.
    			holder.address_content.setTag(R.layout.activity_address_choose, bean);
    			final MyHolder finalHolder = holder;
    			
    			holder.address_content.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AddressJsonBean bean = (AddressJsonBean) finalHolder.address_content.getTag(R.layout.activity_address_choose);
						String address = "";
						address = new StringBuilder()
						.append(bean.getCity_name() == null ? "" :bean.getCity_name())
						.append(" ").append(bean.getDistrict_name() == null ? "" :bean.getDistrict_name())
						.append(" ").append(bean.getArea_name() == null ? "" :bean.getArea_name())
						.append(" ").append(bean.getAddress_name() == null ? "" :bean.getAddress_name()).toString();
	        		 //选择默认地址，刷新上一个页面的地址
						SessionCache cache = SessionCache.getInstance(mActivity);
	        			//接口参数
	        			A80312 defaultAddressRequest = new A80312<>();
	        			defaultAddressRequest.address_id = bean.getId();//收获地址id
	        			defaultAddressRequest.userid = cache.userid;//用户ID
	        			BaseRequestImpl<A80312> reqData = new BaseRequestImpl<A80312>(defaultAddressRequest, mActivity);
	        			// The default-address request is sent without waiting, and the activity
	        			// finishes right after, so its reply cannot change the data returned here.
	        			new ChooseDefaultAddressTask().httpRequest(mActivity, reqData);
	        			Intent intent =new Intent(AddressChoose.this, OrderCheckOut.class);
	        			intent.putExtra("address_id", bean.getId());
	        			intent.putExtra("tv_address", address);
	        			intent.putExtra("tv_name", bean.getConsignee());
	        			intent.putExtra("tv_phone", bean.getMobile());
	        			// The tel2view and isHaveTel2 extras are added only for a non-empty tel_2;
	        			// otherwise the intent carries neither.
	        			if((bean.getTel_2()!=null)&&!"".equals(bean.getTel_2().toString())){
	        			intent.putExtra("tel2view", bean.getTel_2().toString());
	        			intent.putExtra("isHaveTel2", true);
	        			}
	        			intent.putExtra("isAddressChange", true);
	        			 //finish跳回原结算页面
	        			setResult(Activity.RESULT_OK, intent);
	        			AddressChoose.this.finish();
					}
				});
			return convertView;
		}
		
	}
	
//选择设置默认地址
	public class ChooseDefaultAddressTask extends AganRequest{

		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Only the confirm button is routed to this listener, and it opens the new-address screen
		// flagged as coming from checkout.
		if(view.getId()==address_sure.getId())
		{
			//打开新增地址
			Intent intent=new Intent(this,NewAddress.class);
			intent.putExtra("isfromCheckOut",true);
			// The gift-card city is forwarded only when non-empty, matching the edit-address path.
			if ((gifyCardCity!=null)&&!"".equals(gifyCardCity))
			intent.putExtra("gifyCardCity", gifyCardCity);
			startActivityForResult(intent, 1);
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
	}
	/**
	 * Returns RESULT_OK with empty payType and sendDate but no address extras, so the caller
	 * receives no isAddressChange flag.
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener()
	  {
	    @Override
	    public void onClick(View arg0) {
	    	Intent intent =new Intent(AddressChoose.this, OrderCheckOut.class);
 			intent.putExtra("payType", "");
 			intent.putExtra("sendDate", "");
	    	setResult(Activity.RESULT_OK, intent);
			AddressChoose.this.finish();
	    }
  };
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The hardware back key gets the same result as the title-bar back button; the
		// repeat-count check acts only on the first key event, and returning true stops the
		// default back handling from also finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent =new Intent(AddressChoose.this, OrderCheckOut.class);
 			intent.putExtra("payType", "");
 			intent.putExtra("sendDate", "");
 			setResult(Activity.RESULT_OK, intent);
			AddressChoose.this.finish();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
