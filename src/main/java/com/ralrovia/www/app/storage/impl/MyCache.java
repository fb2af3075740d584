/*
 * Holds a menu response and the nested menu list taken from it, stored as JSON under "myMenu". One
 * static instance is shared, and every getInstance call reloads it from storage. Only menuResponse
 * is written back; list is derived from it when loading.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80812;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

//我的top缓存
public class MyCache extends BasicStorage {	
	/**
	 * Used both as the storage key and as the debug log tag.
	 */
	private String MY = "myMenu";

	public MyCache(Context ctx) {
		super(ctx);
	}
	/**
	 * Starts as an empty list so getList is non-null before anything has been stored.
	 */
	private List<List<UserMenuBean>> list = new ArrayList<>();
	private C80812 menuResponse;

	public C80812 getC80812() {
		return menuResponse;
	}


	public List<List<UserMenuBean>> getList() {
		return list;
	}


	public void setList(List<List<UserMenuBean>> list) {
		this.list = list;
	}


	public void setC80812(C80812 menuResponse) {
		this.menuResponse = menuResponse;
	}




	/**
	 * Shared instance; it keeps the Context passed on the first call.
	 */
	private static MyCache cache;

	/** 从文件中获得所有缓存 */
	public static MyCache 
	getInstance(Context con) {
		if (cache == null) {
			cache = new MyCache(con);
		}
		// Runs on every call, so a later getInstance overwrites fields that were set in memory but
		// not saved.
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences preferences) {
		AganConfig.logDebug(MY, "1234");
		AganConfig.logDebug(MY, JSON.toJSONString(menuResponse));
		// Only menuResponse is serialized; a list changed through setList is not stored unless the
		// response reflects it.
		preferences.edit().putString(MY, JSON.toJSONString(menuResponse)).commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {

		String dataString = preferences.getString(MY, "");
		AganConfig.logDebug(MY, dataString);

		// An empty string means nothing is stored, and the previous menuResponse and list are
		// kept.
		if (!dataString.equals("")) {

			menuResponse = JSON.parseObject(dataString, C80812.class);
			// Replaces list with the parsed response's menu list, so list and response agree after
			// a load.
			list = menuResponse.getMenu_list();
		}

	}

	@Override
	public void del(SharedPreferences preferences) {

	}

	@Override
	public String getIdentifer() {
		return MyCache.class.getName();
	}
}
