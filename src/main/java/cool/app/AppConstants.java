/*
 * Holds app-wide string request codes and image directory paths. Each request code is the shared
 * AppConfig.defaultCodeG prefix plus a four-digit suffix. The directory paths are built once, when
 * the class is first loaded, from the external storage root.
 */
package cool.app;

import android.os.Environment;

import cool.qmuh.app.prefix.AppConfig;

/**
 * 常量 / 参数定义类
 */
public final class AppConstants {

    /**
     * Codes differ only in their suffix, so each suffix must stay unique for the codes to stay
     * distinct. Example: REQUEST_CODE_0001 is the prefix followed by "0001".
     */
    public static final String REQUEST_CODE_0001 = AppConfig.defaultCodeG + "0001";
    public static final String REQUEST_CODE_0002 = AppConfig.defaultCodeG + "0002";
    public static final String REQUEST_CODE_0003 = AppConfig.defaultCodeG + "0003";
    public static final String REQUEST_CODE_0004 = AppConfig.defaultCodeG + "0004";
    public static final String REQUEST_CODE_0005 = AppConfig.defaultCodeG + "0005";
    public static final String REQUEST_CODE_0006 = AppConfig.defaultCodeG + "0006";
    public static final String REQUEST_CODE_0007 = AppConfig.defaultCodeG + "0007";
    public static final String REQUEST_CODE_0008 = AppConfig.defaultCodeG + "0008";
    public static final String REQUEST_CODE_0009 = AppConfig.defaultCodeG + "0009";
    public static final String REQUEST_CODE_0010 = AppConfig.defaultCodeG + "0010";
    public static final String REQUEST_CODE_0011 = AppConfig.defaultCodeG + "0011";
    public static final String REQUEST_CODE_0012 = AppConfig.defaultCodeG + "0012";
    public static final String REQUEST_CODE_0013 = AppConfig.defaultCodeG + "0013";
    public static final String REQUEST_CODE_0077 = AppConfig.defaultCodeG + "0077";

    public static final String REQUEST_CODE_0014 = AppConfig.defaultCodeG + "0014";
    public static final String REQUEST_CODE_0015 = AppConfig.defaultCodeG + "0015";
    public static final String REQUEST_CODE_0016 = AppConfig.defaultCodeG + "0016";

    /**
     * 图片选择缓存目录
     */
    private static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * STORAGE_ROOT is read once at class load, so later changes to external storage are not
     * reflected.
     */
    public static final String IMAGE_SELECT_DIR = STORAGE_ROOT + "/imageSelect";
    /**
     * Nested one level below IMAGE_SELECT_DIR, giving root + "/imageSelect/ImgCache".
     */
    public static final String IMAGE_CACHE_DIR = IMAGE_SELECT_DIR + "/ImgCache";
}
