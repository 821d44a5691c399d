/*
 * Formatting helpers for time texts shown on screen.
 */
package com.online.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for the screens.
 */
public final class DateUtil {

    /**
     * A millisecond timestamp as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String formatTime(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 5 gives "05", 12 gives "12".
     */
    public static String padTwoDigits(int value) {
        // Values from 0 to 9 get a leading zero; 10 and above are returned as they are.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
