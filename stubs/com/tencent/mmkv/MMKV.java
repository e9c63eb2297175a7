/*
 * Stand-in for Tencent's MMKV key-value store, whose native library cannot load on the JVM.
 * It keeps each store in the app's SharedPreferences, with the members AppPrefs2 calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private final String name;

    private MMKV(String name) {
        this.name = name;
    }

    /**
     * Returns the same files-dir mmkv path as MMKV's default root, but nothing is ever created
     * there, since every store lives in SharedPreferences.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV("mmkv_" + mmapID);
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, boolean value) {
        return preferences().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        preferences().edit().remove(key).commit();
    }

    public void clearAll() {
        preferences().edit().clear().commit();
    }
}
