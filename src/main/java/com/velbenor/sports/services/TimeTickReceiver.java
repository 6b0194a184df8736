/*
 * Time-broadcast receiver that checks the step base on each minute tick and checks for stale data
 * on any other action it receives.
 */
package com.velbenor.sports.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 时间变化：每分钟校对当天的基础步数，日期或时间被修改时清理过期的步数
 */
class TimeTickReceiver extends BroadcastReceiver {
    final AccelerometerSensorService service;

    TimeTickReceiver(AccelerometerSensorService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the minute tick, such as a date or time change, falls through to
        // the stale-data check.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            service.checkStepBase();
        } else {
            service.checkStaleData();
        }
    }
}
