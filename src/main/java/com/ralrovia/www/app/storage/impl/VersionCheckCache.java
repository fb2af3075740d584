/*
 * Persists one string, lastVersion, in shared preferences under the key lastNoticeTime rather than
 * a key named after the field. ser, unSer and del must all keep using that same key. An unset
 * value reads back as an empty string. getInstance returns a freshly loaded instance on each call.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class VersionCheckCache extends BasicStorage {
    public String lastVersion;

    public VersionCheckCache(Context ctx) {
        super(ctx);
    }

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("lastNoticeTime",lastVersion);
        edit.commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {
        this.lastVersion = sharedPreferences.getString("lastNoticeTime","");
    }

    @Override
    public void del(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("lastNoticeTime").commit();
    }

    @Override
    public String getIdentifer() {
        return VersionCheckCache.class.getName();
    }

    public static VersionCheckCache getInstance(Context ctx){
        VersionCheckCache cache =new VersionCheckCache(ctx);
        cache.load();
        return cache;
    }
}
