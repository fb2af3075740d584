/*
 * Stores a local and a network image path for one user. Every key is prefixed with that user's id,
 * so several users' entries can sit side by side. getCache sets userId before loading, because
 * every hook builds its keys from it.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class HeadPortraitImageCache  extends BasicStorage {

	
	/** 本地保存的图片地址 ***/
	public String locUrl = "";
	
	/** 网络图片地址**/
	public String netUrl = "";
	
	/**保存图片的用户标志**/
	public String userId = "";
	
	public HeadPortraitImageCache(Context ctx) {
		super(ctx);
	}

	@Override
	public void ser(SharedPreferences preferences) {
		SharedPreferences.Editor edit = preferences.edit();
		// Keys look like "42_locUrl" for userId "42"; an empty userId gives "_locUrl".
		edit.putString(userId + "_" + "locUrl", locUrl);
		edit.putString(userId + "_" + "netUrl", netUrl);
		edit.putString(userId + "_" + "userId", userId);
		edit.commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {
		locUrl = preferences.getString(userId + "_" + "locUrl", "");
		netUrl = preferences.getString(userId + "_" + "netUrl", "");
		// Defaults to the current userId, so a missing entry leaves the id that was used to build
		// the keys.
		userId = preferences.getString(userId + "_" + "userId", userId);
	}

	@Override
	public void del(SharedPreferences preferences) {
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove(userId + "_" + "locUrl");
		edit.remove(userId + "_" + "netUrl");
		edit.remove(userId + "_" + "userId");
		edit.commit();
	}

	@Override
	public String getIdentifer() {
		return HeadPortraitImageCache.class.getName();
	}
	
	public static HeadPortraitImageCache getCache(Context ctx,String userId){
		HeadPortraitImageCache headPortraitImageCache = new HeadPortraitImageCache(ctx);
		headPortraitImageCache.userId = userId;
		headPortraitImageCache.load();
		return headPortraitImageCache;
	}
}
