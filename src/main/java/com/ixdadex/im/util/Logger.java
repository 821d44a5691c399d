/*
 * Wrapper over android.util.Log with one fixed tag; log and d both log at debug level.
 */
package com.ixdadex.im.util;

import android.util.Log;

/**
 * IM 日志
 */
public class Logger {

    private static final String TAG = "JuZhi-IM";

    public static void log(String msg) {
        // String.valueOf prints a null message as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
