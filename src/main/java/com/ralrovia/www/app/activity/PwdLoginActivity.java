/*
 * Password login screen that keeps the login button disabled and greyed out until both the phone
 * field and the password field are non-empty after trimming. login checks the input again, fills a
 * P80303 request with the phone number and password, and sends it through PwdLoginTask. A response
 * whose header status equals "10000" deletes the cached temp1.jpg head image. If Contents.token is
 * set, it also sends that push token through PushTokenTask, together with the userid and token
 * from the login response, and the screen then finishes with RESULT_OK. Any other status shows the
 * server's message. The back button and onActivityResult also finish with RESULT_OK.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80303;
import com.ralrovia.www.app.protocol.impl.P80802;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.CheckValidateUtils;
import com.ralrovia.www.app.util.Contents;
import com.ralrovia.www.app.util.FileUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;

import java.io.File;

public class PwdLoginActivity extends BasePageActivity {

	private TextView back_iv_new;
	private TextView my_title;
	private EditText et_name;
	private EditText et_change_passwd;
	private Button bt_canclePwd;
	private Button bt_cancleName;
	
	private Button bt_pwdlogin;

	/**
	 * Sets RESULT_OK with an empty intent, so the caller gets OK even when no login took place.
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		public void onClick(View v) {

			Intent data = new Intent();
			mActivity.setResult(Activity.RESULT_OK, data);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity must be set before initView, because SessionCache.getInstance and the login
		// tasks take it as the context.
		mActivity=this;
		setContentView(R.layout.activity_pwdlogin);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		my_title = (TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_pwdlogin_text);
	
		back_iv_new = (TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setOnClickListener(mGoBack);
		
		
		et_change_passwd=(EditText) findViewById(R.id.et_change_passwd);
		// The password starts masked; change() switches between masked and plain text.
		et_change_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    et_name=(EditText) findViewById(R.id.et_name);
	    et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
	    bt_cancleName=(Button) findViewById(R.id.bt_cancleName);
	    bt_canclePwd=(Button) findViewById(R.id.bt_canclePwd);
	    
	    
	    bt_pwdlogin=(Button) findViewById(R.id.bt_pwdlogin);
	    
		bt_cancleName.getBackground().setAlpha(255);
		bt_canclePwd.getBackground().setAlpha(255);
		
		// The starting state matches the watchers' empty case: not clickable, buttonstyle5, grey
		// text.
		bt_pwdlogin.setClickable(false);
		bt_pwdlogin.setBackgroundResource(R.drawable.buttonstyle5);
		bt_pwdlogin.setTextColor(0xffcdcdcd);
		
		SessionCache sessionCache = SessionCache.getInstance(mActivity);
		if(sessionCache.userid!=null){
			Log.i("sessionCache.userid=",sessionCache.userid);
		}else{
			Log.i("sessionCache.userid=","userid is null!");
		}
		
		et_name.addTextChangedListener(new TextWatcher()
		{
	       

			// Both fields are re-read on every edit, so either watcher gives the same result. For
			// example, a password of only spaces trims to empty and leaves the button disabled.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				String phoneNo=et_name.getText().toString().trim();
				String pwd=et_change_passwd.getText().toString().trim();
				if (!TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(pwd)) {
				    bt_pwdlogin.setClickable(true);
					bt_pwdlogin.setBackgroundResource(R.drawable.buttonstyle4);
					bt_pwdlogin.setTextColor(0xffffffff);
				}else{
					bt_pwdlogin.setClickable(false);
					bt_pwdlogin.setBackgroundResource(R.drawable.buttonstyle5);
					bt_pwdlogin.setTextColor(0xffcdcdcd);
				}
			}
       
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}

		@Override
		public void afterTextChanged(Editable s) {
				
				
			}

		});
		
	// Mirror of the phone watcher, so an edit in either field updates the button.
	et_change_passwd.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				String phoneNo=et_name.getText().toString().trim();
				String pwd=et_change_passwd.getText().toString().trim();
				if (!TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(pwd)) {
				    bt_pwdlogin.setClickable(true);
					bt_pwdlogin.setBackgroundResource(R.drawable.buttonstyle4);
					bt_pwdlogin.setTextColor(0xffffffff);
				}else{
					bt_pwdlogin.setClickable(false);
					bt_pwdlogin.setBackgroundResource(R.drawable.buttonstyle5);
					bt_pwdlogin.setTextColor(0xffcdcdcd);
				}
			}
					
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	});
		
	}
	@Override
		protected View createView(int position, View convertView) {
			return null;
		}
	
	@Override
	protected void loadData(int from, int who) {
		
	}
	
	
	
	public void quicklogin(View v) {
		finish();
	}

	public void rigist(View v) {
		Intent toRegit = new Intent(PwdLoginActivity.this, RegistActivity.class);
     
		startActivity(toRegit);

	}

	/**
	 * 点击隐藏密码
	 * 
	 */
	private boolean change;

	/**
	 * change false means masked; each call flips the flag and swaps the eye icon to match.
	 */
	public void change(View v) {
		bt_pwd = (Button) findViewById(R.id.bt_pwd);
		et_change_passwd=(EditText) findViewById(R.id.et_change_passwd);
		if (!change) {
			bt_pwd.setBackgroundResource(R.drawable.bt_pwd2);
			et_change_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			change = true;
		} else {
			bt_pwd.setBackgroundResource(R.drawable.bt_pwd);
			et_change_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			change = false;
			
		}

	}
	
	private Button bt_pwd;

	/**
	 * 忘记密码
	 * 
	 * @param v
	 */
	public void forgetPWD(View v) {
		Intent toRegit = new Intent(PwdLoginActivity.this,ReivePasswordActivity.class);
		startActivity(toRegit);

	}

	/**
	 * 清除号码
	 * 
	 * @param v
	 */
	public void canclePhone(View v) {
		// Clearing the field fires the text watcher, which disables the login button again.
		et_name.setText(null);
	}

	/**
	 * 清除密码
	 * 
	 * @param v
	 */
	public void canclePwd(View v) {
		et_change_passwd.setText(null);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	
	public void login(View v) {
		String phoneNo=et_name.getText().toString().trim();
		String pwd=et_change_passwd.getText().toString().trim();
		// Checks run in order: empty fields first, then the phone format through
		// CheckValidateUtils. The request is sent only when both pass.
		if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(PwdLoginActivity.this, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
		}else if (!CheckValidateUtils.isPhoneNum(phoneNo)) {
			Toast.makeText(PwdLoginActivity.this, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
		}else{
			P80303 p80303=new P80303();
			p80303.req.data.mobile=phoneNo;
			p80303.req.data.password=pwd;
			
			Log.i("phoneNo",p80303.req.data.mobile);
			
	        // The response arrives in PwdLoginTask.onOk, with mActivity as the context.
	        new PwdLoginTask().execute(mActivity,p80303);	
		}
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
		
		// Logs the request code, result code and intent it received, then reads SessionCache to
		// log the current userid.
		Log.i("返回密码登陆","requestCode="+requestCode+",resultcode="+resultcode+",intent="+intent);
		SessionCache sessionCache = SessionCache.getInstance(mActivity);
	    Log.i("sessionCache.userid=",sessionCache.userid+";");
		
		
		// Any returned result passes the received intent on as this screen's OK result and closes
		// it.
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
		
	}
	
	public class PwdLoginTask extends DefaultTask {
		@Override
		public void preExecute() {
			super.preExecute();

		}

		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);
		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			
			P80303 p80303=(P80303)protocol;
			Log.i("p80303.resp.header.status=",""+p80303.resp.header.status);
			
			String error80303 = p80303.resp.header.status;
			
			// Only a status string of exactly "10000" takes the finishing path; a null or empty
			// status falls to the else branch.
			if(error80303 !=null&&!"".equals(error80303)&&"10000".equals(error80303)){
				// The file lives in the FileUtil head-image cache directory and is deleted only if
				// it exists.
				File file = new File(
						FileUtil.getHeadimageCache(mActivity),"temp1.jpg");
				if(file.exists()){
					file.delete();
				}
				
				
				// Without a push token the push registration is skipped, and the login still
				// finishes.
				if (Contents.token != null ) {
					P80802 p80802 = new P80802();
					p80802.req.data.push_token=Contents.token;
					// The header takes the userid and token from the login response just received.
					p80802.req.header.userid=p80303.resp.header.userid;
					p80802.req.header.token=p80303.resp.header.token;
					new PushTokenTask().execute(PwdLoginActivity.this.mActivity,p80802);
				}
				
				Intent data = new Intent();
				data.putExtra("result", "My name is janedoe");
				mActivity.setResult(Activity.RESULT_OK, data);
				
				mActivity.finish();
			}else{
				// A toast with the server's header msg appears only when StatusCode.checkStatus
				// returns non-null.
				String error = StatusCode.checkStatus(p80303.resp.header);
				if (error != null) {
					PromptUtil.showToast(mActivity,
							p80303.resp.header.msg);
				}
			}
			
		
			
		}

		@Override
		public void postExecute() {
			super.postExecute();

		}

	}
	
	/**
	 * Sends the push token after login; its status is only logged, so the result changes nothing
	 * on this screen, which has already finished.
	 */
	public class PushTokenTask extends DefaultTask {

		private Dialog dialog;

		@Override
		public void preExecute() {
			super.preExecute();

		}

		@Override
		public void onError(DefaultError obj) {
			super.onError(obj);

		}

		@Override
		public void onOk(IProtocol protocol) {
			super.onOk(protocol);
			
			P80802 p80302 =(P80802)protocol;
			 Log.i("p80302.resp.header.status=",""+p80302.resp.header.status);
			 String error80302 = p80302.resp.header.status;
			 if(error80302 !=null&&!"".equals(error80302)&&"10000".equals(error80302)){
					
					
				}
			
		}	

		@Override
		public void postExecute() {
			super.postExecute();

		}

	}

}
