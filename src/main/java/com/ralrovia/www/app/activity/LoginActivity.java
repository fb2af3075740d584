/*
 * Runs the login screen, which offers SMS-code login, phone-and-password login, and QQ or WeChat
 * login. Text watchers turn the submit button on or off, onClick routes taps, and onLogin builds
 * an A80302 or A80303 request and sends it through an AganRequest subclass. Every successful path
 * saves the session, requests the cart (A80901), registers the push token (A80802), and finishes
 * with RESULT_OK and the flags read from the launching intent. QQ goes loginListener →
 * initOpenidAndToken → updateUserInfo → QQLoginRequest, and may end in ThirdRegisterActivity.
 * WeChat finishes elsewhere and is picked up in onResume through static flags.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80102;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80302;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80303;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80317;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80802;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80901;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80102;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80302;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80303;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80317;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.CheckValidateUtils;
import com.ralrovia.www.app.util.Contents;
import com.ralrovia.www.app.util.FileUtil;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.SystemUtil;
import com.ralrovia.www.app.wxapi.WXEntryActivity;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	/**
	 * These six flags are read from the launching intent in initView and echoed back into the
	 * result intent when login succeeds, so the caller knows where to go next.
	 */
	private boolean goOrderList;
	private boolean goOrderPackage;
	private boolean checkOut;
	private boolean readySubmit;
	private boolean isFromH5;
	private boolean login;
	
	
	private Button bt_cancleName;
	private Button bt_pwd;
	private EditText et_change_passwd;
	private EditText et_name;
	private Button bt_cancleCheckNo;
	private ImageView qq_login;
	private ImageView wx_login;
	private SessionCache sessionCache;

	private TextView validateView;

	RecordTime timer;
	private EditText et_phoneNo;
	private EditText et_checkNo;
	private Button bt_canclePhone;
	private Button bt_quicklogin;
	private TextView phoneLogin;
	private TextView login_pwd;
	private Button bt_canclePwd;
	private Button bt_pwdlogin;
	private CityCache cityCache;
	private BuyBagCache buyBagCache;
	/**
	 * Tracks whether the password is shown in plain text; change() flips it on each tap.
	 */
	private boolean change;
	/**
	 * Chooses which pair of fields onLogin reads: true for phone plus code, false for et_name plus
	 * password. The two tab labels set it in onClick.
	 */
	private boolean isPhoneLogin=true;
	private TextView my_title;
	private LinearLayout pwd_login_info_layout;
	private LinearLayout login_phone_info_layout;
	/**
	 * Each request's onRequest builds a new progress dialog and stores it here, so the later
	 * dismiss calls act on the newest one.
	 */
	private Dialog dialog;
	
	private TextView back_iv_new;
	private TextView forgetPwd;
	
	/**
	 * Handed to WXEntryActivity before a WeChat request is sent; messages with what 100 are
	 * matched but do nothing.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==100){
				
			}
		}
		
	};
	private JSONObject qqInfo;
	private String openid;
	private UserInfo mInfo;
	
	/**
	 * Looks both views up again, then toggles between a plain and a masked password and swaps the
	 * eye button image to match.
	 */
	public void change(View view){
		bt_pwd=(Button) findViewById(R.id.bt_pwd);
		et_change_passwd=(EditText) findViewById(R.id.et_change_passwd);
		if(!change){
			bt_pwd.setBackgroundResource(R.drawable.bt_pwd2);
			et_change_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			change=true;
		}else{
			bt_pwd.setBackgroundResource(R.drawable.bt_pwd);
			et_change_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			change=false;
		}
	}
	
	/**
	 * These clear methods take a View so they fit the click-handler signature; each one empties a
	 * single field, which fires that field's watcher and can turn the submit button off.
	 */
	public void canclePhone(View view){
		et_phoneNo.setText(null);
	}
	public void canclePhonePwd(View view){
		et_name.setText(null);
	}
	public void cancleCheckNo(View view){
		et_checkNo.setText(null);
	}
	public void canclePwd(View view){
		et_change_passwd.setText(null);
	}
	
	/**
	 * Static so that the static initOpenidAndToken can store the token on it; it is created again
	 * on every initView.
	 */
	private static Tencent mTencent;
	private final String TENCENT_ID = "YOUR_QQ_APP_ID";
	/**
	 * Used here only for the isWXAppInstalled check; the auth request itself goes out through
	 * Palmapplication.api.
	 */
	public static IWXAPI WXapi;
