/*
 * Timer helpers that forward to StringUtils: one turns seconds into HH:mm:ss, and one turns
 * "HH:mm:ss" or "mm:ss" text into milliseconds, where bad text gives 0.
 */
package com.velbenor.sports.utils;

import com.velbenor.sports.util.StringUtils;

/**
 * 计时显示
 */
public class TimeUtils {

    /** 秒数转 HH:mm:ss */
    public static String formatSeconds(int seconds) {
        return StringUtils.formatSeconds(seconds);
    }

    /** HH:mm:ss 或 mm:ss 转毫秒 */
    public static long parseToMillis(String time) {
        return StringUtils.parseTimeMillis(time);
    }
}
