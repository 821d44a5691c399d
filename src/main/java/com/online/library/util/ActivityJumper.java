/*
 * Starts activities by class with explicit intents, optionally carrying one Parcelable under a
 * single shared extra key, and optionally finishing the calling activity afterwards. Every launch
 * sets FLAG_ACTIVITY_NEW_TASK, so a non-Activity context such as the application context can start
 * an activity. The receiving activity reads the value back with getParcelableExtra2, which uses
 * the same key that putParcelableExtra writes, so sender and receiver must both go through this
 * class.
 */
package com.online.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Activity 相关 跳转
 */
public class ActivityJumper {

    private static volatile ActivityJumper instance = null;

    private ActivityJumper() {

    }

    public static ActivityJumper getInstance() {
        if (instance == null) {
            synchronized (ActivityJumper.class) {
                instance = new ActivityJumper();
            }
        }
        return instance;
    }

    private boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    /**
     * Key shared by putParcelableExtra and getParcelableExtra2; changing it on one side only makes
     * the receiver read null.
     */
    private static final String INTENT_KEY_COMMON_PARCELABLE = "intent_key_common_parcelable";

    /**
     * A null value adds no extra, so the receiver's later read yields null.
     */
    private void putParcelableExtra(Intent intent, Parcelable value) {
        if (value != null) intent.putExtra(INTENT_KEY_COMMON_PARCELABLE, value);
    }

    /**
     * 获取数据
     */
    @SuppressWarnings("unchecked")
    public <T> T getParcelableExtra2(Activity activity) {
        Intent intent = activity.getIntent();
        // The cast is unchecked: the caller chooses T, and if it differs from the stored type the
        // ClassCastException appears at the caller's assignment, not here.
        return (T) intent.getParcelableExtra(INTENT_KEY_COMMON_PARCELABLE);
    }

    /**
     * 普通跳转
     */
    public void startActivity(Context context, Class<? extends Activity> destClass) {
        Intent intent = new Intent(context, destClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转后 销毁前Activity
     */
    public void startActivityAndFinish(Context context, Class<? extends Activity> destClass) {
        Intent intent = new Intent(context, destClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Only an Activity can be finished; with any other context the new activity still starts
        // and nothing is closed.
        if (isActivity(context)) {
            ((Activity) context).finish();
        }
    }

    /**
     * 携带数据 跳转
     */
    public void startActivityWithData(Context context, Class<? extends Activity> destClass, Parcelable value) {
        Intent intent = new Intent(context, destClass);
        // This variant alone also keeps the started activity out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        putParcelableExtra(intent, value);
        context.startActivity(intent);
    }

    /**
     * 携带数据 跳转，并结束上一个Activity
     */
    public void startActivityWithDataAndFinish(Context context, Class<? extends Activity> destClass, Parcelable value) {
        Intent intent = new Intent(context, destClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putParcelableExtra(intent, value);
        context.startActivity(intent);
        if (isActivity(context)) {
            ((Activity) context).finish();
        }
    }
}
