/*
 * Screen on/off receiver for the sport service. It holds a wake lock while the screen is off and a
 * sport is running, and drops it when the screen comes on.
 */
package com.velbenor.sports.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velbenor.sports.util.WakeLockHelper;

/**
 * 锁屏时保持CPU运行，使运动中的GPS记录不中断；亮屏后释放
 */
class ScreenReceiver extends BroadcastReceiver {
    final SportService service;

    ScreenReceiver(SportService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (service.isRunning()) {
                // Releasing first means only one lock is held, even if screen-off arrives twice.
                WakeLockHelper.releaseWakeLock();
                WakeLockHelper.acquireWakeLock(service);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // Released on screen-on whether or not a sport is running.
            WakeLockHelper.releaseWakeLock();
        }
    }
}
