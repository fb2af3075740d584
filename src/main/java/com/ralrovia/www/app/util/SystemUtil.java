/*
 * Gives each install one lasting identifier. getMyUUID reads it from a private preferences file,
 * or creates and stores it, and getEncryptUUID returns it encrypted.
 */
package com.ralrovia.www.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device identity: a random UUID made on first use and kept in SharedPreferences, so the cart of
 * this install keeps one id across runs.
 */
public class SystemUtil {

    private static final String PREFS = "SystemUtil";
    private static final String KEY_UUID = "uuid";

    /**
     * Synchronized so two first calls cannot create two different ids. commit writes
     * synchronously, so the id is stored before it is returned.
     */
    public static synchronized String getMyUUID(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    /**
     * The device UUID encrypted with AESCryptNoPadding; null when encryption fails.
     */
    public static String getEncryptUUID(Context ctx) {
        try {
            return AESCryptNoPadding.encrypt(getMyUUID(ctx));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