//**微信id**
	private String WX_APP_ID = "YOUR_WX_APP_ID";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView(savedInstanceState);
	}
	/**
	 * Order matters: mTencent and the progress dialog are built before any listener can use them,
	 * the intent flags are read before any finish path copies them, and the watchers are attached
	 * last, after every view they touch has been found.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		mTencent = Tencent.createInstance(TENCENT_ID, this);
		dialog=PromptUtil.getProgressDialog(LoginActivity.this, R.string.logining);
		isFromH5=getIntent().getBooleanExtra("isFromH5",false);
		readySubmit=getIntent().getBooleanExtra("readySubmit",false);
		login=getIntent().getBooleanExtra("login",false);
		checkOut=getIntent().getBooleanExtra("GO_CHECK_OUT",false);
		goOrderPackage=getIntent().getBooleanExtra("GO_ORDER_PACKAGE",false);
		goOrderList=getIntent().getBooleanExtra("GO_ORDER_LIST",false);
		login_pwd = (TextView) findViewById(R.id.login_pwd);
		login_pwd.setOnClickListener(this);
		mActivity = this;
		my_title=(TextView) findViewById(R.id.title_tv_new);
		my_title.setText(R.string.tab_pwdlogin_text);
		back_iv_new=(TextView) findViewById(R.id.back_iv_new);
		back_iv_new.setOnClickListener(mGoBack);
		
		qq_login = (ImageView) findViewById(R.id.imageView2);
		qq_login.setOnClickListener(this);
		
		wx_login = (ImageView) findViewById(R.id.imageView1);
		wx_login.setOnClickListener(this);
		
		forgetPwd=(TextView) findViewById(R.id.login_forget_pwd);
		forgetPwd.setOnClickListener(this);
		
		phoneLogin=(TextView) findViewById(R.id.phoneLogin);
		phoneLogin.setOnClickListener(this);
		et_change_passwd=(EditText) findViewById(R.id.et_change_passwd);
		et_change_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); 

		
		et_name=(EditText) findViewById(R.id.et_name);
		// Numeric input only, for the phone field on the password tab.
		et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
		bt_cancleName=(Button) findViewById(R.id.bt_cancleName);
		bt_canclePwd=(Button) findViewById(R.id.bt_canclePwd);
		bt_pwdlogin=(Button) findViewById(R.id.bt_pwdlogin);
		// Alpha 255 draws the clear-button backgrounds fully opaque.
		bt_cancleName.getBackground().setAlpha(255);
		bt_canclePwd.getBackground().setAlpha(255);
		
		pwd_login_info_layout=(LinearLayout) findViewById(R.id.pwd_login_info_layout);
		login_phone_info_layout=(LinearLayout) findViewById(R.id.login_phone_info_layout);
		
		login_pwd.setOnClickListener(this);
		phoneLogin.setOnClickListener(this);
		WXapi  = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		
		et_phoneNo = (EditText) findViewById(R.id.et_phoneNo);
		et_phoneNo.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_checkNo = (EditText) findViewById(R.id.et_checkNo);
		et_checkNo.setInputType(InputType.TYPE_CLASS_NUMBER);
		bt_quicklogin = (Button) findViewById(R.id.bt_quicklogin);
		bt_canclePhone=(Button) findViewById(R.id.bt_canclePhone);
		bt_cancleCheckNo=(Button) findViewById(R.id.bt_cancleCheckNo);
		validateView = (TextView) findViewById(R.id.login_button1);

		bt_canclePhone.getBackground().setAlpha(255);
		bt_cancleCheckNo.getBackground().setAlpha(255);
		
		// The submit button starts unclickable and grey (0xffcdcdcd); only the watchers below
		// enable it, once both fields of a pair have text.
		bt_quicklogin.setClickable(false);
		bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle5);
		bt_quicklogin.setTextColor(0xffcdcdcd);
		
		validateView.setOnClickListener(this);
		bt_quicklogin.setOnClickListener(this);
		
		// Counts down for 60000 ms with a tick each 1000 ms, which is about 60 ticks of the code
		// button's countdown text.
		timer = new RecordTime(60000,1000);

		// Besides enabling the submit button, this watcher colours the get-code link: yellow_red
		// only when the trimmed phone has exactly 11 characters and passes isPhoneNum. A
		// 10-character entry or a failing 11-character one gets validate_text.
		et_phoneNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phoneNo = et_phoneNo.getText().toString().trim();
				String checkNo = et_checkNo.getText().toString().trim();
				if(phoneNo.length()==11){
					if(CheckValidateUtils.isPhoneNum(phoneNo)){
						validateView.setTextColor(mActivity.getResources().getColor(R.color.yellow_red));
					}else{
						validateView.setTextColor(mActivity.getResources().getColor(R.color.validate_text));
					}
				}else{
					validateView.setTextColor(mActivity.getResources().getColor(R.color.validate_text));
				}
				// Both fields are trimmed, so input made only of spaces counts as empty and keeps
				// the button off.
				if(!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(checkNo)){
					bt_quicklogin.setClickable(true);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle4);
					bt_quicklogin.setTextColor(0xffffffff);
				}else{
					bt_quicklogin.setClickable(false);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle5);
					bt_quicklogin.setTextColor(0xffcdcdcd);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		// The code field only affects the submit button, using the same both-non-empty rule as the
		// phone watcher.
		et_checkNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phoneNo = et_phoneNo.getText().toString().trim();
				String checkNo = et_checkNo.getText().toString().trim();
				
				if(!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(checkNo)){
					bt_quicklogin.setClickable(true);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle4);
					bt_quicklogin.setTextColor(0xffffffff);
				}else{
					bt_quicklogin.setClickable(false);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle5);
					bt_quicklogin.setTextColor(0xffcdcdcd);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The password-tab fields also drive bt_quicklogin, the button whose click calls onLogin.
		// Its enabled look therefore reflects whichever pair of fields was edited last.
		et_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phoneNo = et_name.getText().toString().trim();
				String pwd = et_change_passwd.getText().toString().trim();
				
				if(!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(pwd)){
					bt_quicklogin.setClickable(true);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle4);
					bt_quicklogin.setTextColor(0xffffffff);
				}else{
					bt_quicklogin.setClickable(false);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle5);
					bt_quicklogin.setTextColor(0xffcdcdcd);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		et_change_passwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phoneNo = et_name.getText().toString().trim();
				String pwd = et_change_passwd.getText().toString().trim();
				
				if(!TextUtils.isEmpty(phoneNo)&&!TextUtils.isEmpty(pwd)){
					bt_quicklogin.setClickable(true);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle4);
					bt_quicklogin.setTextColor(0xffffffff);
				}else{
					bt_quicklogin.setClickable(false);
					bt_quicklogin.setBackgroundResource(R.drawable.buttonstyle5);
					bt_quicklogin.setTextColor(0xffcdcdcd);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	/**
	 * Routes each tap by comparing view ids; each tap matches one branch at most, and a tap on any
	 * other view does nothing.
	 */
	@Override 
	public void onClick(View v) {
		if(v.getId() == qq_login.getId()){
			// The QQ button is turned off so repeated taps can't start a second login; onResume
			// turns it back on.
			mTencent.login(this,"all", loginListener);
			qq_login.setClickable(false);
		}else if(v.getId() == validateView.getId()){
			String phoneNo = et_phoneNo.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNo)){
				Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if(phoneNo.length()==11){
				if(!CheckValidateUtils.isPhoneNum(phoneNo)){
					Toast.makeText(mActivity, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
				}else{
					// The link is turned off and the countdown started before the request goes
					// out; ValidateCodeRequest undoes both if sending fails.
					validateView.setClickable(false);
					timer.start();
					A80317 mobileRequest=new A80317();
					mobileRequest.mobile=this.et_phoneNo.getText().toString().trim();
					
					BaseRequestImpl<A80317> reqData=new BaseRequestImpl(mobileRequest,mActivity);
					new ValidateCodeRequest().httpRequest(mActivity, reqData);
				}
			}
		}else if(v.getId() == bt_quicklogin.getId()){
			onLogin();
		}else if(v.getId() == wx_login.getId()){
			// When WeChat is installed, the button is turned off, the handler is handed to
			// WXEntryActivity and this activity is registered with the application. A SendAuth
			// request with scope snsapi_userinfo is then sent. onResume later reads
			// WXEntryActivity.loginWxSucc to see the result.
			if(WXapi.isWXAppInstalled()){
				wx_login.setClickable(false);
				WXEntryActivity.handler=handler;
				((Palmapplication)getApplication()).addControlActivity(mActivity);
				SendAuth.Req req = new SendAuth.Req(); 
		        req.scope = "snsapi_userinfo";
		        req.state = "wechat_login";
		        req.transaction="wechat_login";
		        Palmapplication.api.sendReq(req);
			}else{
				PromptUtil.showLongToast(mActivity, R.string.wxin_anzhaung);
			}
			
		}else if(v.getId()==R.id.login_pwd){
			// Switches to the password tab: forget-password becomes visible, the phone layout
			// slides out left and the password layout slides in from the right. The phone layout
			// is then set GONE, and isPhoneLogin becomes false so onLogin reads et_name and the
			// password.
			forgetPwd.setVisibility(View.VISIBLE);
			pwd_login_info_layout.setVisibility(View.VISIBLE);
			Animation outanim=AnimationUtils.loadAnimation(mActivity, R.anim.ainm_out_to_left);
			Animation inanim=AnimationUtils.loadAnimation(mActivity, R.anim.ainm_in_from_right);
			login_phone_info_layout.startAnimation(outanim);
			pwd_login_info_layout.startAnimation(inanim);
			login_phone_info_layout.setVisibility(View.GONE);
			isPhoneLogin=false;
			login_pwd.setTextColor(Color.parseColor("#ff5400"));
			phoneLogin.setTextColor(Color.parseColor("#000000"));
			AganConfig.logDebug("Login", login_phone_info_layout.getVisibility()+"=0");
		}else if(v.getId()==R.id.phoneLogin){
			// The reverse switch: the phone tab becomes active, forget-password is hidden with
			// INVISIBLE, so it keeps its space, and the slide animations run the other way.
			isPhoneLogin=true;
			forgetPwd.setVisibility(View.INVISIBLE);
			pwd_login_info_layout.setVisibility(View.GONE);
			login_phone_info_layout.setVisibility(View.VISIBLE);
			login_pwd.setTextColor(Color.parseColor("#000000"));
			phoneLogin.setTextColor(Color.parseColor("#ff5400"));
			
			Animation outanim=AnimationUtils.loadAnimation(mActivity, R.anim.ainm_out_to_right);
			Animation inanim=AnimationUtils.loadAnimation(mActivity, R.anim.ainm_in_from_left);
			pwd_login_info_layout.startAnimation(outanim);
			login_phone_info_layout.startAnimation(inanim);
			
			AganConfig.logDebug("Login", pwd_login_info_layout.getVisibility()+"=0");
		}else if(v.getId()==R.id.login_forget_pwd){
			Intent intent=new Intent(this,ReivePasswordActivity.class);
			startActivity(intent);
		}
	}
	
	
	/**
	 * The phone branch checks only that both fields are non-empty and leaves the code check to the
	 * server. The password branch also runs isPhoneNum on the account before sending A80303.
	 */
	private void onLogin() {
		if(isPhoneLogin){
			String phoneNo = et_phoneNo.getText().toString().trim();
			String checkNo = et_checkNo.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNo)||TextUtils.isEmpty(checkNo)){
				Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				
				A80302 verifyCodeRequest=new A80302();
				verifyCodeRequest.mobile=this.et_phoneNo.getText().toString().trim();
				verifyCodeRequest.identify=this.et_checkNo.getText().toString().trim();
				
				BaseRequestImpl<A80302> request=new BaseRequestImpl<A80302>(verifyCodeRequest, mActivity);
				new CodeLoginRequest().httpRequest(mActivity, request);
			}
		}else{
			String phoneNo = et_name.getText().toString().trim();
			String pwd = et_change_passwd.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNo)||TextUtils.isEmpty(pwd)){
				Toast.makeText(this, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				if(!CheckValidateUtils.isPhoneNum(phoneNo)){
					Toast.makeText(this, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
				}else{
					A80303 loginRequest=new A80303();
					loginRequest.mobile=phoneNo;
					loginRequest.password=pwd;
					
					BaseRequestImpl<A80303> reqData=new BaseRequestImpl(loginRequest,mActivity);
					
					new PwdLoginRequest().httpRequest(mActivity, reqData);
					
					
				}
				
			}
		}
	}
	

	
	
	/**
	 * Mirrors the back key in onKeyDown. If the page was opened from H5, MainActivity is started
	 * on index_tab. Otherwise the result carries goback=true so the caller can tell this apart
	 * from a login.
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		public void onClick(View v) {
			if (isFromH5) {
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				MainActivity.getInstance().setCurrent("index_tab");
				mActivity.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("goback", true);
				mActivity.setResult(RESULT_OK, intent);
				mActivity.finish();
			}
		}
	};


	/**
	 * After QQ authorisation, the token and openid from the response are stored on mTencent first,
	 * because updateUserInfo needs a valid session to ask for the openid.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);
			updateUserInfo();
		}
	};
	
	/**
	 * Reads SessionCache afresh on success, so it needs the session saved before it runs; every
	 * caller saves it first. It registers push under the account "agan_fruit_" plus the user id,
	 * and skips registration when the id is null or empty.
	 */
	private class PushRequest extends AganRequest {
		@Override
		public void onRequestSuccess(String responseStr) {
			sessionCache = SessionCache.getInstance(mActivity);
			if (sessionCache.userid != null && !sessionCache.userid.equals("")) {
				XGPushManager.registerPush(mActivity, "agan_fruit_" + sessionCache.userid);
			}
		}
	}

	/**
	 * The body is parsed before the status check. On success the "data" string is stored as cart
	 * JSON in the BuyBagCache for the current city id and saved, and then MainActivity refreshes
	 * its cart count.
	 */
	class AllCartShopRequest extends AganRequest{
		@Override
		public void onRequestSuccess(String responseStr) {

			com.alibaba.fastjson.JSONObject respoonseJson=com.alibaba.fastjson.JSONObject.parseObject(responseStr);
			if(checkStatus("10000")){
				cityCache=CityCache.getInstance(mActivity);
				buyBagCache=BuyBagCache.getInstance(mActivity,cityCache.cityId);
				buyBagCache.setCityid(cityCache.cityId);
				buyBagCache.setCartInfoJson(respoonseJson.getString("data"));
				buyBagCache.save();
				MainActivity.getInstance().callBuybayNumber();
			}
		}
	}

	
	
	/**
	 * Casts the QQ response to JSONObject and hands it to doComplete. Errors and cancels do
	 * nothing, so the QQ button stays off until onResume.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			JSONObject object = (JSONObject) response;
			doComplete((JSONObject) response);
		}
		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * getString throws when a key is missing. The exception is caught and swallowed, so mTencent
	 * is left unchanged unless all three values are present and non-empty.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Only the two listed request codes are forwarded to Tencent with loginListener. A result code
	 * of Integer.MAX_VALUE closes this screen at once. Any other result closes it with RESULT_OK
	 * and the stored flags, but only when LoginUtil reports a logged-in user.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultcode, intent, loginListener);
		}
		if (resultcode == Integer.MAX_VALUE) {
			finish();
		} else {
			Log.i("返回手机快速登陆", "requestCode=" + requestCode + ",resultcode=" + resultcode + ",intent=" + intent);
			SessionCache sessionCache = SessionCache.getInstance(mActivity);
			Log.i("l1_sessionCache.userid=", sessionCache.userid + ";");
			if (LoginUtil.isLogin(mActivity)) {
				if (goOrderList) {
	    			 intent.putExtra("goOrderList", goOrderList);
	    		}
				if (goOrderPackage) {
	    			 intent.putExtra("goOrderPackage", goOrderPackage);
	    		}
				if(checkOut){
					intent.putExtra("checkOut", checkOut);
				}
				intent.putExtra("readySubmit", readySubmit);
				mActivity.setResult(RESULT_OK, intent);
				Palmapplication.IS_RELOAD_URL=true;
				mActivity.finish();
			}
		}

	}
	
	/**
	 * Turns the third-party buttons back on after returning from QQ or WeChat. The two login flags
	 * are static, so they are reset to false before finishing; otherwise a later LoginActivity
	 * would close itself on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		qq_login.setClickable(true);
		wx_login.setClickable(true);
		AganConfig.logError("onResume", "come back"+WXEntryActivity.loginWxSucc);
		if(WXEntryActivity.loginWxSucc||ThirdRegisterActivity.login){
			WXEntryActivity.loginWxSucc=false;
			ThirdRegisterActivity.login=false;
			Intent intent = new Intent();
    		if (goOrderList) {
    			 intent.putExtra("goOrderList", goOrderList);
    		}
    		if (goOrderPackage) {
    			 intent.putExtra("goOrderPackage", goOrderPackage);
    		}
    		if (checkOut) {
    			 intent.putExtra("checkOut", checkOut);
    		}
    		if(login){
   			 intent.putExtra("login", login);
    		}
    		intent.putExtra("readySubmit", readySubmit);
    		mActivity.setResult(RESULT_OK, intent);
    		mActivity.finish();
		}
	}
	/**
	 * Shows the progress dialog, then asks QQ for the openid with the current token. On success
	 * the openid is kept in the field, for getQQUserInfo to reuse later, and sent as A80102 to ask
	 * the server whether the account is registered.
	 */
	private void updateUserInfo() {
		dialog.show();
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					Toast.makeText(mActivity, R.string.data_error,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					JSONObject qqInfo = (JSONObject) response;
					try {
						// A response without "openid" throws JSONException, which is only printed,
						// so no A80102 request is sent.
						openid=qqInfo.getString("openid");
						
						A80102 openIdRequest=new A80102();
						openIdRequest.openid=LoginActivity.this.openid;
						BaseRequestImpl<A80102> requestData=new BaseRequestImpl<A80102>(openIdRequest,mActivity);
						
						new QQLoginRequest().httpRequest(mActivity, requestData);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onCancel() {
				}
			};
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getOpenId(listener);
		}
	}
	/**
	 * Called only for accounts the server reports as unregistered. It fetches the QQ profile,
	 * keeps it in qqUserInfo, and opens ThirdRegisterActivity with loginType "1", the openid saved
	 * earlier and the profile as a JSON string.
	 */
	private void getQQUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					Toast.makeText(mActivity, R.string.data_error,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					JSONObject qqInfo = (JSONObject) response;
					LoginActivity.this.qqUserInfo=qqInfo;
					
					Intent intent=new Intent(mActivity,ThirdRegisterActivity.class);
					intent.putExtra("loginType", "1");
					intent.putExtra("openid", openid);
					intent.putExtra("qqInfo", response.toString());
					startActivityForResult(intent, RESULT_OK);
					AganConfig.logDebug("QQ login",qqInfo.toString());
				}

				@Override
				public void onCancel() {
				}
			};
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}
	private JSONObject qqUserInfo;
	/**
	 * Back is always consumed (returns true) and follows the same two exits as mGoBack; every
	 * other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean return_value=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isFromH5){
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				MainActivity.getInstance().setCurrent("index_tab");
				mActivity.finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("goback", true);
				mActivity.setResult(RESULT_OK, intent);
				mActivity.finish();
			}
		}else{
			return_value=super.onKeyDown(keyCode, event);
		}
		return return_value;
	}
	
	//获取验证码请求
	public class ValidateCodeRequest extends AganRequest{
		
		/**
		 * On a network error, if the stored status isn't the success code, the countdown is
		 * cancelled, the link shows its starting text again and becomes clickable.
		 */
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			if(!checkStatus("10000")){
				PromptUtil.showToast(mActivity, R.string.send_fail);
				timer.cancel();
				validateView.setText("获取验证码");
				validateView.setClickable(true);
			}
		}
		
		/**
		 * Acts only when the status check fails. StatusCode.checkStatus turns the parsed header
		 * into a message or null, and a message resets the link and is shown as a toast. On
		 * success the countdown simply keeps running.
		 */
		@Override
		public void onRequestSuccess(String responseStr) {
			if(!checkStatus("10000")){
				C80317 smsCodeResponse=JSON.parseObject(responseStr, C80317.class);	
				String errorMessage = StatusCode.checkStatus(smsCodeResponse.header);
				if (errorMessage != null) {
					timer.cancel();
					validateView.setText("获取验证码");
					validateView.setClickable(true);
					PromptUtil.showToast(mActivity, errorMessage);
				}
			}
		}
	}
	
	
	//验证码登陆
	public class CodeLoginRequest extends AganRequest{
		/**
		 * A new dialog is built for every request rather than reusing the one from initView, and
		 * the field now points to it.
		 */
		@Override
		public void onRequest() {
			super.onRequest();
			dialog=PromptUtil.getProgressDialog(mActivity, R.string.logining);
			dialog.show();
		}
		
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}
		
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			dialog.dismiss();
		}
		
		/**
		 * The session is saved first so that PushRequest and later screens see the new user. The
		 * mobile is taken from et_phoneNo, the cart is requested with the device UUID, and the
		 * result intent is returned last.
		 */
		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){	
				C80302 codeLoginResponse=JSON.parseObject(responseStr,C80302.class);
				LoginUtil.saveSessionCache(mActivity, codeLoginResponse);
				LoginUtil.saveMobileCache(mActivity, et_phoneNo.getText().toString().trim());
				
				A80901 cartRequest=new A80901();
				cartRequest.cart_uuid=SystemUtil.getMyUUID(mActivity);
				
				BaseRequestImpl<A80901> req80901Data=new BaseRequestImpl<A80901>(cartRequest,mActivity);
				new AllCartShopRequest().httpRequest(mActivity, req80901Data);
				
				// Deletes temp1.jpg from the head-image cache directory when it exists.
				File file = new File(FileUtil.getHeadimageCache(mActivity),"temp1.jpg");
				if (file.exists()) {
					file.delete();
				}
				// The push token is sent only when Contents.token has been set; otherwise push
				// registration is skipped for this login.
				if (Contents.token != null) {
					A80802 pushTokenRequest = new A80802();
					pushTokenRequest.push_token = Contents.token;

					BaseRequestImpl<A80802> reqData=new BaseRequestImpl<A80802>(pushTokenRequest, mActivity);
					
					new PushRequest().httpRequest(mActivity, reqData);
				}
				
				Intent intent2 = new Intent();
	    		if (goOrderList) {
	    			 intent2.putExtra("goOrderList", goOrderList);
	    		}
	    		if (goOrderPackage) {
	    			 intent2.putExtra("goOrderPackage", goOrderPackage);
	    		}
	    		if(checkOut){
	    			intent2.putExtra("checkOut", checkOut);
	    		}
	    		if(login){
				   	 intent2.putExtra("login", login);
	    		}
	    		// IS_RELOAD_URL is set so the rest of the app can see that a login just happened;
	    		// readySubmit is always added, whether true or false.
	    		Palmapplication.IS_RELOAD_URL=true;
	    		intent2.putExtra("readySubmit", readySubmit);
	    		mActivity.setResult(RESULT_OK, intent2);
	    		mActivity.finish();	
			}
		}
	}
	
	//密码登陆
	public class PwdLoginRequest extends AganRequest{
		/**
		 * Works like CodeLoginRequest's hooks: a fresh progress dialog on start, dismissed on
		 * completion or error.
		 */
		@Override
		public void onRequest() {
			super.onRequest();
			dialog=PromptUtil.getProgressDialog(mActivity, R.string.logining);
			dialog.show();
		}
		
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}
		
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			dialog.dismiss();
		}
		
		/**
		 * Matches the code-login success path, except that the mobile is saved from et_name and
		 * the push token is sent before the cart request.
		 */
		@Override
		public void onRequestSuccess(String responseStr) {
			if(checkStatus("10000")){
				C80303 pwdLoginResponse=JSON.parseObject(responseStr, C80303.class);
				LoginUtil.saveSessionCache(mActivity, pwdLoginResponse);
				LoginUtil.saveMobileCache(mActivity, et_name.getText().toString().trim());
				File file = new File(FileUtil.getHeadimageCache(mActivity),"temp1.jpg");
				if (file.exists()) {
					file.delete();
				}
				if (Contents.token != null) {
					A80802 pushTokenRequest = new A80802();
					pushTokenRequest.push_token = Contents.token;
					BaseRequestImpl<A80802> reqData=new BaseRequestImpl<A80802>(pushTokenRequest, mActivity);
					new PushRequest().httpRequest(mActivity, reqData);
				}
				
				A80901 cartRequest=new A80901();
				cartRequest.cart_uuid=SystemUtil.getMyUUID(mActivity);
				
				BaseRequestImpl<A80901> req=new BaseRequestImpl<A80901>(cartRequest,mActivity);
				new AllCartShopRequest().httpRequest(mActivity, req);
				
				Intent intent2 = new Intent();
	    		if (goOrderList) {
	    			 intent2.putExtra("goOrderList", goOrderList);
	    		}
	    		if (goOrderPackage) {
	    			 intent2.putExtra("goOrderPackage", goOrderPackage);
	    		}
	    		if(checkOut){
	    			intent2.putExtra("checkOut", checkOut);
	    		}
	    		if(login){
				   	 intent2.putExtra("login", login);
	    		}
	    		Palmapplication.IS_RELOAD_URL=true;
	    		intent2.putExtra("readySubmit", readySubmit);
	    		mActivity.setResult(RESULT_OK, intent2);
	    		mActivity.finish();
			}
		}
	}
	
	//QQ登陆后请求判断是否注册，未注册则获取QQ信息跳转至第三方注册页，已注册则直接登陆
	public class QQLoginRequest extends AganRequest{
		/**
		 * A fresh progress dialog covers the registration check that runs after QQ authorisation.
		 */
		@Override
		public void onRequest() {
			super.onRequest();
			dialog=PromptUtil.getProgressDialog(mActivity, R.string.logining);
			dialog.show();
		}
		
		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}
		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			dialog.dismiss();
		}
		
		@Override
		public void onRequestSuccess(String responseStr) {
			// Parses once and passes the JSONObject to the checkStatus overload, so the same
			// object can be read for "data" below.
			com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(responseStr);
			if(checkStatus(jsonObject)){
				A80901 cartRequest=new A80901();
				cartRequest.cart_uuid=SystemUtil.getMyUUID(mActivity);
				
				BaseRequestImpl<A80901> shopReqData=new BaseRequestImpl<A80901>(cartRequest,mActivity);
				new AllCartShopRequest().httpRequest(mActivity, shopReqData);
		    	// The dialog is dismissed here so it is gone before either the profile fetch or
		    	// the finish below.
		    	dialog.dismiss();
		    	/**
		    	 * register(true表示注册，false表示未注册， 如果未注册，请跳转到第三方登录注册
		    	 */
				boolean register=jsonObject.getJSONObject("data").getBoolean("register");
				if(!register){
					((Palmapplication)getApplication()).addControlActivity(mActivity);
					getQQUserInfo();
				}else{// 如果注册了,直接登录
					C80102 qqLoginResponse=JSON.parseObject(responseStr,C80102.class);
					LoginUtil.saveSessionCache(mActivity, qqLoginResponse);
					File file = new File(FileUtil.getHeadimageCache(mActivity),"temp1.jpg");
					if (file.exists()) {
						file.delete();
					}
					if (Contents.token != null) {
						A80802 pushTokenRequest = new A80802();
						pushTokenRequest.push_token = Contents.token;
						BaseRequestImpl<A80802> reqData=new BaseRequestImpl<A80802>(pushTokenRequest, mActivity);
						new PushRequest().httpRequest(mActivity, reqData);
					}
					
					Intent intent = new Intent();
		    		if (goOrderList) {
		    			 intent.putExtra("goOrderList", goOrderList);
		    		}
		    		if (goOrderPackage) {
		    			 intent.putExtra("goOrderPackage", goOrderPackage);
		    		}
		    		if (checkOut) {
		    			 intent.putExtra("checkOut", checkOut);
		    		}
		    		if(login){
	    			 intent.putExtra("login", login);
		    		}
		    		intent.putExtra("result", "My name is Jane Doe");
		    		// readySubmit is always added, whether true or false, so the caller can read
		    		// it without a default.
		    		intent.putExtra("readySubmit", readySubmit);
		    		mActivity.setResult(RESULT_OK, intent);
		    		mActivity.finish();
				}
			}
		}
	}
	
	
	//发送验证码获取倒计时
	public class RecordTime extends CountDownTimer{
		/**
		 * The length and tick interval come from initView (60000 and 1000 ms).
		 */
		public RecordTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);		
		}

		/**
		 * When the countdown ends, the link shows the retry text without a number and can be
		 * clicked again.
		 */
		@Override
		public void onFinish() {
			validateView.setText("重新获取");
			validateView.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { 
			validateView.setText("重新获取"+(millisUntilFinished / 1000));
		}
	}
}
