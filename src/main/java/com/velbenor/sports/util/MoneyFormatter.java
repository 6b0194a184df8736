/*
 * Formats money, rates and distances through DecimalFormat patterns. It also holds a few unrelated
 * helpers that forward to DateUtils, DecimalMath, StringUtils and AppLog. The one-argument format
 * and its aliases all use the two-decimal pattern.
 */
package com.velbenor.sports.util;

import com.velbenor.sports.app.AppLog;

import java.text.DecimalFormat;

/**
 * 金额、距离、时间的显示格式
 */
public class MoneyFormatter {

    /** 保留两位小数 */
    public static String format(double value) {
        return format(value, "0.00");
    }

    public static String format(Double value, String pattern) {
        // A null value prints as 0 in the given pattern, for example "0.00". Rounding is
        // DecimalFormat's half-even, so 3.456 becomes "3.46", and the separator follows the
        // default locale.
        return new DecimalFormat(pattern).format(value == null ? 0 : value);
    }

    public static String formatMoney(double value) {
        return format(value);
    }

    public static String formatRate(double value) {
        return format(value);
    }

    public static String formatDistance(double km) {
        return format(km);
    }

    public static String formatShortDistance(double km) {
        // One decimal place, so 2.36 km prints as "2.4".
        return format(km, "0.0");
    }

    public static String formatNumber(double value) {
        return format(value, "0");
    }

    /** 秒数转 mm:ss */
    public static String formatCountdown(long seconds) {
        // 125 seconds gives "02:05"; minutes do not roll over into hours, so 6000 seconds gives
        // "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 秒数转 HH:mm:ss */
    public static String formatTime(long seconds) {
        return DateUtils.formatHms(seconds);
    }

    public static double round(double value) {
        return DecimalMath.round(value, 2);
    }

    public static double roundSpeed(double speed) {
        return round(speed);
    }

    public static boolean isValidPassword(String password) {
        return StringUtils.isValidPassword(password);
    }

    public static void log(String msg) {
        AppLog.info(msg);
    }
}
