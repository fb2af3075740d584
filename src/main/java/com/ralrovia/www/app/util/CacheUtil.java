/*
 * Reads and writes two boolean flags, isFirstInstall and isFirstOpen, on the ClientCache that
 * ClientCache.getClientCache returns for the given activity. The getters just return the field,
 * while each setter assigns it and then calls save() on that same object.
 */
package com.ralrovia.www.app.util;

import android.app.Activity;

import com.ralrovia.www.app.storage.impl.ClientCache;

public class CacheUtil {
	/**
	 * 程序是否第一次安装
	 * @param mActivity
	 * @return
	 */
	public static boolean isFirstInstall(Activity mActivity) {
		ClientCache clientCache = ClientCache.getClientCache(mActivity);
		final boolean isFirstInstall = clientCache.isFirstInstall;
		return isFirstInstall;
	}
	
	/**
	 * 程序是否第一次打开
	 * @param mActivity
	 * @return
	 */
	public static boolean isFirstOpen(Activity mActivity){
		ClientCache clientCache=ClientCache.getClientCache(mActivity);
		final boolean isFirstOpen=clientCache.isFirstOpen;
		return isFirstOpen;
	}
	/**
	 * 保存程序是否第一次安装的状态
	 * @param mActivity
	 * @param isFirstInstall
	 */
	public static void setFirstInstall(Activity mActivity, boolean isFirstInstall) {
		ClientCache clientCache = ClientCache.getClientCache(mActivity);
		clientCache.isFirstInstall = isFirstInstall;
		// save() runs after the assignment, so the value it stores is the new flag and not the
		// previous one.
		clientCache.save();
	}
	
	/**
	 * 保存程序是否第一次打开的状态
	 * @param mActivity
	 * @param isFirstOpen
	 */
	public static void setFirstOpen(Activity mActivity, boolean isFirstOpen) {
		ClientCache clientCache = ClientCache.getClientCache(mActivity);
		clientCache.isFirstOpen = isFirstOpen;
		clientCache.save();
	}
}
