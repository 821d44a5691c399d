/*
 * Thin wrappers over android.util.Log. Every method writes at debug level except info, which
 * writes at info level. The calls that take no tag log under TAG.
 */
package com.online.library.util;

import android.util.Log;

/**
 * Logging over android.util.Log; calls without a tag use TAG.
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
