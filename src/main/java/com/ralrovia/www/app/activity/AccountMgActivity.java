/*
 * Shows the signed-in user's profile (nickname, sex, birthday and head image) inside a footer view
 * of the inherited list, and opens an editing screen for each row that is tapped. Text values are
 * first read from SessionCache in initView, and the head image is reloaded from the session URL on
 * every onResume. Edited values come back through onActivityResult, which tells them apart by
 * result code and writes the returned text into the matching TextView. The bottom button clears
 * the session and the cart cache for the current city, sets the application's reload flag and
 * closes the page.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80306;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.FileUtil;
import com.ralrovia.www.app.util.ImageUtil;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户管理
 * @FileName:com.ralrovia.www.app.activity.AccountMgActivity.java
 */

public class AccountMgActivity extends BasePageActivity{
	private Bitmap bitmap;
	/**
	 * Name of a file inside the head-image cache directory; onResume builds a File and Uri from
	 * it.
	 */
	private final String IMAGE_CAPTURE_NAME = "temp1.jpg";
	private TextView my_title;
	private TextView backIv;// 返回
	private C80306 personalInfo;
	private TextView text2,text3,text4;
	private String url,birthday,name1;
	private String sex;
	private Integer count;
	// --控件
	private ImageView headimage;
	private Button backbtn;
	private View headview;
	private View nameview;
	private View sexview;
	private View birthdayview;
	private View addressview;
	private View passwordview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulldown_nofooter_new);
		initView(savedInstanceState);
		
		
	}
	@Override
	protected void initView(Bundle savedInstanceState){
		super.initView(savedInstanceState);
		// The profile rows are inflated without a parent and added below as a list footer, so this
		// layout scrolls together with the list.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.personal_management, null);
		my_title=(TextView)findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_manage_text);
		backIv =(TextView)findViewById(R.id.back_iv_new);
		backIv.setVisibility(View.VISIBLE);
		if(backIv != null){
			backIv.setOnClickListener(this);
		}
		listView.addFooterView(view);
		
		backbtn=(Button)findViewById(R.id.accout_button1);
		backbtn.setOnClickListener(this);
		
		//头像
		headimage=(ImageView)findViewById(R.id.headImage);
		headview=findViewById(R.id.headLayout);
		headview.setOnClickListener(this);
		//昵称
		nameview=findViewById(R.id.nameLayout);
		nameview.setOnClickListener(this);
		//性别
		sexview=findViewById(R.id.sexLayout);
		sexview.setOnClickListener(this);
		//生日
		birthdayview=findViewById(R.id.birthdayLayout);
		birthdayview.setOnClickListener(this);
		//收货地址
		addressview=findViewById(R.id.addressLayout);
		addressview.setOnClickListener(this);
		//重置密码
		passwordview=findViewById(R.id.passwordLayout);
		passwordview.setOnClickListener(this);
		
		text2=(TextView) findViewById(R.id.nickname);
		text3=(TextView) findViewById(R.id.sex);
		text4=(TextView) findViewById(R.id.birthday);
		
		SessionCache session =SessionCache.getInstance(mActivity);
		text2.setText(session.nickName);
		int sex =session.sex;
		// The session stores sex as an int: 0, 1 and 2 each map to a fixed label, and any other
		// value leaves the text that the layout set.
		if(sex == 0){
			text3.setText("保密");
		}else if(sex == 1){
			text3.setText("男");
		}else if(sex == 2){
			text3.setText("女");
		}
		text4.setText(session.birthday);
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void onResume() {
		File dir = FileUtil.getHeadimageCache(this);
		File tempFile = new File(dir, IMAGE_CAPTURE_NAME);
		Uri uri= Uri.fromFile(tempFile);
	
		SessionCache session =SessionCache.getInstance(mActivity);
		// Runs on every resume, so after returning from another screen the image is requested
		// again from the session's current URL.
		AganImageRequest.getInstance(mActivity).request(session.headimgUrl, headimage);
		super.onResume();
	}
	
	//退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	protected View createView(int position, View convertView) {
		return null;
	}

	@Override
	protected void loadData(int from, final int type) {
		List<String>dataList = new ArrayList<String>();
		// The page has no list rows of its own, so an empty list is passed to doComplete and
		// createView is never expected to build one.
		doComplete(type, dataList, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==backIv.getId()) { // 返回
			this.finish();	
		}else if(v.getId()==headview.getId()){
			// The head, nickname, sex and birthday screens all use request code 1. The nickname,
			// sex and birthday screens also receive the currently shown text, and onActivityResult
			// sorts their replies by result code.
			Intent intent=new Intent(this,PopWindowActivity.class);
			startActivityForResult(intent, 1);
		}else if(v.getId()==nameview.getId()){
			Intent intent=new Intent(this,NicknameActivity.class);
			intent.setClass(this,NicknameActivity.class);
			intent.putExtra("namenick", text2.getText().toString());
			startActivityForResult(intent, 1);
		}else if(v.getId()==sexview.getId()){
			Intent intent=new Intent(this,ChooseSexActivity.class);
			intent.setClass(this,ChooseSexActivity.class);
			intent.putExtra("imagevi", text3.getText().toString());
			startActivityForResult(intent, 1);
		}else if(v.getId()==birthdayview.getId()){
			Intent intent=new Intent(this, BirthdayActivity.class);
			intent.putExtra("birth", text4.getText().toString());
			startActivityForResult(intent, 1);
		}else if(v.getId()==addressview.getId()){
			Intent intent=new Intent(this, AddressMgActivity.class);
			// The address and password screens are started without a result, so nothing on this
			// page changes when they close.
			startActivity(intent);
		}else if(v.getId()==passwordview.getId()){
			Intent intent=new Intent(this, ReivePasswordActivity.class);
			startActivity(intent);
		}else if(v.getId()==backbtn.getId()){
			//退出登陆清楚登陆数据
			  SessionCache session=SessionCache.getInstance(mActivity);
			  // Sign-out order: delete the session, set Palmapplication.IS_RELOAD_URL, delete the
			  // cart cache obtained for CityCache's current cityId, then finish.
			  session.del();
			  Palmapplication.IS_RELOAD_URL =true;
			  
			  BuyBagCache.getInstance(mActivity,CityCache.getInstance(mActivity).cityId).del();
			   finish();
		}
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Dispatch is on resultCode, not requestCode: RESULT_OK carries "nickname", 1002 carries
		 // "sexname" as "0"/"1"/"2", 1001 carries "bith", and 1 carries a picture. The first three
		 // cases read extras without a null check, so those screens must return an Intent with
		 // extras.
		 switch (resultCode) {
		case Activity.RESULT_OK:
			text2.setText(data.getExtras().getString("nickname"));
			break;
		case 1002:
			String sets=data.getExtras().getString("sexname");
			if(sets.equals("0")){
				text3.setText("保密");
			}else if(sets.equals("1")){
				text3.setText("男");
			}else if(sets.equals("2")){
				text3.setText("女");
			}
			break;
		case 1001:
			text4.setText(data.getExtras().getString("bith"));
			break;
			//拍照选取图片
		 case 1:
			  // A picture comes either as a content Uri, decoded with sampling for a 200 by 200
			  // target, or as a Bitmap under "data" in the extras. A decode failure is printed and
			  // the old image stays. Only the ImageView changes here.
			  if (data != null) {
				  Bitmap bmp;
				  Uri uri = data.getData();  
				  if(uri!=null){
					try {
						 bmp = ImageUtil.decodeSampledBitmapFromUri(getContentResolver(), uri, 200, 200);
						if(bmp !=null)
							 headimage.setImageBitmap(bmp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Bundle experiment = data.getExtras();
					if (experiment != null) {
						bmp = experiment.getParcelable("data");
						
						if (bmp != null) {
							headimage.setImageBitmap(bmp);
						}
					}
				
				}
				  
			  }
			  break;	
		}
	}
	
	/**
	 * When the response status is "10000", parses the data JSON into C80306 and refills the three
	 * text rows. Here sex is a String compared with "0", "1" and "2", unlike the int read from the
	 * session.
	 */
	public class InfoTask extends AganRequest{
		 @Override
		public void onRequestSuccess(String responseStr) {
			if (this.checkStatus("10000")) {
				personalInfo = JSON.parseObject(this.getDataJson(), C80306.class);
				text2.setText(personalInfo.nickname);
				sex=personalInfo.sex;
				if(sex.equals("0")){
					text3.setText("保密");
				}else if(sex.equals("1")){
					text3.setText("男");
				}else if(sex.equals("2")){
					text3.setText("女");
				}
				text4.setText(personalInfo.birthday);
				
			}
		}
	 }
}
