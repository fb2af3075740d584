/*
 * Stores one long, QRCodeHitTime, in shared preferences. getInstance builds a fresh instance and
 * calls load() on it each time instead of reusing a shared one.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

public class PersistenceCache extends BasicStorage {


    public long QRCodeHitTime;

    public PersistenceCache(Context ctx) {
        super(ctx);
    }

    public static PersistenceCache getInstance(Context ctx){
        PersistenceCache persistenceCache = new PersistenceCache(ctx);
        persistenceCache.load();
        return persistenceCache;
    }

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putLong("QRCodeHitTime",this.QRCodeHitTime)
                .commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {
        // Reads 0 when nothing has been saved yet.
        this.QRCodeHitTime = sharedPreferences.getLong("QRCodeHitTime",0);
    }

    /**
     * Removes nothing, so the stored QRCodeHitTime survives a del call.
     */
    @Override
    public void del(SharedPreferences sharedPreferences) {



    }

    @Override
    public String getIdentifer() {
        return PersistenceCache.class.getName();
    }



}
