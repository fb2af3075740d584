/*
 * Lets the user choose a birthday in a date dialog, rejects dates later than today, and sends the
 * choice to the server. initView puts the "birth" extra into a read-only field and seeds the
 * dialog with that date or, if none is set, with today. Tapping the field opens the dialog, and
 * its listener writes a valid choice back to the field. The save button sends the field text with
 * the session user id. On success, ChooseBirth caches the birthday and returns it to the caller.
 * When the server reports no login, it clears the session and opens the login screen.
 */
package com.ralrovia.www.app.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80310;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;

import java.util.Calendar;

public class BirthdayActivity extends BaseActivity {
	private Button mybtn1 = null;
	private int ht=0;
	private TextView my_title;
	private EditText birthtext;
	private View layout;
	/**
	 * Starts as the current time in initView, then dateListener overwrites it with each picked
	 * date, whether or not that date is accepted.
	 */
	private Calendar c = null;
	MyDatePickDialog datalog;
	/**
	 * Today's year, zero-based month and day, read once in initView. They are the upper bound that
	 * dateListener checks against.
	 */
	private int cuyear;
	private int cumonth;
	private int cudate;
	private int mycuyear;
	private int mycumonth;
	private int mycudate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birth_choose);			
		// 初始化页面
		initView(savedInstanceState);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		my_title = (TextView)this.findViewById(R.id.title_tv_new);
 		my_title.setText(R.string.birthday);
 		
		/** 获得backIv **/
		backIv = (TextView) findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if (null != backIv) {
			backIv.setOnClickListener(this);
		}

       mybtn1 =  (Button) findViewById(R.id.mybutton2);
 	      mybtn1.setOnClickListener(this);
 	      
 	    birthtext =(EditText)findViewById(R.id.txtbirth);
 	    Intent intent = getIntent();
 	    String bst = intent.getExtras().getString("birth");
 	    birthtext.setText(bst);
 	    birthtext.setOnClickListener(this);
 	    // With no input type, no keyboard opens, so the field changes only through the dialog.
 	    birthtext.setInputType(InputType.TYPE_NULL);
 	    

 	    /*初始化时间*/
 	    c = Calendar.getInstance();
 	    cuyear = c.get(Calendar.YEAR);
 	    cumonth = c.get(Calendar.MONTH);
 	    cudate = c.get(Calendar.DAY_OF_MONTH);
 	    // An empty value or "0000-00-00" counts as no birthday, so the dialog opens on today.
 	    if(TextUtils.isEmpty(birthtext.getText().toString().trim())||"0000-00-00".equals(birthtext.getText().toString().trim())){
 			  datalog = new MyDatePickDialog(this, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
 	    }else{
           // Expects year-month-day split by dashes. For example, "1990-05-17" gives 1990, 5 and
           // 17. The month becomes 4 because the picker counts months from zero, and a month of 0
           // is left as 0.
           String s[] =  birthtext.getText().toString().trim().split("-");
           mycuyear = Integer.parseInt(s[0]);
           mycumonth = Integer.parseInt(s[1]);
           if(mycumonth>0){
        	   mycumonth--;
            }
           mycudate = Integer.parseInt(s[2]);
           datalog = new MyDatePickDialog(this, dateListener, mycuyear, mycumonth,mycudate);
          }
	}
	@Override
	public void onClick(View v) {
	     if(v.getId()==R.id.back_iv_new){//返回
				mActivity.finish();
	     /*调用时间的选择设置*/
	     }else if(v.getId()==birthtext.getId()){
              datalog.show();
              /*保存数据到服务器*/
           } else if(v.getId()==mybtn1.getId()){
        	   SessionCache session = SessionCache.getInstance(mActivity);
        	   // The request sends the field text as shown, together with the cached session user
        	   // id.
        	   A80310 setBirthdayRequest = new A80310<>();
   	           setBirthdayRequest.birthday = birthtext.getText().toString();
   	           setBirthdayRequest.userid = session.userid;		
   	           BaseRequestImpl<A80310> reqData = new BaseRequestImpl<A80310>(setBirthdayRequest,mActivity);
   	           ChooseBirth p = new ChooseBirth();
		       p.httpRequest(mActivity, reqData);
           }
		
	}
	public  class ChooseBirth extends AganRequest{
		@Override
	    public void onRequestSuccess(String responseStr) {
	    	// Status "10000" means the save succeeded and "10024" means the user is not logged in.
	    	// Any other status leaves the screen open with no action.
	    	if(checkStatus("10000")){//设置成功后保存生日
	    		SessionCache session = SessionCache.getInstance(mActivity);
				session.birthday = birthtext.getText().toString();
				session.save();				
				String bith = birthtext.getText().toString();
				/***设置生日跳转到用户信息*/
				Intent intent = new Intent();  
				intent.putExtra("bith", bith);  
		        // The caller gets result code 1001 with the date under the extra key "bith".
		        setResult(1001, intent);  
				finish();
	    	}else if(checkStatus("10024")){//没有登录状态
	    		SessionCache session = SessionCache.getInstance(mActivity);
				session.del();
				/*跳转到用户登录页面*/
				Intent intent = new Intent(mActivity,LoginActivity.class);
				startActivity(intent);
				finish();	
	    	} 
	    }
	}
	/**
	 * 生日选择对话框，onStop时不做任何处理
	 */
	public static class MyDatePickDialog extends DatePickerDialog{

	    public MyDatePickDialog(Context context, OnDateSetListener callBack,int year, int monthOfYear, int dayOfMonth) {
	        super(context, callBack, year, monthOfYear, dayOfMonth);
	    }

	    @Override
	    protected void onStop() {
	    }
	}	    
	 /**
     * 此处将点击了年月日后的日期设置到上面的文本框内，
     */
	 DatePickerDialog.OnDateSetListener dateListener=new DatePickerDialog.OnDateSetListener(){
	 @Override
	 public void onDateSet(DatePicker view, int year,int month, int dayOfMonth) {
		   c.set(Calendar.YEAR, year);
		   c.set(Calendar.MONTH, month);
		   c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		   // A date is accepted only if it is not after today: an earlier year, the same year with
		   // an earlier month, or the same month with a day no later than today. For example, if
		   // today is day 10 of month index 2 this year, picking day 11 of that month is rejected
		   // with a dialog.
		   if(!(year>cuyear||(year==cuyear&&month>cumonth)||(year==cuyear&&month==cumonth&&dayOfMonth>cudate))) 
			  {
		       birthtext.setText(DateFormat.format("yyy-MM-dd", c));
			   }else{//生日晚于今天时提示
		      PromptUtil.showSurDialog(mActivity, R.string.prompt_title, R.string.big_bith);
		           }
	      }
	  };
}
