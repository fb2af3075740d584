/*
 * Persists one string, lastNoticeTime, in SharedPreferences; getInstance builds an instance and
 * loads it before returning it.
 */
package com.ralrovia.www.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class NotifyCache extends BasicStorage {

    public String lastNoticeTime;

    public NotifyCache(Context ctx) {
        super(ctx);
    }

    @Override
    public void ser(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastNoticeTime", lastNoticeTime);
        editor.commit();
    }

    @Override
    public void unSer(SharedPreferences sp) {
        // An absent key reads back as an empty string, not null.
        lastNoticeTime = sp.getString("lastNoticeTime", "");
    }

    @Override
    public void del(SharedPreferences sp) {
        // Removes lastNoticeTime together with an isOpenNotifyBtn key, which ser in this class
        // never writes.
        sp.edit().remove("isOpenNotifyBtn").remove("lastNoticeTime").commit();
    }

    @Override
    public String getIdentifer() {
        // The class name is fixed, so every instance reports the same identifier.
        return NotifyCache.class.getName();
    }

    public static NotifyCache getInstance(Context ctx) {
        NotifyCache cache = new NotifyCache(ctx);
        cache.load();
        return cache;
    }

}
