package com.velbenor.sports.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * When use wake lock(locked power management on), we should unlocked it after finished to release power.
 */
public class WakeLockHelper
{
    /**Lock the power management API to prevent sleep.*/
    private static PowerManager.WakeLock wakeLock;

    /**
     * Acquire the wake lock.
     */
    public static void acquireWakeLock(Context context)
    {
        // Each call replaces the stored lock, and only the latest one is released by
        // releaseWakeLock.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on at full brightness. ON_AFTER_RELEASE keeps it lit briefly after
        // release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PowerManagerWakeLock");
        wakeLock.acquire();
    }

    /**
     * Release the wake lock.
     */
    public static void releaseWakeLock()
    {
        if (wakeLock != null)
        {
            wakeLock.release();
            // Cleared so a second call does nothing.
            wakeLock = null;
        }
    }
}
