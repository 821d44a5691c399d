/*
 * Returns cache directory paths through AppContextHolder, so AppContextHolder.init must have run
 * before either method is called.
 */
package com.online.library.util;

import java.io.File;

/**
 * Cache directories of the app.
 */
public final class PathUtil {

    /**
     * The app's cache directory on external storage, "" while that storage is not mounted.
     */
    public static String getPrimaryCacheDir() {
        File dir = AppContextHolder.getContext().getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * The app's internal cache directory.
     */
    public static String getFallbackCacheDir() {
        return AppContextHolder.getContext().getCacheDir().getAbsolutePath();
    }
}
