/*
 * Formats amounts and rates with two decimals through MoneyFormatter; 12.5 prints as "12.50".
 */
package com.velbenor.sports.utils;

import com.velbenor.sports.util.MoneyFormatter;

/**
 * 金额、利率显示（两位小数）
 */
public class NumberFormatUtil {

    public static String formatAmount(double amount) {
        return MoneyFormatter.formatMoney(amount);
    }

    public static String formatRate(double rate) {
        return MoneyFormatter.formatRate(rate);
    }
}
