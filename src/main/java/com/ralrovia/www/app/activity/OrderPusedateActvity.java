/*
 * Shows an order's delivery details and lets the user pick a date on which to resume delivery. On
 * creation it reads the intent extras into the header views and loads an asset text into the
 * notice view. It also starts an OrderTimeTask request for the order's restore dates. When that
 * response reports status "10000", it stores the order info and fills the spinner, and selecting
 * an item records the matching value in dekve_num. The confirm button sends that value with the
 * order number through PasueRequest, which on success returns the new pause and shipping status
 * with result code 999 and closes.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80336;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80336;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.BirefBean;
import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.bean.RestoreBean;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80336;
import com.ralrovia.www.app.protocol.impl.P80341;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.Spanny;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 
 * 修改恢复配送日期类
 *
 */
public class OrderPusedateActvity extends BaseActivity {
    private TextView my_title,ordersn,ostext,packname,ship_times,remain_times,totle_times,date1,date2;
    
    private Spinner myspinner;
    private Button config;
    private String id;
    private BirefBean bref;
    private OrderInfo info;
    /**
     * Parallel arrays indexed like rlist: newdate holds the spinner labels and newnum holds the
     * value sent on confirm for the same position.
     */
    private String[] tree,date,delv,num,newnum,newdate;
    /**
     * dekve_num holds the newnum entry of the spinner item last selected; hposition is handed back
     * unchanged to the caller in every result intent.
     */
    private String dekve_num,hposition,sn;
    private List<RestoreBean> rlist;
    ArrayAdapter<String> pstime = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_ps);
        initView(savedInstanceState);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        my_title= (TextView) findViewById(R.id.title_tv_new);
        my_title.setText(R.string.order_pasdate);
        backIv = (TextView)findViewById(R.id.back_iv_new);
        backIv.setVisibility(View.VISIBLE);
        if(backIv!=null){
            backIv.setOnClickListener(this);
        }
        packname=(TextView) findViewById(R.id.os_timename);
        ordersn=(TextView) findViewById(R.id.os_number);
        ship_times=(TextView) findViewById(R.id.os_odrstatenumber);
        totle_times=(TextView) findViewById(R.id.os_totl);
        date1=(TextView) findViewById(R.id.os_datenumber);
        date2=(TextView) findViewById(R.id.os_number1);
        remain_times=(TextView) findViewById(R.id.os_synumber);
        ostext=(TextView) findViewById(R.id.os_text1);
        myspinner=(Spinner) findViewById(R.id.os_myspiner1);
        config=(Button) findViewById(R.id.os_button1);
        config.setOnClickListener(this);
        
        Intent intent=getIntent();
        // The launching intent must carry extras, since getExtras() is dereferenced directly for
        // the order id, list position and package name.
        id=intent.getExtras().getString("orderid");
        hposition= intent.getExtras().getString("hposition");
        packname.setText(intent.getExtras().getString("packname"));
        ship_times.setText(intent.getStringExtra("ship_times"));
        remain_times.setText(intent.getStringExtra("remain_times"));
        // Both extras must be decimal integer strings; for example "3" shipped and "7" remaining
        // show a total of 10, while a missing or non-numeric value makes parseInt throw during
        // creation.
        int totle=Integer.parseInt(intent.getStringExtra("ship_times"))+Integer.parseInt(intent.getStringExtra("remain_times"));
         totle_times.setText(totle+"");
        SessionCache cache = SessionCache.getInstance(mActivity);
        CityCache cityc=CityCache.getInstance(mActivity);
        P80341 protocol = new P80341();
      	protocol.req.data.order_id = id;
        // The request carries the order id plus the session token, user id and city id taken from
        // the two caches.
        protocol.req.header.token=cache.token;
        protocol.req.header.userid=cache.userid;
        protocol.req.header.cityid=String.valueOf(cityc.cityId);
        // The response is handled later in OrderTimeTask.onOk; until then info stays null and
        // tapping confirm does nothing.
        new OrderTimeTask().execute(mActivity, protocol);
       
         Showtext();
          
        
       
    }
    //读取text文档
    public void Showtext() {
        try {
            //获取项目中的text文档
            InputStream is = getAssets ().open ("order1.txt"); 
            // The buffer is sized from available() and filled by one read call before decoding it
            // as UTF-8.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            
            String  st = new String (buffer, "UTF-8"); 
            ostext.setText(st) ; 
            
        } catch (IOException e) {
            // Any IOException, such as the asset not existing, is rethrown unchecked, so creating
            // the activity fails.
            throw new RuntimeException(e);
        }
    }

    
	@Override
	public void onClick(View arg0) {
	    // The on-screen back button returns RESULT_OK with an empty intent, the same result
	    // onKeyDown gives for the hardware back key.
	    if(arg0.getId()==backIv.getId()){
            Intent intent = new Intent();
            mActivity.setResult(RESULT_OK, intent);
            mActivity.finish();   
        }else if(arg0.getId()==config.getId() && info!=null){
            // info is only set by a successful OrderTimeTask, so tapping confirm before that
            // response arrives is ignored.
            Log.i("osn==",""+info.getOrder_sn());
            Log.i("dekve==",""+dekve_num);
            SessionCache cache = SessionCache.getInstance(mActivity);
        	CityCache cityc=CityCache.getInstance(this);
        	A80336 restoreDeliveryRequest = new A80336();
        	// The restore value is the "delivery date_delivery number" string built in
        	// OrderTimeTask for the currently selected spinner item.
        	restoreDeliveryRequest.restore_delivery=dekve_num;
        	restoreDeliveryRequest.order_sn=info.getOrder_sn();
        	BaseRequestImpl<A80336> reqData = new BaseRequestImpl<A80336>(restoreDeliveryRequest,mActivity);;
        	// The reply is handled by PasueRequest.onRequestSuccess.
        	new PasueRequest().httpRequest(mActivity, reqData);
        }
		
	}
	
	/**
	 * 点击系统返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		 // Only the first back event (repeat count zero) is consumed here; held-key repeats and
		 // all other keys go to the default handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		        Intent intent = new Intent();          
		        mActivity.setResult(RESULT_OK, intent);
		        mActivity.finish();        
		        flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	//恢复配送的网络请求
	public class PasueRequest extends AganRequest{
        @Override
        public void onRequestSuccess(String reponseStr) {
            // Only when checkStatus accepts "10000" is the reply parsed and returned; otherwise
            // the activity stays open.
            if(checkStatus("10000")){
                    C80336 cc= JSON.parseObject(getDataJson(), C80336.class);
                    Intent intent = new Intent();
                    intent.putExtra("hposition", hposition);
                    // The key is spelled pause_staus as written, so the receiving screen must read
                    // that exact key.
                    intent.putExtra("pause_staus", cc.getPause_status());
                    intent.putExtra("pause_status_str", cc.getPause_status_str());
                    intent.putExtra("shipping_status", cc.getShipping_status());
                    intent.putExtra("hposition", hposition);
                    // Result code 999 lets the caller tell a completed restore apart from the
                    // RESULT_OK sent on plain back navigation.
                    setResult(999, intent);
                    mActivity.finish();        
                
            }
        }
        
    }
	
	/**
	 * 
	 * 暂停 恢复日期
	 * 
	 */
	public class PasueTask extends DefaultTask{
        /**
         * Handles a P80336 reply: status "10000" returns RESULT_OK with hposition and finishes,
         * then a non-null message from StatusCode is shown as a toast, otherwise finish() is
         * called.
         */
        @Override
        public void onOk(IProtocol protocol) {
             super.onOk(protocol);
             P80336 p80336=(P80336)protocol;
           
             String status = p80336.resp.header.status;
              Log.i("P80336 status=", status);
              // errMsg is computed before the status test and decides between the toast and
              // finish() below.
              String errMsg = StatusCode.checkStatus(p80336.resp.header);
             if(status!=null && !"".equals(status) && "10000".equals(status)){
                     Intent intent = new Intent();
                     intent.putExtra("hposition", hposition);
                     mActivity.setResult(RESULT_OK, intent);
                     mActivity.finish();  
                   
             }
             if(errMsg!=null){
                 PromptUtil.showToast(mActivity, errMsg);
             }else{
                 finish();
             }

        }
        
    }
	/**
	 * 
	 * 配送时间详情
	 * 
	 */
	public class OrderTimeTask extends DefaultTask{
        @Override
        public void onOk(IProtocol protocol) {
             super.onOk(protocol);
             P80341 p=(P80341)protocol;
           
             String status = p.resp.header.status;
              Log.i("P80341 status=", status);
              String errMsg = StatusCode.checkStatus(p.resp.header);
             if(status!=null && !"".equals(status) && "10000".equals(status)){
                 // Setting info here is what enables the confirm button in onClick.
                 info=p.resp.data.order_info;
                 Log.i("info==",""+info.getPackage_name());
                 ordersn.setText(info.getOrder_sn());
                 date1.setText(info.getBegin_date());
                 date2.setText(info.getNext_date());
                 rlist=p.resp.data.restore_time;
                 // All six arrays are sized to the restore list, so index i in each refers to
                 // rlist entry i.
                 tree=new String[rlist.size()];
                 date=new String[rlist.size()];
                 delv=new String[rlist.size()];
                 num=new String[rlist.size()];
                 newnum=new String[rlist.size()];
                 newdate=new String[rlist.size()];
                 Log.i("size==",""+rlist.size());
                 for (int i = 0; i < rlist.size(); i++) {
                       String weekNum=rlist.get(i).getWeek_num();
                       tree[i]=weekNum;
                       String delvdatenew=rlist.get(i).getDelivery_date_new();
                       date[i]=delvdatenew;
                       // The label joins delivery_date_new and week_num with no separator; for
                       // example "D" and "W" give the label "DW".
                       StringBuffer calg=new StringBuffer(date[i]);
                       calg.append(tree[i]);
                       newdate[i]=calg.toString();
                       String delvdate=rlist.get(i).getDelivery_date();
                       delv[i]=delvdate;
                       String delnum=rlist.get(i).getDelivery_num();
                       num[i]=delnum;
                       // The submitted value is delivery_date, an underscore, then delivery_num;
                       // for example "D" and "3" give "D_3".
                       StringBuffer delvdate2=new StringBuffer(delvdate);
                       delvdate2.append("_");
                       String str=delvdate2.toString();
                       StringBuffer delvdate3=new StringBuffer(str);
                       delvdate3.append(delnum);
                       String sas=delvdate3.toString();
                       newnum[i]=sas;
                       Log.i("newdate==",""+newdate[i]);
                     
                 }
                 // The adapter shows newdate, so spinner position i maps to newnum[i].
                 pstime=new ArrayAdapter<String>(OrderPusedateActvity.this,  
                         R.layout.myspinner_item, newdate);
                       myspinner.setAdapter(pstime);
                       Spanny sstr = new Spanny(
                               "   请选择恢复日期",
                               new ForegroundColorSpan(getResources().getColor(R.color.base_black)),
                               new AbsoluteSizeSpan(14, true));

                     myspinner.setPrompt(sstr);
                     
                     myspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View view,
                                    int arg2, long arg3) {
                             // arg2 is the selected position in newdate, used to pick the value at
                             // the same index in newnum.
                             dekve_num=newnum[arg2];
                                 }
                             @Override
                             public void onNothingSelected(AdapterView<?> arg0) {
                                 }
                     });
                   
             }
             if(errMsg==null){
                 finish();
             }

        }
        
    }

}
