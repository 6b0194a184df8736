/*
 * Static helpers that map a sport-type code to its display name, test whether the GPS provider is
 * on, and check or restart a service based on its running state.
 */
package com.velbenor.sports.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.velbenor.sports.model.constants.AppConstants;

/**
 * 运动类别名称，以及 GPS、服务状态的检查
 */
public class CategoryUtils {

    /**
     * 运动类别编码对应的名称，不认识的编码为空串
     */
    public static String getCategoryName(String code) {
        // A null code and an unknown code both give an empty string, never null.
        String name = code == null ? null : AppConstants.SPORT_TYPE_NAMES.get(code);
        return name == null ? "" : name;
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS being off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 服务是否以 startService 方式在运行（只绑定的服务在界面退出后会被停掉）
     */
    public static boolean isServiceAlive(Service service) {
        ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running services; the first one with this class name decides, and started is
        // false for a service that is only bound.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getClass().getName().equals(info.service.getClassName())) {
                return info.started;
            }
        }
        // Not found in the list means not running.
        return false;
    }

    public static void keepServiceAlive(Service service) {
        // A service that is already running just gets another onStartCommand.
        service.startService(new Intent(service, service.getClass()));
    }
}
