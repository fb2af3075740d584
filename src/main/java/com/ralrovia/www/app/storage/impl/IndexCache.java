/*
 * Caches two lists of home page beans as JSON arrays under "bjindex" and "shindex". setBeansByCity
 * picks the list by city id and saves both lists at once.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.bean.IndexHomePageBean;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class IndexCache extends BasicStorage {

	private List<IndexHomePageBean> bjBeans;
	private List<IndexHomePageBean> shBeans;

	public IndexCache(Context ctx) {
		super(ctx);
	}

	/**
	 * Only id 2 maps to bjBeans; every other id, including unknown ones, shares shBeans.
	 */
	public List<IndexHomePageBean> getBeansBycity(int city) {
		if (city == 2) {
			return bjBeans;
		} else {
			return shBeans;
		}
	}

	public void setBeansByCity(int cityid, List<IndexHomePageBean> beans) {
		if (cityid == 2) {
			this.bjBeans = beans;
		} else {
			this.shBeans = beans;
		}
		// Saves right away, so each call rewrites both stored lists, not just the one it changed.
		save();
	}

	public static IndexCache getInstance(Context ctx) {
		IndexCache cache = new IndexCache(ctx);

		cache.load();
		return cache;
	}

	@Override
	public void ser(final SharedPreferences preferences) {
		SharedPreferences.Editor edit = preferences.edit();
		String shdata = JSON.toJSONString(shBeans);
		String bjdata = JSON.toJSONString(bjBeans);
		edit.putString("shindex", shdata);
		edit.putString("bjindex", bjdata);
		// Both strings go through one editor and one commit, so the two lists are written
		// together.
		edit.commit();
	}

	@Override
	public void unSer(final SharedPreferences preferences) {
		// A missing key parses "[]", so after loading each list is empty rather than null.
		shBeans = JSON.parseArray(preferences.getString("shindex", "[]"), IndexHomePageBean.class);
		bjBeans = JSON.parseArray(preferences.getString("bjindex", "[]"), IndexHomePageBean.class);
	}

	@Override
	public void del(final SharedPreferences preferences) {
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove("bjindex");
		edit.remove("shindex");
		edit.commit();
	}

	@Override
	public String getIdentifer() {
		return IndexCache.class.getName();
	}

}
