/*
 * Caches a raw JSON string in shared preferences under webViewWhite and keeps a parsed C81012
 * built from it. unSer reads the string and calls init, which always replaces the parsed object.
 * getC81012 therefore reflects the last init call, not the last setUrlJson. ser saves urlJson
 * exactly as set, without parsing it.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81012;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class WebviewWhiteCache extends BasicStorage {
    private String urlJson;
    private C81012 whiteList;
    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Used by init to show the toast when parsing fails.
     */
    private Context ctx;

    public WebviewWhiteCache(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    public static WebviewWhiteCache getInstance(Context ctx) {
        WebviewWhiteCache cache = new WebviewWhiteCache(ctx);
        cache.load();
        return cache;
    }

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        sharedPreferences
                .edit()
                .putString("webViewWhite", this.urlJson)
                .commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {
        this.urlJson = sharedPreferences.getString("webViewWhite", "");
        init();
    }

    @Override
    public void del(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("webViewWhite").commit();
    }

    @Override
    public String getIdentifer() {
        return WebviewWhiteCache.class.getName();
    }

    public void init() {
        // Starting from a fresh C81012 means that an empty string and a JSON parse failure both
        // leave an empty object, never null.
        whiteList = new C81012();
        if (urlJson != null && !urlJson.equals("")) {
            try {
                whiteList = JSON.parseObject(urlJson, C81012.class);
            } catch (JSONException e) {
                Toast.makeText(ctx, "请求接口被拒绝", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Delegates to the no-argument del() from BasicStorage. clear itself does not reset urlJson or
     * whiteList.
     */
    public void clear() {
        del();
    }

    public String getUrlJson() {
        return urlJson;
    }

    public void setUrlJson(String urlJson) {
        this.urlJson = urlJson;
    }

    public C81012 getC81012() {
        return whiteList;
    }

}
