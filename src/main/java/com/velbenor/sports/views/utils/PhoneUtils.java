/*
 * Checks phone numbers through StringUtils and builds a device identifier from build properties.
 */
package com.velbenor.sports.views.utils;

import android.os.Build;

import com.velbenor.sports.util.StringUtils;

import java.util.UUID;

/**
 * 手机号检查与本机标识
 */
public class PhoneUtils {

    public static boolean isPhoneNumber(String mobile) {
        return StringUtils.isValidPhone(mobile);
    }

    /** 由机型信息得到的本机标识（不需要权限） */
    public static String getDeviceId() {
        // Hashes of the build fingerprint and of manufacturer plus model form the two UUID halves,
        // so the string changes whenever those build values change.
        return new UUID(Build.FINGERPRINT.hashCode(), (Build.MANUFACTURER + Build.MODEL).hashCode()).toString();
    }
}
