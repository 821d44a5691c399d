/*
 * Time helpers for the IM, all in epoch milliseconds.
 */
package com.ixdadex.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * 当前时间，毫秒
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 服务器时间 "yyyy-MM-dd HH:mm:ss" 转毫秒. A time that cannot be read counts as now, the time it
     * arrived.
     */
    public static long parseTime(String time) {
        if (time == null) {
            return now();
        }
        try {
            // A new formatter per call, since SimpleDateFormat must not be shared between threads;
            // it uses the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException e) {
            return now();
        }
    }
}
