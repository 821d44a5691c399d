package com.online.library.util;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar 工具
 */

public class SnackbarUtils {

    /**
     * 展示 Snackbar
     *
     * @param view
     *         获取 parent view 用于 找到合适的父布局容器
     * @param text
     *         Snackbar 显示文字
     */
    public static Snackbar showSnackbar(View view, String text) {
        // Null or empty text becomes an empty string.
        Snackbar snackbar = Snackbar.make(view, TextUtils.isEmpty(text) ? "" : text, Snackbar.LENGTH_SHORT);
        snackbar.show();
        return snackbar;
    }

    /**
     * 展示 Snackbar <br/>
     *
     * @param view
     *         获取 parent view 用于 找到合适的父布局容器
     * @param text
     *         Snackbar 显示文字
     * @param actionText
     *         Snackbar action 内容文字
     * @param actionListener
     *         Snackbar action 点击事件
     */
    public static Snackbar showSnackbarWithAction(View view, String text, String actionText, View.OnClickListener actionListener) {
        // An indefinite Snackbar stays until it is dismissed, so callers keep the returned
        // instance to dismiss it.
        Snackbar snackbar = Snackbar.make(view, TextUtils.isEmpty(text) ? "" : text, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(actionText, actionListener);
        snackbar.show();
        return snackbar;
    }
}
