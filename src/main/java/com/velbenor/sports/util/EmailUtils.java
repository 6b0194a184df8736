/*
 * Checks that a whole string is an email address using Android's built-in address pattern; null
 * gives false.
 */
package com.velbenor.sports.util;

import android.util.Patterns;

/**
 * 邮箱检查
 */
public class EmailUtils {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
