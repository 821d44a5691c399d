/*
 * Reads and writes boolean, string and int values in named private SharedPreferences files. A null
 * context returns the given default or skips the write; an empty file name does the same in every
 * method except getBoolean2 and getSharedPreferences. Writes use apply, so memory is updated at
 * once and the disk write happens in the background.
 */
package com.online.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {

    /**
     * 获取SharedPreferences
     *
     * @param fileName 文件名称
     */
    public static SharedPreferences getSharedPreferences(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app; the system caches each named file, so repeated
        // calls return the same object.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }


    public static boolean getBoolean2(Context context, String fileName, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = getSharedPreferences(context, fileName);
        // A value of another type stored under the same key throws ClassCastException instead of
        // returning the default.
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean2(Context context, String fileName, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(context, fileName);
        // apply writes to disk asynchronously and gives no success result.
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getString2(Context context, String fileName, String key, String defaultValue) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return defaultValue;
        }
        SharedPreferences sp = getSharedPreferences(context, fileName);
        return sp.getString(key, defaultValue);
    }


    public static void putString2(Context context, String fileName, String key, String value) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(context, fileName);
        sp.edit().putString(key, value).apply();
    }


    public static int getInt2(Context context, String fileName, String key, int defaultValue) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return defaultValue;
        }
        SharedPreferences sp = getSharedPreferences(context, fileName);
        return sp.getInt(key, defaultValue);
    }


    public static void putInt2(Context context, String fileName, String key, int value) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(context, fileName);
        sp.edit().putInt(key, value).apply();
    }


}
