/*
 * Keeps a list of AddressJsonBean, which fastjson turns into a JSON string under the key address
 * and parses back in unSer; the class name serves as the identifier.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.protocol.impl.AddressJsonBean;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class AddressMgCache extends BasicStorage {

	/**
	 * Unlike the address caches that have a static factory, constructing this one does not call
	 * load(). address stays null until unSer or setAddress sets it.
	 */
	public AddressMgCache(Context ctx) {
		super(ctx);
	}

	List<AddressJsonBean> address;

	@Override
	public void ser(SharedPreferences sp) {
		String jsonorder = JSON.toJSONString(address);
		sp.edit().putString("address", jsonorder).commit();

	}

	@Override
	public void unSer(SharedPreferences sp) {
		address = JSON.parseArray(sp.getString("address", "[]"), AddressJsonBean.class);
	}

	@Override
	public void del(SharedPreferences sp) {
		sp.edit().remove("address").commit();
	}

	@Override
	public String getIdentifer() {
		return AddressMgCache.class.getName();
	}


	public List<AddressJsonBean> getAddress() {
		return address;
	}

	public void setAddress(List<AddressJsonBean> address) {
		this.address = address;
	}



}
