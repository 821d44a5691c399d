/*
 * Static holder of the application context; getContext returns null until init has run.
 */
package com.online.library.util;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. The Application calls init first.
 */
public final class AppContextHolder {
    private static Context sContext;

    public static void init(Context context) {
        // Storing the application context, not the caller's, keeps no activity alive through this
        // static field.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
