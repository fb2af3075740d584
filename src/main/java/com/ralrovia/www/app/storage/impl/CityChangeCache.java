/*
 * Same city id and name storage as the plain city cache, plus an expiry time stored as a long and
 * an isFirstTask string. unSer fills defaults for every missing key, and flag marks a missing city
 * id.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class CityChangeCache extends BasicStorage {
	/** 城市ID */
	public int cityId;
	/** 城市名称 */
	public String cityName;
	/** 过期时间 */
	public long expiretime;
	/** 是否首次 */
	public String isFirstTask;
	public boolean flag;

	
	public CityChangeCache(Context ctx) {
		super(ctx);
	}

	public static CityChangeCache getInstance(Context ctx) {
		CityChangeCache cache = new CityChangeCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences preferences) {
		preferences.edit().putInt("cityId", cityId)
						  .putString("cityName", cityName)
						  .putLong("expiretime", expiretime)
						  .putString("isFirstTask", isFirstTask)
						  .commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {
		if(preferences.getInt("cityId", -1) == -1){
			flag = true;
		}
		cityId = preferences.getInt("cityId", 2);
		cityName = preferences.getString("cityName", "北京");
		// A missing expiry reads as 0, and a missing isFirstTask reads as the literal
		// "isFirstTask", so callers can tell a stored value from the default.
		expiretime = preferences.getLong("expiretime", 0);
		isFirstTask =  preferences.getString("isFirstTask", "isFirstTask");
	}

	@Override
	public void del(SharedPreferences preferences) {
		// isFirstTask is not removed here, so it keeps its stored value after a delete.
		preferences.edit().remove("cityId")
						  .remove("cityName")
						  .remove("expiretime")
						  .commit();
	}

	@Override
	public String getIdentifer() {
		return CityChangeCache.class.getName();
	}


}
