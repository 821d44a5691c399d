/*
 * Checks whether this app may post notifications, picking a method by API level, and can show a
 * dialog that leads the user to the app's details settings page. Below API 19 the answer is always
 * true; API 19 to 25 ask AppOpsManager through reflection, and API 26 and later ask the
 * notification service's per-package query through reflection. Each reflective path answers true
 * when it fails, so an unknown state counts as enabled. checkNotificationPermission reports
 * through a callback, either at once or after the user presses a dialog button.
 */
package com.online.library.util;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 权限相关
 * 敏感权限：通知权限
 */
public class PermissionUtils2 {


    /**
     * 是否开启了通知权限
     */
    public static boolean areNotificationsEnabled(Context context) {
        androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        // Before API 19 there is no per-app notification state to query, so notifications count as
        // enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return checkOpNoThrow(context);
        }
        return areNotificationsEnabledByService(context);
    }

    /**
     * Receives the outcome; true also means the user chose to open settings, not that
     * notifications were turned on.
     */
    public interface PermissionCallback2 {
        void onResult(boolean hasPermission);
    }

    /**
     * 是否拥有通知权限
     */
    public static void checkNotificationPermission(Context context, PermissionCallback2 callback, boolean showDialog) {
        final boolean openNotify = areNotificationsEnabled(context);
        if (!openNotify) {
            // When disabled and a dialog is wanted, the callback runs only after a button press;
            // dismissing with back or an outside touch calls neither listener.
            if (showDialog) {
                // An AlertDialog needs a window token, so the context here must be an Activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示：").setMessage("请打开通知状态权限，否则您将收不到用户消息").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        openNotificationSettings(context);
                        // Reports true as soon as the settings page is opened, before the user has
                        // changed anything.
                        callback.onResult(true);
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                callback.onResult(false);
            }
        } else {
            if (callback != null) {
                // Already enabled: the callback gets true at once and no dialog appears.
                callback.onResult(true);
            }
        }
    }

    // 判断系统通知状态的方法
// -----------------------------------------------------------------------------------------------------------------------------------------//
    /**
     * 方法1:API 19 至 25 通过 AppOpsManager 判断
     *
     * @param context
     *         上下文
     */
    private static boolean checkOpNoThrow(Context context) {
        // AppOpsManager exists from API 19, and this path runs only for API 19 to 25.
        AppOpsManager manager = (AppOpsManager) context.getSystemService(context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // The int-op form of checkOpNoThrow and OP_POST_NOTIFICATION are hidden from the
            // public SDK, so they are reached by reflection.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the argument to get is ignored and the op code is
            // read from the class.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode gives false.
            return ((Integer) checkOpNoThrowMethod.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a reflection failure, which counts as enabled.
        return true;
    }

    /**
     * 方法2:android26之后获取通知开关状态(已开启还是已关闭)
     *
     * @param context
     *         上下文
     */
    private static boolean areNotificationsEnabledByService(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            /* 通过系统通知服务查询 */
            Method sServiceField = mNotificationManager.getClass().getDeclaredMethod("getService");
            sServiceField.setAccessible(true);
            Object sService = sServiceField.invoke(mNotificationManager);

            // getDeclaredMethod searches only the runtime class of the service object; any failure
            // here falls to the catch, which answers true.
            Method method = sService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            method.setAccessible(true);
            // This app's package name and uid ask the system whether notifications are on for this
            // app.
            return (Boolean) method.invoke(sService, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context, such as the one
        // checkNotificationPermission receives.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From API 9 the public details-settings action with a package URI is used; the branch
        // below covers API 8 and earlier through an explicit settings component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }
}
