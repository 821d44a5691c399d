/*
 * Returns the full screen width or height in pixels from the default display of the context held
 * by AppContextHolder. From API 17 getRealSize includes system decorations such as the navigation
 * bar, while earlier getSize gives the area available to the app. Without a window manager the
 * resource display metrics are used instead.
 */
package com.online.library.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

/**
 * 屏幕信息
 */

public final class ScreenUtils {
    public static int getRealScreenWidth() {
        Context context = AppContextHolder.getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Fallback when no window manager is available; these metrics may leave out system bars.
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }


    public static int getRealScreenHeight() {
        Context context = AppContextHolder.getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }
}
