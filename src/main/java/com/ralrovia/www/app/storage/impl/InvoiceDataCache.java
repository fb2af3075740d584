/*
 * Persists a list of invoice beans as one JSON array under the key "invoice" and reads it back on
 * load.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.bean.InvoiceDataBean;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class InvoiceDataCache extends BasicStorage {

	/**
	 * Package-private field; setInvoice only replaces it, and a save is needed to persist the
	 * change.
	 */
	List<InvoiceDataBean> invoice;

	public InvoiceDataCache(Context ctx) {
		super(ctx);
	}

	public static InvoiceDataCache getInstance(Context ctx) {
		InvoiceDataCache cache = new InvoiceDataCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(final SharedPreferences preferences) {
		String jsonorder = JSON.toJSONString(invoice);
		preferences.edit().putString("invoice", jsonorder).commit();
	}

	@Override
	public void unSer(final SharedPreferences preferences) {

		// An absent key parses "[]", so a fresh install loads an empty list, not null.
		invoice = JSON.parseArray(preferences.getString("invoice", "[]"), InvoiceDataBean.class);
	}

	@Override
	public void del(final SharedPreferences preferences) {
		preferences.edit().remove("invoice").commit();

	}

	@Override
	public String getIdentifer() {
		return InvoiceDataCache.class.getName();
	}

	public List<InvoiceDataBean> getInvoice() {
		return invoice;
	}

	public void setInvoice(List<InvoiceDataBean> invoice) {
		this.invoice = invoice;
	}

}
