/*
 * Hides the soft keyboard of an activity by asking the input method manager to close it for the
 * window of the focused view.
 */
package com.online.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘相关
 */
public final class KeyboardUtils {
    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;

        View currentFocus = activity.getCurrentFocus();
        IBinder token;
        if (currentFocus == null) {
            // With no focused view a new View that is attached to no window is used, so its window
            // token is null.
            token = (new View(activity)).getWindowToken();
        } else {
            token = currentFocus.getWindowToken();
        }
        inputMethodManager.hideSoftInputFromWindow(token, 0);
    }
}
