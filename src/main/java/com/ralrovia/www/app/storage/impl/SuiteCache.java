/*
 * Persists a lottery id, suite, multiple, stakenum and prize in shared preferences under keys
 * matching the field names. The field initialisers and the unSer defaults agree: suite 14,
 * multiple and stakenum 1, prize "0". A freshly constructed instance and one loaded from empty
 * preferences therefore hold the same numbers. Only lotteryId differs: it is null before loading
 * and "" after.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class SuiteCache extends BasicStorage {
    public String lotteryId;
    public int suite = 14;
    public int multiple=1;//倍数
    public int stakenum=1;
    public String prize="0";

    public SuiteCache(Context ctx) {
        super(ctx);
    }

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("lotteryId",lotteryId);
        edit.putInt("suite",suite);
        edit.putInt("stakenum",stakenum);
        edit.putInt("multiple",multiple);
        edit.putString("prize",prize);
        edit.commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {

        this.lotteryId=sharedPreferences.getString("lotteryId","");
        this.suite=sharedPreferences.getInt("suite",14);
        this.stakenum=sharedPreferences.getInt("stakenum",1);
        this.multiple=sharedPreferences.getInt("multiple",1);
        this.prize=sharedPreferences.getString("prize","0");
    }

    @Override
    public void del(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removes exactly the five keys that ser writes.
        edit.remove("lotteryId")
                .remove("suite")
                .remove("stakenum")
                .remove("multiple")
                .remove("prize")
                .commit();
    }

    @Override
    public String getIdentifer() {
        return SuiteCache.class.getName();
    }

    /**
     * Returns a new instance on each call, already passed through load().
     */
    public static SuiteCache getSuiteCache(Context ctx) {
        SuiteCache cache=new SuiteCache(ctx);
        cache.load();
        return cache;
    }
}
