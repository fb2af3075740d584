/*
 * Stores the logged-in user's session in shared preferences: profile fields, token, user id,
 * contact and balance strings, a score and the raw user info JSON. getInstance builds an instance
 * and calls load(). unSer restores the fields and, when user_info is non-empty, parses it with
 * fastjson into the C81401 that getUserInfo returns. ser stamps the save time, and isValid
 * measures the session's age against that stamp. initHeader copies the user id onto an outgoing
 * Header.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81401;
import com.ralrovia.www.app.protocol.impl.Header;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class SessionCache extends BasicStorage {


    //认证的有效期
    private final static long valid_time = 1000 * 60 * 60 * 1;

    //用户名
    public String username;
    //昵称
    public String nickName;
    //生日
    public String birthday;
    //性别
    public int sex;
    //彩豆
    public String bonusNum;

    /**
     * 身份令牌
     */
    public String token;

    public String userid;

    //认证的时间
    public long timestamp;
    //头像的地址
    public String headimgUrl = "";
    //电话号码
    public String phone;
    //密码
    public String password;
    //手机号
    public String mobile_phone;
    //余额
    public String balance_num;
    //用户信息的JSON
    public String user_info;
    //用户中心信息
    private C81401 userInfo;

    public SessionCache(Context ctx) {
        super(ctx);
        // ctx is kept because unSer needs it to show a toast when the user info JSON fails to
        // parse.
        this.ctx = ctx;
    }

    public static SessionCache getInstance(Context ctx){
        if(ctx==null){
            // A null context is only logged; the instance is still built and loaded.
            AganConfig.logError("ctx can not be null");
        }
        SessionCache sessionCache = new SessionCache(ctx);
        sessionCache.load();
        return sessionCache;
    }

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        // The timestamp key gets the current time on every save rather than the timestamp field,
        // so each ser restarts the one-hour window that isValid checks.
        sharedPreferences
                .edit()
                .putString("username", this.username)
                .putString("nickName",this.nickName)
                .putString("birthday",this.birthday)
                .putInt("sex",this.sex)
                .putString("bonusNum",this.bonusNum)
                .putInt("score",this.score)
                .putString("token", this.token)
                .putString("userid",this.userid)
                .putLong("timestamp", System.currentTimeMillis())
                .putString("headimgUrl", this.headimgUrl)
                .putString("phone", this.phone)
                .putString("password", this.password)
                .putString("balance_num", this.balance_num)
                .putString("mobile_phone", this.mobile_phone)
                .putString("user_info", this.user_info)
                .commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {
        // When absent, username, nickName, token, userid and user_info default to null; the other
        // strings default to empty, bonusNum defaults to "0" and sex defaults to 1.
        this.username = sharedPreferences.getString("username", null);
        this.nickName = sharedPreferences.getString("nickName", null);
        this.birthday = sharedPreferences.getString("birthday","");
        this.sex = sharedPreferences.getInt("sex", 1);
        this.bonusNum = sharedPreferences.getString("bonusNum","0");
        this.score = sharedPreferences.getInt("score",0);
        this.token = sharedPreferences.getString("token",null);
        this.userid = sharedPreferences.getString("userid",null);
        this.timestamp = sharedPreferences.getLong("timestamp", 0);
        this.headimgUrl = sharedPreferences.getString("headimgUrl", "");
        this.phone = sharedPreferences.getString("phone", "");
        this.password = sharedPreferences.getString("password", "");
        this.mobile_phone = sharedPreferences.getString("mobile_phone", "");
        this.balance_num = sharedPreferences.getString("balance_num", "");
        this.user_info = sharedPreferences.getString("user_info", null);
        // Parsing is skipped for an absent or empty value. On a JSONException a long toast is
        // shown instead. In both cases userInfo is left unchanged, which is null on a fresh
        // instance.
        if (!sharedPreferences.getString("user_info", "").equals("")) {
            try {
                this.userInfo = JSON.parseObject(sharedPreferences.getString("user_info", ""), C81401.class);
            } catch (JSONException e) {
                Toast.makeText(ctx, "解析数据错误", Toast.LENGTH_LONG).show();
            }
        }
    }

    public C81401 getUserInfo() {
        return userInfo;
    }


    @Override
    public void del(SharedPreferences sharedPreferences) {
        // The user_info key is not among those removed, so it stays stored after del.
        sharedPreferences
                .edit()
                .remove("username")
                .remove("nickName")
                .remove("birthday")
                .remove("sex")
                .remove("userid")
                .remove("timestamp")
                .remove("score")
                .remove("bonusNum")
                .remove("token")
                .remove("headimgUrl")
                .remove("phone")
                .remove("password")
                .remove("balance_num")
                .remove("mobile_phone")
                .commit();
    }

    @Override
    public String getIdentifer() {
        return SessionCache.class.getName();
    }




    //距上次保存是否已超过有效期
    public boolean isValid() {
        // valid_time is 1000*60*60*1 = 3,600,000 ms. A timestamp of 0, from a session never saved,
        // makes the difference very large, so the result is true.
        return System.currentTimeMillis() - this.timestamp > valid_time;
    }

    public void initHeader(Header header){
        // Only userid comes from the session; terminalid is always set to an empty string.
        header.userid = this.userid;
        header.terminalid="";
    }


    private Context ctx;
    public int score;


}
