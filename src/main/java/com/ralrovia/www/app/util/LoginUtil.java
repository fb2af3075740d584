/*
 * Static helpers around the SessionCache singleton, which holds the current user's token, id and
 * profile fields. Login state is judged only by a non-empty token, which the saveSessionCache
 * overloads write from a response header. reLogin calls delSessionCache, which runs del() on the
 * session and on the current city's BuyBagCache, and then starts LoginActivity with its flags
 * passed as intent extras. Every writer here sets fields on the shared instance and then calls
 * save().
 */
package com.ralrovia.www.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80101;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80102;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80103;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80302;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80303;
import com.ralrovia.www.app.activity.LoginActivity;
import com.ralrovia.www.app.storage.impl.BuyBagCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;

/**
 *
 * 功能说明: 用于取得登录状态, 用户信息的组建
 */
public class LoginUtil implements Const {
	/**
	 * 检查是否登录,则返回true, 否则返回false
	 */
	public static boolean isLogin(Context context) {
		// Returns true for any non-null, non-empty token in SessionCache; no other field is
		// checked.
		SessionCache sessionCache = SessionCache.getInstance(context);
		if (sessionCache.token == null
				|| TextUtils.isEmpty(sessionCache.token)) {
			// 用户尚未登录或者登录信息已经过期, 重新登录
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 取得缓存管理
	 * @param context
	 * @return
	 */
	public static SessionCache getSessionCache(Context context) {
		return SessionCache.getInstance(context);
	}
	
	/**
	 * 清除缓存管理
	 * @param context
	 */
	public static void delSessionCache(Context context) {
		// The session is deleted first, then only the BuyBagCache obtained for CityCache's current
		// cityId; caches for other city ids are not touched here.
		SessionCache.getInstance(context).del();
		BuyBagCache.getInstance(context, CityCache.getInstance(context).cityId).del();
	}

	/**
	 * 强制用户登录
	 * @param context
	 * @param isIdx 如果登录完毕, 是否回到首页
	 * @param isNeeTip 是否需要登录提示
	 * @param isCanBack 是否可以返回, 判断登录是否需要单独执行
	 */
	public static void reLogin(Context context, boolean isIdx, boolean isNeeTip, boolean isCanBack) {
		// 清除数据
		delSessionCache(context);
		// 用户登录
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		// LoginActivity must read these booleans under the same key strings used here, or it will
		// not see them.
		intent.putExtra("loginIndex", isIdx);
		intent.putExtra("loginNeedTips", isNeeTip);
		intent.putExtra("loginCanBack", isCanBack);
		context.startActivity(intent);
		System.out.println("login");
	}
	
	/**
	 * 强制用户登录, 如果来自抢票页面需要处理tilte
	 * @param context
	 * @param isComeFromTicket
	 */
	public static void reLogin(Context context, boolean isComeFromTicket) {
		// 清除数据
		delSessionCache(context);
		// 用户登录
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		// Same flow as the four-argument reLogin, but with fixed flags (loginIndex false,
		// loginNeedTips true, loginCanBack true) plus the isFromTicket extra.
		intent.putExtra("loginIndex", false);
		intent.putExtra("loginNeedTips", true);
		intent.putExtra("loginCanBack", true);
		intent.putExtra("isFromTicket", isComeFromTicket);
		context.startActivity(intent);
		System.out.println("login");
	}
	
	
	/**
	 * mLogin, its header and its data are dereferenced without checks, so they must be non-null.
	 * userid and token are always overwritten. Profile fields change only when data.userinfo is
	 * present; otherwise the earlier values in SessionCache are kept. Unlike the other overloads,
	 * username comes from data.user_name rather than from userinfo.
	 */
	public static void saveSessionCache(Context context, C80302 mLogin) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.userid = Utils.getValue(mLogin.header.userid);
		sessionCache.token = Utils.getValue(mLogin.header.token);
		//部分处理, 防止出现空的情况
		if (mLogin.data.userinfo != null) {
			sessionCache.birthday = mLogin.data.userinfo.getBirthday() == null
					? "" : mLogin.data.userinfo.getBirthday();
			sessionCache.username = mLogin.data.user_name == null
					? "" : mLogin.data.user_name ;
			sessionCache.headimgUrl = mLogin.data.userinfo.getHeadimg() == null
					? "" : mLogin.data.userinfo.getHeadimg();
			sessionCache.nickName = mLogin.data.userinfo.getNickname() == null
					? "" : mLogin.data.userinfo.getNickname();
			// The string fields above fall back to "" when null, but sex and score are copied
			// exactly as returned.
			sessionCache.sex =  mLogin.data.userinfo.getSex();
			sessionCache.score =  mLogin.data.userinfo.getIntegral();
			sessionCache.bonusNum =  mLogin.data.userinfo.getBonus_num()==null
					? "" : mLogin.data.userinfo.getBonus_num();
		}
		
		sessionCache.save();
	}

	/**
	 * Same mapping as the C80302 overload, except that username is read from
	 * userinfo.getUsername().
	 */
	public static void saveSessionCache(Context context, C80303 mLogin) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.userid = Utils.getValue(mLogin.header.userid);
		sessionCache.token = Utils.getValue(mLogin.header.token);
		//部分处理, 防止出现空的情况
		if (mLogin.data.userinfo != null) {
			sessionCache.birthday = mLogin.data.userinfo.getBirthday() == null
					? "" : mLogin.data.userinfo.getBirthday();
			sessionCache.username = mLogin.data.userinfo.getUsername() == null
					? "" : mLogin.data.userinfo.getUsername();
			sessionCache.headimgUrl = mLogin.data.userinfo.getHeadimg() == null
					? "" : mLogin.data.userinfo.getHeadimg();
			sessionCache.nickName = mLogin.data.userinfo.getNickname() == null
					? "" : mLogin.data.userinfo.getNickname();
			sessionCache.sex =  mLogin.data.userinfo.getSex();
			sessionCache.score =  mLogin.data.userinfo.getIntegral();
			sessionCache.bonusNum =  mLogin.data.userinfo.getBonus_num()==null
					? "" : mLogin.data.userinfo.getBonus_num();
		}
		
		sessionCache.save();
	}

