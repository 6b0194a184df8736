/*
 * Wraps android.util.Log under one fixed tag and drops every message unless the static enabled
 * flag is set.
 */
package com.velbenor.sports.app;

import android.util.Log;

public class AppLog {

    public static final String TAG = "velbeNorLog";

    /**
     * Starts false, so nothing is logged until some code sets it.
     */
    public static boolean enabled = false;

    /**
     * 发送一条VERBOSE日志消息
     */
    public static void verbose(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    /**
     * 发送一条ERROR日志消息
     */
    public static void error(String msg){
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 发送一条INFO日志消息
     */
    public static void info(String msg){
        if(enabled){
            Log.i(TAG, msg);
        }
    }

}
