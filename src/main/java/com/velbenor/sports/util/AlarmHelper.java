/*
 * Schedules and cancels a repeating wake-up alarm that starts SportService. Both methods build an
 * equivalent PendingIntent: the same explicit component, package, request code 0 and flags.
 * Because of that, the one built in cancelService matches the one registered by scheduleService,
 * and cancelling it removes the alarm.
 */
package com.velbenor.sports.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.services.SportService;

/**
 * Utility class for setting Alarm.
 */
public class AlarmHelper
{

    public static void scheduleService(Context context)
    {
        // The first firing time is the current moment, so the service is started straight away.
        long firstTime = System.currentTimeMillis();
        Intent intent = new Intent(context, SportService.class);
        // restrict the intent to this app's package
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = null;
        try
        {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        catch (Exception e)
        {
            AppLog.info("failed to start " + e.toString());
        }

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The interval is 60 * 1000 = 60000 ms, so the service runs once a minute; RTC_WAKEUP
        // wakes the device if it is asleep.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 60 * 1000, pendingIntent);
    }

    public static void cancelService(Context context)
    {
        // create pending intent and cancel it.
        Intent intent = new Intent(context, SportService.class);
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
    }
}
