/*
 * Formats timestamps for display and checks a stored timestamp against the clock.
 * formatRelativeTime builds localized relative labels from app string and plural resources, or
 * padZero-built or full date text. isRecentYejiao compares the time saved by DataPreference with
 * the current clock. No method keeps state between calls.
 */
package cool.dating.common;

import android.content.Context;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.preference.DataPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public static Context appContext = BaseApplication.getAppContext();//APP Context

    /**
     * 对时间格式化两位数
     *
     * @param i
     * @return
     */
    public static String padZero(int i) {
        // Any value below 10 gets a leading zero, so 7 becomes "07" and 12 stays "12".
        if (i < 10) {
            return "0" + String.valueOf(i);
        } else {
            return String.valueOf(i);
        }
    }

    /**
     * 格式化时间
     *
     * @param now
     * @param someTime 毫秒时间戳
     * @return
     */
    public static String formatRelativeTime(Context context, long now, long someTime) {
        // The full "yyyy-MM-dd HH:mm" text is returned when someTime's year differs from the
        // current clock's year (not now's). Within one year, integer division picks the label: a
        // 90,000 ms gap gives one minute, 3 h 59 min gives three hours, 6 d 23 h gives six days,
        // and a negative gap counts as a moment ago.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date someDate = new Date(someTime);
        String dateString = simpleDateFormat.format(someDate);
        Date todayDate = new Date();
        //是否是同一年
        if (someDate.getYear() == todayDate.getYear()) {
            long difference = now - someTime;
            if (difference < 60 * 1000) {
                dateString = context.getString(R.string.moment_ago);
            } else if (difference >= 60 * 1000 && difference < 60 * 60 * 1000) {
                int minutes = (int) (difference / (60 * 1000));
                dateString = context.getResources().getQuantityString(R.plurals.minutes_ago, minutes, minutes);
            } else if (difference >= 60 * 60 * 1000 && difference < 24 * 60 * 60 * 1000) {
                int hours = (int) (difference / (60 * 60 * 1000));
                dateString = context.getResources().getQuantityString(R.plurals.hours_ago, hours, hours);
            } else if (difference >= 24 * 60 * 60 * 1000 && difference < 7 * 24 * 60 * 60 * 1000) {
                int days = (int) (difference / (24 * 60 * 60 * 1000));
                dateString = context.getResources().getQuantityString(R.plurals.days_ago, days, days);
            } else {
                // Current time minus the gap equals someTime when now is the current clock; month,
                // day, hour and minute are each padded to two digits.
                long adjustedTime = System.currentTimeMillis() - difference;
                Date adjustedDate = new Date(adjustedTime);
                dateString = padZero(adjustedDate.getMonth() + 1) + "-"
                        + padZero(adjustedDate.getDate())
                        + " " + padZero(adjustedDate.getHours())
                        + ":" + padZero(adjustedDate.getMinutes());
            }
        }
        return dateString;
    }


    /**
     * 最近50秒内是否约过
     *
     * @return
     */
    public static boolean isRecentYejiao() {
        // True only when the stored time is 1 to 50,000 ms in the past, so a stored time 30 s ago
        // gives 30,000 and true; 0 means nothing stored, and a larger gap or a time at or after
        // now gives false.
        long yejiaoTime = DataPreference.getYejiaoTime();
        long now = System.currentTimeMillis();
        //没约过
        if (0 == yejiaoTime) {
            return false;
        }

        //本地约过50s=50000
        long beyondLocalDate = now - yejiaoTime;
        if (beyondLocalDate > 50000) {
            return false;
        }

        if (beyondLocalDate <= 50000 && beyondLocalDate > 0) {
            return true;
        }
        return false;
    }
}//end class
