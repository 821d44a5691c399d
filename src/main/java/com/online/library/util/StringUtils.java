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

    /**
     * 整理第三方昵称：去掉 emoji 等 BMP 以外的字符和控制字符，再去掉首尾空白；null 得到 ""
     */
    public static String normalizeNickname(String nickname) {
        if (nickname == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(nickname.length());
        for (int i = 0; i < nickname.length(); ) {
            int cp = nickname.codePointAt(i);
            if (Character.isBmpCodePoint(cp) && !Character.isISOControl(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString().trim();
    }
}
