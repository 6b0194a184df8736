/*
 * Wraps android.util.Log. Info, debug, verbose and warning output appears only while the static
 * enabled flag is true; error output ignores the flag. Overloads taking an Exception put its
 * toString before the message in brackets, and the error and warning overloads then log one line
 * per stack frame. The single-argument forms use the fixed tag "umengsocial".
 */
package com.umeng.socialize.utils;

import android.util.Log;

public class SocializeLog
{
  public static final boolean DEBUG = false;
  private static final String LOG_TAG = "umengsocial";
  /**
   * The flag is public and writable from anywhere. Clearing it silences every level except error.
   */
  public static boolean enabled = true;

  public static void logInfo(String TAG, String message)
  {
    if (enabled)
      Log.i(TAG, message);
  }

  public static void logInfo(String TAG, String message, Exception e) {
    // For example, message "upload" with new IOException("x") logs "java.io.IOException: x:
    // [upload]".
    if (enabled)
      Log.i(TAG, e.toString() + ":  [" + message + "]");
  }

  public static void logError(String TAG, String message)
  {
    // The enabled flag is not checked, so errors are always written.
    Log.e(TAG, message);
  }

  public static void logError(String TAG, String message, Exception e) {
    Log.e(TAG, e.toString() + ":  [" + message + "]");
    StackTraceElement[] arr = e.getStackTrace();
    int len = arr.length;
    // Each frame goes out as its own Log.e call, prefixed with a tab-indented "at".
    for (int i = 0; i < len; i++) {
      Log.e(TAG, "        at\t " + arr[i].toString());
    }
  }

  public static void logDebug(String TAG, String message) {
    if (enabled)
      Log.d(TAG, message);
  }

  public static void logDebug(String TAG, String message, Exception e) {
    if (enabled)
      Log.d(TAG, e.toString() + ":  [" + message + "]");
  }

  public static void logVerbose(String TAG, String message) {
    if (enabled)
      Log.v(TAG, message);
  }

  public static void logVerbose(String TAG, String message, Exception e) {
    if (enabled)
      Log.v(TAG, e.toString() + ":  [" + message + "]");
  }

  public static void logWarning(String TAG, String message) {
    if (enabled)
      Log.w(TAG, message);
  }

  public static void logWarning(String TAG, String message, Exception e) {
    if (enabled) {
      // Unlike the other guarded overloads, this warning form also writes the stack trace, one
      // Log.w call per frame.
      Log.w(TAG, e.toString() + ":  [" + message + "]");
      StackTraceElement[] arr = e.getStackTrace();
      int len = arr.length;
      for (int i = 0; i < len; i++)
        Log.w(TAG, "        at\t " + arr[i].toString());
    }
  }

  public static void logInfo(String message) {
    if (enabled)
      Log.i("umengsocial", message);
  }

  public static void logError(String message) {
    // Like the tagged logError, this form bypasses the enabled flag.
    Log.e("umengsocial", message);
  }

  public static void logDebug(String message) {
    if (enabled)
      Log.d("umengsocial", message);
  }

  public static void logVerbose(String message) {
    if (enabled)
      Log.v("umengsocial", message);
  }

  public static void logWarning(String message) {
    if (enabled)
      Log.w("umengsocial", message);
  }
}
