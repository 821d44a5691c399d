/*
 * Helpers for external storage: a mount check, and directory creation that proceeds only while
 * storage is mounted.
 */
package cool.qmuh.kbj.ui.photo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD卡工具类
 */
public class StorageUtil {

    /**
     * 新建目录
     */
    public static boolean createDir(final String dir) throws IOException {
        // Returns false without touching the filesystem when storage is not mounted. An existing
        // path returns true; otherwise mkdirs creates the path and any missing parents and reports
        // its result.
        if (!isExternalStorageMounted()) {
            return false;
        }


        final File dirPath = new File(dir);
        if (!dirPath.exists()) {
            return dirPath.mkdirs();
        }
        return true;
    }

    /**
     * SD卡是否可用
     *
     * @return true : 可用<br>false : 不可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
