/*
 * Process-wide singleton over one private SharedPreferences file: init creates it once,
 * getInstance hands it out, and the typed getters and putters wrap the file. Until init has run
 * getInstance returns null, so every call through it needs ImClient constructed first.
 */
package com.ixdadex.im.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 的配置存储. ImClient gives it the context before anything reads it. Getters without a default
 * give -1 for numbers and "" for text when the key is unset.
 */
public class SpUtils {

    private static final String NAME = "ixdadex_im";
    private static SpUtils instance;

    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, and only the first call counts: a later init with another context keeps the
     * first instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SpUtils(context);
        }
    }

    public static SpUtils getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * @param commit true writes to disk before returning, false in the background
     */
    public void putString(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
