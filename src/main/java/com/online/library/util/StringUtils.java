package com.online.library.util;

/**
 * String 相关
 */
public final class StringUtils {
    /**
     * 判断字符串是否为 null 或长度为 0
     *
     * @param s
     *         待校验字符串
     * @return {@code true}:null 或空串
     */
    public static boolean isEmpty(CharSequence s) {
        // Only null or zero length counts. A string of spaces is not empty.
        return s == null || s.length() == 0;
    }
}
