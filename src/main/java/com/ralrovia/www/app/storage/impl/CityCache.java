/*
 * Persists the chosen city id and name under the keys "cityId" and "cityName". On load it also
 * records in flag whether a city id had been stored at all.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class CityCache extends BasicStorage {
	
	/** 城市ID */
	public int cityId;
	/** 城市名称 */
	public String cityName;
	
	/**
	 * Set to true by unSer when no city id is stored; nothing in this class sets it back to false.
	 */
	public boolean flag;
	

	public CityCache(Context ctx) {
		super(ctx);
	}

	public static CityCache getInstance(Context ctx) {
		CityCache cache = new CityCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences preferences) {
		preferences.edit().putInt("cityId", cityId)
						  .putString("cityName", cityName)
						  .commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {
		// -1 is a probe default that separates "absent" from a stored id; a stored value of -1
		// would also set flag.
		if(preferences.getInt("cityId", -1) == -1){
			flag = true;
		}
		// An absent id falls back to 2 and an absent name to "北京", so the fields are never left
		// unset after loading.
		cityId = preferences.getInt("cityId", 2);
		cityName = preferences.getString("cityName", "北京");
	}

	@Override
	public void del(SharedPreferences preferences) {
		preferences.edit().remove("cityId")
						  .remove("cityName")
						  .commit();
	}

	@Override
	public String getIdentifer() {
		return CityCache.class.getName();
	}

}
