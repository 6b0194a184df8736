/*
 * Formatting helpers for the sports-meeting screens that all forward to DateUtils or
 * MoneyFormatter; the only logic of their own is the fallback pattern in format, which the
 * pattern-taking variants share.
 */
package com.velbenor.sports.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 约运动界面的时间显示
 */
public class DateFormatUtils {

    /** 没有给格式时用的格式 */
    private static final String DEFAULT_PATTERN = "MM月dd日 HH:mm";

    public static String format(long time, String pattern) {
        // A null or empty pattern falls back to DEFAULT_PATTERN, unlike DateUtil.format, which
        // passes the pattern on unchanged.
        return DateUtils.formatDate(time, TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern);
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    /** 多久以前，如“5分钟前” */
    public static String formatRelative(Context context, long time) {
        return DateUtils.formatTimeAgo(context, time);
    }

    public static String formatRelativeTime(Context context, long time) {
        return DateUtils.formatTimeAgo(context, time);
    }

    public static String formatTime(Context context, long time) {
        return DateUtils.formatTimeAgo(context, time);
    }

    /** 秒数转 mm:ss */
    public static String formatTime(int seconds) {
        // An int argument picks this overload, so 125 gives "02:05".
        return MoneyFormatter.formatCountdown(seconds);
    }
}
