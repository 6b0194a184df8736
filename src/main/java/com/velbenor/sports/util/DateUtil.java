/*
 * Thin forwarding layer over DateUtils for dates, relative times, age and pace; it adds no default
 * pattern, so an empty pattern reaches DateUtils as it is.
 */
package com.velbenor.sports.util;

import android.content.Context;

/**
 * 日期、年龄、配速的显示（由 DateUtils 实现）
 */
public class DateUtil {

    public static String format(long time, String pattern) {
        return DateUtils.formatDate(time, pattern);
    }

    /**
     * Takes the pattern first, the reverse of format; both end in the same DateUtils call.
     */
    public static String formatDate(String pattern, long time) {
        return DateUtils.formatDate(time, pattern);
    }

    public static String formatTime(Context context, long time) {
        return DateUtils.formatTimeAgo(context, time);
    }

    public static int getAge(long birthday) {
        return DateUtils.ageInYears(birthday);
    }

    /** 配速（小时/公里）转 分'秒" */
    public static String formatPace(double hoursPerKm) {
        return DateUtils.formatMinSec(hoursPerKm);
    }
}