	/**
	 * Same field mapping as the C80303 overload, taking a C80101 response.
	 */
	public static void saveSessionCache(Context context, C80101 mLogin) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.userid = Utils.getValue(mLogin.header.userid);
		sessionCache.token = Utils.getValue(mLogin.header.token);
		//部分处理, 防止出现空的情况
		if (mLogin.data.userinfo != null) {
			sessionCache.birthday = mLogin.data.userinfo.getBirthday() == null
					? "" : mLogin.data.userinfo.getBirthday();
			sessionCache.username = mLogin.data.userinfo.getUsername() == null
					? "" : mLogin.data.userinfo.getUsername();
			sessionCache.headimgUrl = mLogin.data.userinfo.getHeadimg() == null
					? "" : mLogin.data.userinfo.getHeadimg();
			sessionCache.nickName = mLogin.data.userinfo.getNickname() == null
					? "" : mLogin.data.userinfo.getNickname();
			sessionCache.sex =  mLogin.data.userinfo.getSex();
			sessionCache.score =  mLogin.data.userinfo.getIntegral();
			sessionCache.bonusNum =  mLogin.data.userinfo.getBonus_num()==null
					? "" : mLogin.data.userinfo.getBonus_num();
		}

		sessionCache.save();
	}

	/**
	 * Same field mapping as the C80303 overload, taking a C80102 response.
	 */
	public static void saveSessionCache(Context context, C80102 mLogin) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.userid = Utils.getValue(mLogin.header.userid);
		sessionCache.token = Utils.getValue(mLogin.header.token);
		//部分处理, 防止出现空的情况
		if (mLogin.data.userinfo != null) {
			sessionCache.birthday = mLogin.data.userinfo.getBirthday() == null
					? "" : mLogin.data.userinfo.getBirthday();
			sessionCache.username = mLogin.data.userinfo.getUsername() == null
					? "" : mLogin.data.userinfo.getUsername();
			sessionCache.headimgUrl = mLogin.data.userinfo.getHeadimg() == null
					? "" : mLogin.data.userinfo.getHeadimg();
			sessionCache.nickName = mLogin.data.userinfo.getNickname() == null
					? "" : mLogin.data.userinfo.getNickname();
			sessionCache.sex =  mLogin.data.userinfo.getSex();
			sessionCache.score =  mLogin.data.userinfo.getIntegral();
			sessionCache.bonusNum =  mLogin.data.userinfo.getBonus_num()==null
					? "" : mLogin.data.userinfo.getBonus_num();
		}

		sessionCache.save();
	}

	/**
	 * Same field mapping as the C80303 overload, taking a C80103 response.
	 */
	public static void saveSessionCache(Context context, C80103 mLogin) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.userid = Utils.getValue(mLogin.header.userid);
		sessionCache.token = Utils.getValue(mLogin.header.token);
		//部分处理, 防止出现空的情况
		if (mLogin.data.userinfo != null) {
			sessionCache.birthday = mLogin.data.userinfo.getBirthday() == null
					? "" : mLogin.data.userinfo.getBirthday();
			sessionCache.username = mLogin.data.userinfo.getUsername() == null
					? "" : mLogin.data.userinfo.getUsername();
			sessionCache.headimgUrl = mLogin.data.userinfo.getHeadimg() == null
					? "" : mLogin.data.userinfo.getHeadimg();
			sessionCache.nickName = mLogin.data.userinfo.getNickname() == null
					? "" : mLogin.data.userinfo.getNickname();
			sessionCache.sex =  mLogin.data.userinfo.getSex();
			sessionCache.score =  mLogin.data.userinfo.getIntegral();
			sessionCache.bonusNum =  mLogin.data.userinfo.getBonus_num()==null
					? "" : mLogin.data.userinfo.getBonus_num();
		}

		sessionCache.save();
	}

	/**
	 * Overwrites only userid; the token and profile fields keep their current values.
	 */
	public static void saveSessionCache(Context context, String userid) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.userid = Utils.getValue(userid);
		sessionCache.save();
	}

	public static void saveMobileCache(Context context, String mobile) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		// The number is stored as passed, without the Utils.getValue step used for the id, token
		// and head image URL.
		sessionCache.phone = mobile;
		sessionCache.save();
	}

	public static void saveUserCache(Context context, String realName,
			String idNo) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.save();
	}
	
	public static void saveUserMobileFlag(Context context, String mobileFlag,String mobileNum) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.save();
	}

	public static void saveBankCache(Context context, String bankBranchs,
			String bankName, String bankCard, String bankProvince, String bankCity) {
		SessionCache sessionCache = SessionCache.getInstance(context);
		sessionCache.save();
	}
	public static void saveHeadimgUrlCache(Context context,String headimgURL){
		SessionCache sessionCache = SessionCache.getInstance(context);
		// Updates only headimgUrl, passing it through Utils.getValue as the id and token are.
		sessionCache.headimgUrl = Utils.getValue(headimgURL);
		sessionCache.save();
		
	}
	public static String getHeadImgUrlCache(Context context){
		SessionCache sessionCache = SessionCache.getInstance(context);
		// Returns whatever the shared instance holds now, which may be the "" stored by
		// saveSessionCache when the response had no head image.
		return sessionCache.headimgUrl;
	}
	

}
