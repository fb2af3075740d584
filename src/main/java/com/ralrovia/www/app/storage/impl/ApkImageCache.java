/*
 * Persists two strings, stationId and locUrl, in SharedPreferences under keys of the same names;
 * getCache builds an instance and loads it before returning it.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class ApkImageCache extends BasicStorage {
    public ApkImageCache(Context ctx) {
        super(ctx);
    }

    /**
     * Both fields start as empty strings, and unSer also defaults absent keys to empty. A cache
     * that was never saved therefore looks the same as one that saved empty values.
     */
    public String stationId = "";
    public String locUrl = "";

    @Override
    public void ser(SharedPreferences sp) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("stationId", stationId);
        edit.putString("locUrl", locUrl);
        edit.commit();
    }

    @Override
    public void unSer(SharedPreferences sp) {
        stationId = sp.getString("stationId", "");
        locUrl = sp.getString("locUrl", "");
    }

    @Override
    public void del(SharedPreferences sp) {
        sp.edit().remove("stationId").remove("locUrl").commit();
    }

    @Override
    public String getIdentifer() {
        return ApkImageCache.class.getName();
    }

    public static ApkImageCache getCache(Context ctx) {
        ApkImageCache cache = new ApkImageCache(ctx);
        cache.load();
        return cache;
    }
}
