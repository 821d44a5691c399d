/*
 * Converts dp to pixels with the density of the context held by AppContextHolder, rounding to
 * nearest; unlike DeviceUtils.dip2px it needs no Context argument.
 */
package com.online.library.util;

/**
 * dp转px
 */
public final class DpUtils {

    /**
     * dp2px
     *
     * @param dipValue
     *         dipValue
     */
    @SuppressWarnings("WeakerAccess")
    public static int dp2px(float dipValue) {
        float scale = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        // 这种写法是为了满足四舍五入原则,加上0.5f即可
        return (int) (dipValue * scale + 0.5f);
    }
}
