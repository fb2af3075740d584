/*
 * Holds a list of CityBean and persists it as one JSON string under the key address, using
 * fastjson in both directions. getAddressCache constructs an instance and calls load() before
 * returning it.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class AddressCache extends BasicStorage {

	public AddressCache(Context ctx) {
		super(ctx);
	}

	List<CityBean> address;
	
	public static AddressCache getAddressCache(Context ctx) {
		AddressCache cache = new AddressCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences sp) {
		String jsonorder = JSON.toJSONString(address);
		sp.edit().putString("address", jsonorder).commit();

	}

	@Override
	public void unSer(SharedPreferences sp) {
		// An absent key parses the default "[]", which gives an empty list rather than null.
		address = JSON.parseArray(sp.getString("address", "[]"), CityBean.class);
	}

	@Override
	public void del(SharedPreferences sp) {
		sp.edit().remove("address").commit();
	}

	@Override
	public String getIdentifer() {
		return AddressCache.class.getName();
	}


	/**
	 * Returns the held list itself, so edits made to it appear in the next ser.
	 */
	public List<CityBean> getAddress() {
		return address;
	}

	public void setAddress(List<CityBean> address) {
		this.address = address;
	}
		
	

}
