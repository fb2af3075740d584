/*
 * Stores an end time string and an integer count under "endTime" and "num", and reads them back
 * with defaults null and 0.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class NavigationControlCache extends BasicStorage {

	public String endTime;
	public int num;

	public NavigationControlCache(Context ctx) {
		super(ctx);
	}

	public static NavigationControlCache getInstance(Context ctx) {
		NavigationControlCache cache = new NavigationControlCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences preferences) {
		// Both values go into one commit, so the time and the count are stored together.
		preferences.edit().putString("endTime", endTime).putInt("num", num)
				.commit();

	}

	@Override
	public void unSer(SharedPreferences preferences) {
		endTime = preferences.getString("endTime", null);
		num = preferences.getInt("num", 0);
	}

	@Override
	public void del(SharedPreferences preferences) {
		preferences.edit().remove("endTime").remove("num").commit();

	}

	@Override
	public String getIdentifer() {
		return NavigationControlCache.class.getName();
	}

}
