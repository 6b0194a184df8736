/*
 * Number and distance formatting that forwards to MoneyFormatter, so distances print with two
 * decimals and custom patterns follow DecimalFormat rules.
 */
package com.velbenor.sports.utils;

import com.velbenor.sports.util.MoneyFormatter;

/**
 * 数字、距离显示
 */
public class FormatUtils {

    public static String formatNumber(double value, String pattern) {
        return MoneyFormatter.format(value, pattern);
    }

    public static String formatDistance(double km) {
        return MoneyFormatter.formatDistance(km);
    }
}
