package com.velbenor.sports.util;

/**
 * 配速显示
 */
public class TimeFormatter {

    /** 配速（小时/公里）转 分'秒" */
    public static String formatPace(double hoursPerKm) {
        // This is the same conversion as DateUtil.formatPace; the input is in hours per kilometre.
        return DateUtils.formatMinSec(hoursPerKm);
    }
}
