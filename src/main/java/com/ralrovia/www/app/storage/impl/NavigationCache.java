/*
 * Persists one C80524 response object as JSON under the key "data". getData and setData expose it.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80524;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

public class NavigationCache extends BasicStorage {

	// 整个接口返回结果，以JSON保存
	C80524 c80524;

	public NavigationCache(Context ctx) {
		super(ctx);
	}

	public static NavigationCache getInstance(Context ctx) {
		NavigationCache cache = new NavigationCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(final SharedPreferences preferences) {
		String jsonorder = JSON.toJSONString(c80524);
		preferences.edit().putString("data", jsonorder).commit();

	}

	@Override
	public void unSer(final SharedPreferences preferences) {

		// A missing key parses "{}", so after loading getData returns an empty response object
		// rather than null.
		c80524 = JSON.parseObject(preferences.getString("data",
				"{}"), C80524.class);
	}

	@Override
	public void del(final SharedPreferences preferences) {
		preferences.edit().remove("data").commit();

	}

	@Override
	public String getIdentifer() {
		return NavigationCache.class.getName();
	}

	public C80524 getData() {
		return c80524;
	}

	/**
	 * Changes memory only; the value is persisted by ser on the next save.
	 */
	public void setData(C80524 data) {
		this.c80524 = data;
	}
}
