/*
 * save, load and del each look up the same private preferences file by getIdentifer() and pass it
 * to the subclass's ser, unSer or del, so two subclasses with equal identifiers share one file.
 */
package com.ralrovia.www.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the SharedPreferences caches. Each subclass names its preferences file through
 * getIdentifer() and writes, reads and removes its own keys in ser, unSer and del(sp).
 */
public abstract class BasicStorage implements IStorage {

    protected Context mCtx;

    public BasicStorage(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Fetched on every call rather than kept, so getIdentifer() decides the file each time.
     */
    private SharedPreferences getPreferences() {
        return mCtx.getSharedPreferences(getIdentifer(), Context.MODE_PRIVATE);
    }

    public void save() {
        ser(getPreferences());
    }

    public void load() {
        unSer(getPreferences());
    }

    public void del() {
        del(getPreferences());
    }

    @Override
    public abstract void ser(SharedPreferences sp);

    @Override
    public abstract void unSer(SharedPreferences sp);

    @Override
    public abstract void del(SharedPreferences sp);

    @Override
    public abstract String getIdentifer();
}
