/*
 * Reads device and app facts through Android system services: screen size in pixels from the
 * default display, dp-to-px conversion, the package name, version code and name, the app label and
 * the device IMEI. It also starts intents that open this app's details page or the system settings
 * screen. Version lookups go through getPackageInfo, which asks the package manager about this
 * app's own package name.
 */
package com.online.library.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 设备实体信息：imei、手机信息、应用信息、手机屏幕信息
 */
public class DeviceUtils {
    /**
     * ----------------------------------------屏幕信息相关---获取屏幕宽高，dp转px---------------------------------------- *
     */

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics of the default display; getScreenWidth and getScreenHeight return
        // widthPixels and heightPixels from it.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics2(context).heightPixels;
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.0, so 28 px instead of 27.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * ----------------------------------------设备信息相关---获取设备信息、ime、手机appName、手机信息等---------------------------------------- *
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取包名
     */
    public static String getPackageName2(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    /**
     * 获取应用程序版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionCode;
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionName;
    }

    /**
     * 获取应用程序名称
     *
     * @return 应用程序名称
     */
    public static String getAppName(Context context) {
        // The label comes from this app's ApplicationInfo, resolved through the application's
        // package manager.
        return (String) context.getApplicationInfo().loadLabel(getPackageManager2(context));
    }

    public static PackageManager getPackageManager2(Context context) {
        return context.getApplicationContext().getPackageManager();
    }

    /**
     * Looks up this app's own package with flags 0; on NameNotFoundException the trace is printed
     * and null is returned instead of the exception.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager manager = getPackageManager2(context);
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName2(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 打开 App 详情页
     */
    public static void openAppSettingsForResult(Activity activity, int requestCode) {
        // The "package:" URI tells the details-settings action which app to show; here it is the
        // calling app.
        Uri uri = Uri.parse("package:" + getPackageName2(activity));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        // The result comes back to the activity's onActivityResult under requestCode once the user
        // leaves the details page.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开系统设置页
     *
     * @param context context
     */
    public static void openSystemSettings(Activity context) {
        Intent intent = new Intent();
        // Above API 10 the generic settings action is used; on API 10 and below an explicit
        // component of the platform settings app is started with ACTION_VIEW instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent.setAction(Settings.ACTION_SETTINGS);
        } else {
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
            intent.setAction(Intent.ACTION_VIEW);
        }
        context.startActivity(intent);
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // 获取设备 IMEI 标识
        TelephonyManager tm = DeviceUtils.getTelephonyManager(context);
        String imei;
        // getImei exists only from API 26. Older releases use getDeviceId. Without a
        // TelephonyManager the result is an empty string.
        // When the platform refuses access to the id, the result is also an empty string.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0及以上
                imei = tm != null ? tm.getImei() : "";
            } else {
                imei = tm != null ? tm.getDeviceId() : "";
            }
        } catch (SecurityException e) {
            imei = "";
        }
        return imei;
    }
}
