/*
 * Does the same work as BasicStorage's save and load for any IStorage, from one shared instance
 * that holds the application context.
 */
package com.ralrovia.www.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves and loads any IStorage in the SharedPreferences file named by its identifier.
 */
public class EditorStorager {

    private static EditorStorager sInstance;
    private final Context mCtx;

    private EditorStorager(Context ctx) {
        mCtx = ctx;
    }

    /**
     * synchronized, so two threads never create or swap the instance at the same time.
     */
    public static synchronized EditorStorager getInstance(Context ctx) {
        // Falls back to ctx itself when it has no application context; a new instance replaces the
        // old one whenever that context differs.
        Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (sInstance == null || sInstance.mCtx != appContext) {
            sInstance = new EditorStorager(appContext);
        }
        return sInstance;
    }

    private SharedPreferences getPreferences(IStorage storage) {
        return mCtx.getSharedPreferences(storage.getIdentifer(), Context.MODE_PRIVATE);
    }

    public void loadStorage(IStorage storage) {
        storage.unSer(getPreferences(storage));
    }

    public void updateStorage(IStorage storage) {
        storage.ser(getPreferences(storage));
    }
}
