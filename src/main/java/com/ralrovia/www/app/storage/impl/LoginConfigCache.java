/*
 * Stores the login form state: a username, a password and two booleans. Each value sits under a
 * key named after its field, and all four are written, read and removed together.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class LoginConfigCache extends BasicStorage{

	public LoginConfigCache(Context ctx) {
		super(ctx);
	}
	
	/**用户名**/
	public String username;
	/**密码**/
	public String password;
	/**记录用户名**/
	public boolean remUsername;
	/**记录密码**/
	public boolean remPassword;
	
	
	@Override
	public void ser(SharedPreferences preferences) {
		// All four values go through one editor and one commit, so they are stored as a unit.
		preferences.edit().putString("username", username)
						  .putString("password", password)
						  .putBoolean("remUsername", remUsername)
						  .putBoolean("remPassword", remPassword)
						  .commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {
		// Missing strings load as null and missing flags as false, so a first run shows an empty
		// form with nothing remembered.
		username = preferences.getString("username", null);
		password = preferences.getString("password", null);
		remUsername = preferences.getBoolean("remUsername", false);
		remPassword = preferences.getBoolean("remPassword", false);
	}

	@Override
	public void del(SharedPreferences preferences) {
		preferences.edit().remove("username")
						  .remove("password")
						  .remove("remUsername")
						  .remove("remPassword")
						  .commit();
	}

	@Override
	public String getIdentifer() {
		return LoginConfigCache.class.getName();
	}

	public static LoginConfigCache getInstance(Context ctx) {
		LoginConfigCache cache = new LoginConfigCache(ctx);
		cache.load();
		return cache;
	}
	
}
