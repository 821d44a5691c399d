/*
 * Checks whether a file or directory exists at a path.
 */
package com.online.library.util;

import java.io.File;

public final class FileUtil {

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
