package com.ralrovia.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.activity.PwdLoginActivity;
import com.ralrovia.www.app.activity.RegistActivity;
import com.ralrovia.www.app.activity.ReivePasswordActivity;
import com.ralrovia.www.app.activity.ReivePasswordNextActivity;
import com.ralrovia.www.app.activity.ThirdRegisterActivity;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.Contents;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import stubs.server.AppStart;

public class LoginTest extends StandInCase {

	/**
	 * WXAPIFactory's installed flag is static and outlives a test, and wechatLogin sets it to
	 * true, so it is cleared after each test.
	 */
	@After
	public void reset() {
		WXAPIFactory.setWXAppInstalled(false);
	}

	/** SMS code login from the "me" tab: a wrong code is refused, the right one saves the session, syncs the cart and sends the push token. */
	@Test
	public void smsCodeLogin() {
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.et_phoneNo)).setText(PHONE);
		// code() taps the send button and returns the code the server just sent to PHONE.
		String code = code(PHONE, login.findViewById(R.id.login_button1));
		((EditText) login.findViewById(R.id.et_checkNo)).setText(code.equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.bt_quicklogin).performClick();
		// The code is checked by the server, so the test polls for the error toast instead of
		// asserting right after the click.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LoginUtil.isLogin(login));

		((EditText) login.findViewById(R.id.et_checkNo)).setText(code);
		login.findViewById(R.id.bt_quicklogin).performClick();
		// A finishing screen alone is not enough, because the push token reaches the server after
		// the login succeeds, so the wait covers both.
		waitFor(() -> login.isFinishing() && JSON.parseObject(server.userState(PHONE)).getString("push_token") != null);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		SessionCache session = SessionCache.getInstance(login);
		assertEquals("101", session.userid);
		assertEquals("鲜集体验官", session.nickName);
		assertEquals(Contents.token, JSON.parseObject(server.userState(PHONE)).getString("push_token"));
		// The cart cache is keyed by the current city id, so the wait reads the cart of the city
		// CityCache holds now and lasts until its JSON is non-empty.
		waitFor(() -> !BuyBagCache.getInstance(login, CityCache.getInstance(login).cityId).getCartInfoJson().isEmpty());
	}

	/** Registration, reached from PwdLoginActivity, then the password login of that screen with the new account. */
	@Test
	public void registerThenLogInOnPwdLoginScreen() {
		startApp();
		// Here PwdLoginActivity is opened directly with an empty intent, not through
		// LoginActivity.
		PwdLoginActivity pwdLogin = open(PwdLoginActivity.class, new Intent());
		// The registration link has no id in use here, so it is found as the TextView whose whole
		// text is 注册.
		find(pwdLogin, v -> v instanceof TextView && "注册".contentEquals(((TextView) v).getText())).performClick();
		// started(pwdLogin) is the intent that pwdLogin started last, which is the one the 注册 tap
		// just fired.
		RegistActivity regist = open(RegistActivity.class, started(pwdLogin));
		String phone = "13911112222";
		((EditText) regist.findViewById(R.id.et_registPhoneNo)).setText(phone);
		((EditText) regist.findViewById(R.id.et_checkRegistNo)).setText(code(phone, regist.findViewById(R.id.button1)));
		((EditText) regist.findViewById(R.id.et_regist_passwd)).setText("abc123");
		((EditText) regist.findViewById(R.id.et_regist_passwd2)).setText("abc123");
		regist.findViewById(R.id.bt_regist).performClick();
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server only has state for a phone once it is registered, so a non-null value proves
		// the account exists.
		assertNotNull(server.userState(phone));

		((EditText) pwdLogin.findViewById(R.id.et_name)).setText(phone);
		((EditText) pwdLogin.findViewById(R.id.et_change_passwd)).setText("abc123");
		pwdLogin.findViewById(R.id.bt_pwdlogin).performClick();
		waitFor(pwdLogin::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pwdLogin).getResultCode());
		// The push token is sent after the screen finishes, so it is awaited separately.
		waitFor(() -> Contents.token.equals(JSON.parseObject(server.userState(phone)).getString("push_token")));
	}

	/** Forgotten password: phone and code (step 1), the new password (step 2), then a login with it. */
	@Test
	public void resetPasswordInTwoSteps() {
		LoginActivity login = openLogin();
		// The forgotten-password link is reached after tapping the password-mode control.
		login.findViewById(R.id.login_pwd).performClick();
		login.findViewById(R.id.login_forget_pwd).performClick();
		ReivePasswordActivity step1 = open(ReivePasswordActivity.class, started(login));
		((EditText) step1.findViewById(R.id.ps_edit1)).setText(PHONE);
		((EditText) step1.findViewById(R.id.ps_edit2)).setText(code(PHONE, step1.findViewById(R.id.ps_button5)));
		step1.findViewById(R.id.pass_button1).performClick();
		// The intent is kept so that step 2's result can be routed back to step 1 with
		// receiveResult.
		Intent next = started(step1);
		ReivePasswordNextActivity step2 = open(ReivePasswordNextActivity.class, next);
		((EditText) step2.findViewById(R.id.ps_edit1)).setText("654321");
		((EditText) step2.findViewById(R.id.ps_edit2)).setText("654321");
		step2.findViewById(R.id.pass_button1).performClick();
		waitFor(step2::isFinishing);
		// Results are not passed between activities on their own here, so step 2's result code and
		// intent are handed to step 1, which must then finish itself.
		shadowOf(step1).receiveResult(next, shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
		assertTrue(step1.isFinishing());

		// Logging in with the new password shows that the server stored it.
		logIn(PHONE, "654321");
	}

	/** QQ login of an unknown account: ThirdRegisterActivity binds a phone, which logs in and closes the login screen. */
	@Test
	public void qqLoginBindsAPhone() throws Exception {
		// The controller is kept so the login screen can be paused and resumed later, after the
		// bind screen has closed.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent()).setup();
		LoginActivity login = controller.get();
		login.findViewById(R.id.imageView2).performClick();
		String answer = new JSONObject().put("access_token", "qq-token").put("expires_in", "7776000").put("openid", "QQ-OPEN-1")
				.put("nickname", "小Q").put("gender", "女").put("figureurl_qq_2", "http://qzapp.example/qq-open-1/100").toString();
		// This feeds the login screen the response the QQ SDK would return through
		// onActivityResult: a JSON body with the token, openid and profile fields the app reads.
		login.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, answer));
		// The bind screen is only started after the app has processed the QQ answer, so the test
		// waits for it instead of reading it at once.
		ThirdRegisterActivity bind = open(ThirdRegisterActivity.class, awaitStarted(login));
		assertEquals("小Q", text(bind, R.id.third_nickname));
		String phone = "13722223333";
		((EditText) bind.findViewById(R.id.third_phone)).setText(phone);
		((EditText) bind.findViewById(R.id.third_code)).setText(code(phone, bind.findViewById(R.id.third_get_code)));
		bind.findViewById(R.id.third_submit).performClick();
		waitFor(bind::isFinishing);
		assertTrue(LoginUtil.isLogin(login));
		// The QQ gender "女" ends up in the server's state as sex "2".
		assertEquals("2", JSON.parseObject(server.userState(phone)).getString("sex"));
		assertEquals("http://qzapp.example/qq-open-1/100", SessionCache.getInstance(login).headimgUrl);
		// The login screen only closes on its next resume after a bind has logged the user in, so
		// a pause and resume is driven here.
		controller.pause().resume();
		assertTrue(login.isFinishing());
	}

	/** WeChat login: an unknown account binds a phone; the next WeChat login of that account logs in and closes the login screen. */
	@Test
	public void wechatLogin() {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent()).setup();
		LoginActivity login = controller.get();
		// The flag is set just before the tap, and the last request sent to the WeChat API must
		// then be a SendAuth.Req.
		WXAPIFactory.setWXAppInstalled(true);
		login.findViewById(R.id.imageView1).performClick();
		assertTrue(WXAPIFactory.getSentRequests().get(WXAPIFactory.getSentRequests().size() - 1) instanceof SendAuth.Req);
		// WXEntryActivity is opened with the answer intent, as WeChat opens it after the user
		// agrees.
		WXEntryActivity entry = open(WXEntryActivity.class, weChatAnswer());
		ThirdRegisterActivity bind = open(ThirdRegisterActivity.class, awaitStarted(entry));
		String phone = "13722224444";
		((EditText) bind.findViewById(R.id.third_phone)).setText(phone);
		((EditText) bind.findViewById(R.id.third_code)).setText(code(phone, bind.findViewById(R.id.third_get_code)));
		bind.findViewById(R.id.third_submit).performClick();
		waitFor(bind::isFinishing);
		// The session is cleared so that the second WeChat login has to log in again instead of
		// finding a live session.
		LoginUtil.delSessionCache(login);

		// The same code "wx-code-1" now belongs to a bound account, so the entry screen logs in
		// and finishes without opening the bind screen.
		WXEntryActivity again = open(WXEntryActivity.class, weChatAnswer());
		waitFor(again::isFinishing);
		assertEquals(JSON.parseObject(server.userState(phone)).getString("user_id"), SessionCache.getInstance(again).userid);
		controller.pause().resume();
		assertTrue(login.isFinishing());
	}

	/** A malformed phone number is refused on the login screen and sends no code. */
	@Test
	public void phoneNumberChecks() {
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.et_phoneNo)).setText("12800000000");
		login.findViewById(R.id.login_button1).performClick();
		assertEquals("请输入正确格式手机号", ShadowToast.getTextOfLatestToast());
		// The short settle gives a request that should not happen time to reach the server, so
		// that the null below means no code was sent.
		settle(300);
		assertNull(server.lastSmsCode("12800000000"));
	}

	/** A wrong password: the server's refusal (10009) is shown and no session is saved. */
	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.login_pwd).performClick();
		((EditText) login.findViewById(R.id.et_name)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_change_passwd)).setText("wrong-password");
		// In password mode the same bt_quicklogin button submits the name and password.
		login.findViewById(R.id.bt_quicklogin).performClick();
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LoginUtil.isLogin(login));
		assertFalse(login.isFinishing());
	}

	/** The app's start, the "me" tab, and its account row, which sends a logged-out user to LoginActivity. */
	private static LoginActivity openLogin() {
		return open(LoginActivity.class, loginIntent());
	}

	/**
	 * Starts the app, taps the fifth radio button to reach the "me" tab, and taps the menu row
	 * whose UserMenuBean type is "3". It returns the intent that row started, after checking it
	 * targets LoginActivity. Tests that need a controller build the activity from this intent
	 * themselves.
	 */
	private static Intent loginIntent() {
		Activity main = startApp();
		main.findViewById(R.id.radio_button5).performClick();
		Activity me = AppStart.openCurrentTab(main);
		find(me, v -> v.getTag(R.layout.activity_my_recycle_item) instanceof UserMenuBean
				&& "3".equals(((UserMenuBean) v.getTag(R.layout.activity_my_recycle_item)).getType())).performClick();
		Intent intent = started(me);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the screen's send-code control and returns the new code the server sent to the phone. */
	private static String code(String phone, View send) {
		// The previous code is kept so the wait below ends only on a new one. Without it, a second
		// request for the same phone would return the old code at once.
		String before = server.lastSmsCode(phone);
		send.performClick();
		waitFor(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
		return server.lastSmsCode(phone);
	}

	/** WeChat's answer to the sign-in request, as it opens wxapi.WXEntryActivity. */
	private static Intent weChatAnswer() {
		// The response is written into a Bundle with toBundle, which is the form WXEntryActivity
		// receives. Both WeChat logins in wechatLogin use the same code.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.transaction = "wechat_login";
		resp.code = "wx-code-1";
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		return new Intent().putExtras(extras);
	}

	/**
	 * The search starts at the window's decor view, so it covers the activity's whole view tree.
	 */
	static View find(Activity activity, Predicate<View> match) {
		return find(activity.getWindow().getDecorView(), match);
	}
}
