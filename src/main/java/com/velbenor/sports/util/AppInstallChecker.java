/*
 * Static checks for an installed package, whether GPS is enabled, and phone-number format; the
 * last two delegate to CategoryUtils and StringUtils.
 */
package com.velbenor.sports.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信是否安装、GPS 是否打开、手机号检查
 */
public class AppInstallChecker {

    public static boolean isWeixinInstalled(Context context) {
        try {
            // Flag 0 asks only for basic package info; a missing package throws
            // NameNotFoundException, which is read as not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGpsEnabled(Context context) {
        return CategoryUtils.isGpsOpen(context);
    }

    public static boolean isMobileNumber(String mobile) {
        return StringUtils.isValidPhone(mobile);
    }
}
