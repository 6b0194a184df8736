/*
 * Reports whether GPS is switched on by forwarding to CategoryUtils.isGpsOpen.
 */
package com.velbenor.sports.util;

import android.content.Context;

/**
 * GPS 状态
 */
public class GpsUtils {

    public static boolean isGpsEnabled(Context context) {
        return CategoryUtils.isGpsOpen(context);
    }
}
