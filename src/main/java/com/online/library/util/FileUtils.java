/*
 * File helpers for this app's storage: checking that external storage is mounted, sizing and
 * deleting the internal and external cache directories, formatting byte counts as B, KB, MB, GB or
 * TB text, building a time string, and turning a Uri into a local path. Cache sizing and clearing
 * both walk the directory tree recursively and include the external cache only when external
 * storage is mounted. Content Uris are turned into paths by copying their bytes into a new file in
 * the cache directory.
 */
package com.online.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;

public class FileUtils {

    /**
     * 判断外部存储是否可用
     *
     * @return true 可用  false 不可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 返回外部存储应用文件目录
     * 目录在 /storage/sdcard0/Android/data/包名/files
     *
     * @param type 文件类型
     * @return 存储目录
     */
    public static String getExternalFilesDirPath(String type) {
        return AppContextHolder.getContext().getExternalFilesDir(type).getAbsolutePath();
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // A missing file or an empty path is ignored, and the boolean result of delete is
            // dropped, so a failed delete is not reported.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 获取当前日期时间
     */
    public static String getCurrentTimeString() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added before padding below.
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DATE);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);
        // Joins year, month and day, then "-", then hour, minute and second, with every field
        // after the year passed through DateUtil.padTwoDigits.
        return year + DateUtil.padTwoDigits(month + 1) + DateUtil.padTwoDigits(day) + "-" + DateUtil.padTwoDigits(hour) + DateUtil.padTwoDigits(minute) + DateUtil.padTwoDigits(second);
    }


    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        long folderSize = getFolderSize(context.getCacheDir());
        if (isExternalStorageMounted()) {
            // The external cache counts only when storage is mounted, matching the check in
            // clearCache.
            folderSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(folderSize);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // The cache directory itself is deleted along with its contents, because deleteDirectory
        // ends with delete on the directory it was given.
        deleteDirectory(context.getCacheDir());
        if (isExternalStorageMounted()) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除缓存文件
     */
    private static boolean deleteDirectory(File file) {
        // Depth-first: children go before their parent because File.delete fails on a non-empty
        // directory; the first failure stops the walk and returns false, leaving the remaining
        // entries in place.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteDirectory(new File(file, children[i]))) {
                    return false;
                }
            }
        }
        // For a plain file this is the only step; for a directory it runs only after every child
        // was removed.
        return file.delete();
    }

    /**
     * 统计文件大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // Any exception in this block, including one from a null listing of a non-directory or
            // unreadable folder, ends the count and returns what was summed before it.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Subdirectories add their own recursive totals; only regular file lengths add
                    // bytes.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化文件大小
     */
    public static String formatFileSize(double fileLength) {
        String fileSizeString = "";
        // Each step divides by 1024 and stops at the first unit whose value is below 1; for
        // 1,572,864 bytes that is 1536 KB, then 1.5 MB, which is under 1 GB, so the result is
        // "1.50MB".
        double kbsize = fileLength / 1024;
        if (kbsize < 1) {
            // Below 1024 bytes the raw double is printed, so 512 becomes "512.0B".
            fileSizeString = String.valueOf(fileLength) + "B";
        } else {
            double mbsize = kbsize / 1024;
            if (mbsize < 1) {
                // Going through Double.toString keeps the short decimal form, so HALF_UP rounding
                // to two places works on the printed digits.
                fileSizeString = new BigDecimal(Double.toString(kbsize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gbszie = mbsize / 1024;
                if (gbszie < 1) {
                    fileSizeString = new BigDecimal(Double.toString(mbsize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tbsize = gbszie / 1024;
                    if (tbsize < 1) {
                        fileSizeString = new BigDecimal(Double.toString(gbszie)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // This branch builds the BigDecimal from the double itself rather than
                        // from its string form.
                        fileSizeString = new BigDecimal(tbsize).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    /**
     * 应用私有的图片目录（以分隔符结尾），不存在时创建
     */
    public static String getImageDir() {
        File dir = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs also creates missing parent folders and does nothing when the folder exists; its
        // result is not checked.
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Uri 转文件路径：file Uri 直接取路径；content Uri 的内容复制到缓存目录的文件里
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already holds a real path, so no copy is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The current time in milliseconds makes the name differ between copies made at different
        // times.
        File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        // Try-with-resources closes both streams even when copying fails; on IOException the
        // partly written file remains and null is returned.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, and only the n bytes read each time are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存用户登录信息的本地文件
     */
    public static final String userInfoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "videorecord" + File.separator + "userInfoJiaMi.txt";
}
