/*
 * Keeps ten string settings in shared preferences, with each key equal to its field name.
 * getNoticeCache builds an instance and calls load() before returning it. ser writes every field
 * and commits, unSer reads each one back with an empty-string default, and del removes the same
 * ten keys. A new field must be added to all three methods under the same key, or it will be saved
 * but never read back, or never cleared.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class NoticeCache extends BasicStorage {
    public NoticeCache(Context ctx) {
        super(ctx);
    }

    public String ssqPrize;
    public String qlcPrize;
    public String d3Prize;
    public String stakePrize;
    public String flowPrize;
    public String upActivity;
    public String downActivity;
    public String interval;
    public String ticket;
    public String notifyTime;

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ssqPrize",ssqPrize);
        edit.putString("qlcPrize",qlcPrize);
        edit.putString("d3Prize",d3Prize);
        edit.putString("upActivity",upActivity);
        edit.putString("downActivity",downActivity);
        edit.putString("ticket",ticket);
        edit.putString("interval",interval);
        edit.putString("stakePrize",stakePrize);
        edit.putString("flowPrize",flowPrize);
        edit.putString("notifyTime",notifyTime);
        // commit() writes synchronously on the calling thread, so the values are stored by the
        // time ser returns.
        edit.commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {
        // A key that was never saved reads as an empty string, not null, so callers see "" for any
        // unset value.
        this.ssqPrize = sharedPreferences.getString("ssqPrize","");
        this.qlcPrize = sharedPreferences.getString("qlcPrize","");
        this.d3Prize = sharedPreferences.getString("d3Prize","");
        this.upActivity = sharedPreferences.getString("upActivity","");
        this.downActivity = sharedPreferences.getString("downActivity","");
        this.ticket = sharedPreferences.getString("ticket","");
        this.interval = sharedPreferences.getString("interval","");
        this.stakePrize = sharedPreferences.getString("stakePrize","");
        this.flowPrize = sharedPreferences.getString("flowPrize","");
        this.notifyTime = sharedPreferences.getString("notifyTime","");
    }

    @Override
    public void del(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("ssqPrize")
                .remove("qlcPrize")
                .remove("d3Prize")
                .remove("upActivity")
                .remove("downActivity")
                .remove("ticket")
                .remove("interval")
                .remove("stakePrize")
                .remove("flowPrize")
                .remove("notifyTime")
                .commit();
    }

    @Override
    public String getIdentifer() {
        // The identifier is the fully qualified class name, so renaming or moving the class
        // changes it.
        return NoticeCache.class.getName();
    }

    /**
     * Returns a new instance on each call, already passed through load().
     */
    public static NoticeCache getNoticeCache(Context ctx) {
        NoticeCache cache=new NoticeCache(ctx);
        cache.load();
        return cache;
    }
}
