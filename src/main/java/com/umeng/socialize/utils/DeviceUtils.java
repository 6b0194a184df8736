/*
 * Static helpers that read device, locale, package and network facts from the Android package
 * manager, system services and secure settings. Reads of telephony, Wi-Fi and network state first
 * pass through hasPermission or an equivalent permission check. When a source is missing, the
 * helpers fall back to "Unknown", false, null or an empty string instead of throwing. getIMEI
 * chains three identifier sources: the telephony device id, then getMacAddress2, then ANDROID_ID.
 * No mutable state is kept; warnings go through SocializeLog.
 */
package com.umeng.socialize.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 获取设备信息的工具.
 */
public class DeviceUtils {
  public static final int DEFAULT_LIMIT = 8;
  protected static final String UNKNOWN = "Unknown";
  private static final String NETWORK_WIFI = "Wi-Fi";
  private static final String NETWORK_2G_3G = "2G/3G";
  protected static final String TAG = DeviceUtils.class.getName();

  /**
   * A null context returns false without any lookup. A package that is not found is caught and
   * also yields false.
   */
  public static boolean isPackageInstalled(String packageName, Context context) {
    boolean bool = false;
    if (context != null) {
      PackageManager packageManager = context.getPackageManager();
      try {
        packageManager.getPackageInfo(packageName, 1);
        bool = true;
      } catch (PackageManager.NameNotFoundException e) {
        bool = false;
      }
    }
    return bool;
  }

  /**
   * Any failure is swallowed and returns null, including a missing package or a null context.
   */
  public static String getAppVersionName(String pkgname, Context context) {
    String versionName = null;
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(pkgname, 0);
      versionName = packageInfo.versionName;
    } catch (Exception e) {
    }
    return versionName;
  }

  public static boolean isChineseLocale(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    // The full locale strings are compared, so only an exact match with Locale.CHINA counts; zh_TW
    // or a bare zh locale gives false.
    if (locale.toString().equals(Locale.CHINA.toString())) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean hasPermission(Context context, String permission) {
    PackageManager packageManager = context.getPackageManager();
    int ret = packageManager.checkPermission(permission, context.getPackageName());
    // A checkPermission result of 0 is PackageManager.PERMISSION_GRANTED; any other value means
    // the permission is denied.
    if (ret != 0) {
      return false;
    }
    return true;
  }

  public static String getIMEI(Context context) {
    String deviceId = "";
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager == null) {
     SocializeLog.logWarning(TAG, "No IMEI.");
    }
    try {
      // The device id is read only with READ_PHONE_STATE; without it deviceId stays "" and the
      // fallbacks below run.
      if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
        deviceId = telephonyManager.getDeviceId();
      }
    } catch (Exception e) {
      SocializeLog.logWarning(TAG, "No IMEI.", e);
    }

    // Fall back to the MAC address, then to ANDROID_ID
    if (TextUtils.isEmpty(deviceId)) {
      SocializeLog.logWarning(TAG, "No IMEI.");
      // getMacAddress2 returns "" when the Wi-Fi permission is missing or the lookup throws, which
      // sends control on to ANDROID_ID.
      deviceId = getMacAddress2(context);

      if (TextUtils.isEmpty(deviceId)) {
        SocializeLog.logWarning(TAG, "Failed to take mac as IMEI. Try to use Secure.ANDROID_ID instead.");
        deviceId =
            Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        
        SocializeLog.logWarning(TAG, "getDeviceId: Secure.ANDROID_ID: " + deviceId);
      }
    }
    return deviceId;
  }

  public static String[] getNetworkType(Context context) {
    // Slot 0 holds the connection kind and slot 1 the mobile subtype name. Wi-Fi yields
    // {"Wi-Fi","Unknown"}, connected mobile yields {"2G/3G", subtype}, and anything else stays
    // {"Unknown","Unknown"}.
    String[] types = { UNKNOWN, UNKNOWN };
    if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
        context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
      types[0] = UNKNOWN;
    } else {
      ConnectivityManager manager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (manager == null) {
        types[0] = UNKNOWN;
      } else if ((manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).getState() == State.CONNECTED) {
        types[0] = NETWORK_WIFI;
      } else {
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.getState() == State.CONNECTED) {
          types[0] = NETWORK_2G_3G;
          types[1] = networkInfo.getSubtypeName();
        }
      }
    }
    return types;
  }

  public static boolean isWifiConnected(Context context) {
    // Without ACCESS_NETWORK_STATE, slot 0 is "Unknown", so this returns false.
    return getNetworkType(context)[0].equals(NETWORK_WIFI);
  }

  /**
   * No permission check happens here; a null active network gives false, but any exception falls
   * through to return true.
   */
  public static boolean isNetworkConnected(Context context) {
    try {
      ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = conn.getActiveNetworkInfo();
      return (info != null ? info.isConnectedOrConnecting() : false);
    } catch (Exception e) {
    }

    return true;
  }

  public static boolean isNetworkAvailable(Context context) {
    boolean result;
    // The permission is checked first, so a missing grant gives false and never reaches
    // isNetworkConnected.
    if (hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) result = isNetworkConnected(context);
    else
      result = false;
    return result;
  }

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED);
  }

  public static String getMacAddress2(Context context) {
    String result = "";
    try {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) result =
          wifiManager.getConnectionInfo().getMacAddress();
      else
        SocializeLog.logWarning(TAG, "Could not get mac address.[no permission android.permission.ACCESS_WIFI_STATE");
    } catch (Exception e) {
      SocializeLog.logWarning(TAG, "Could not get mac address." + e.toString());
    }
    return result;
  }

  public static String getPackageName(Context context) {
    return context.getPackageName();
  }

}
