/*
 * getClientCache returns a loaded copy; after changing a flag, save() writes both flags, and del()
 * removes them so the next load reads true again.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

/**
 * Install and first-open flags; both are true until set otherwise and saved.
 */
public class ClientCache extends BasicStorage {

	public boolean isFirstInstall;
	public boolean isFirstOpen;

	public ClientCache(Context ctx) {
		super(ctx);
	}

	public static ClientCache getClientCache(Context ctx) {
		ClientCache cache = new ClientCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences preferences) {
		// commit writes at once; its boolean result is ignored here.
		preferences.edit().putBoolean("isFirstInstall", isFirstInstall)
						  .putBoolean("isFirstOpen", isFirstOpen)
						  .commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {
		isFirstInstall = preferences.getBoolean("isFirstInstall", true);
		isFirstOpen = preferences.getBoolean("isFirstOpen", true);
	}

	@Override
	public void del(SharedPreferences preferences) {
		preferences.edit().remove("isFirstInstall")
						  .remove("isFirstOpen")
						  .commit();
	}

	@Override
	public String getIdentifer() {
		// The file name is this class's full name, so moving or renaming the class starts a new
		// file and both flags read true again.
		return ClientCache.class.getName();
	}
}
