/*
 * Binds SportService to SportActivity or OutdoorRunActivity, depending on which constructor was
 * used, and stores it in that activity's sportService field. On connect it registers the activity
 * as callback and restores state. For SportActivity it also sets the sport type, queries nearby
 * members and queries each target point. On disconnect the field is cleared.
 */
package com.velbenor.sports.views.activitys;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velbenor.sports.model.bean.TargetPoint;
import com.velbenor.sports.services.SportService;

class SportServiceConnection implements ServiceConnection {

    final SportActivity activity;
    // 室外跑
    private OutdoorRunActivity runActivity;

    SportServiceConnection(SportActivity sportActivity) {
        activity = sportActivity;
    }

    /**
     * activity is null for this constructor, so both callbacks check runActivity first and return
     * before reaching activity.
     */
    SportServiceConnection(OutdoorRunActivity runActivity) {
        activity = null;
        this.runActivity = runActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (runActivity != null) {
            runActivity.sportService = null;
            return;
        }
        activity.sportService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (runActivity != null) {
            runActivity.sportService = ((SportService.LocalBinder) service).getService();
            runActivity.sportService.setCallback(runActivity);
            runActivity.sportService.restoreState();
            return;
        }

        // The service comes from casting the binder to SportService.LocalBinder, so any other
        // binder type throws ClassCastException here.
        activity.sportService = ((SportService.LocalBinder) service).getService();
        activity.sportService.setCallback(activity);
        activity.sportService.setSportType(activity.sportType);
        activity.sportService.restoreState();
        activity.sportService.queryAroundMembers();
        // A null list skips this step. Each target's gpsX, gpsY and errorLimit strings are parsed
        // to numbers. A non-numeric value throws and stops the queries for the remaining targets.
        if (null != activity.targetPoints)
            for (int i = 0; i < activity.targetPoints.size(); i++) {
                TargetPoint target = activity.targetPoints.get(i);
                activity.sportService.queryLocation(Double.parseDouble(target.getGpsX()), Double.parseDouble(target
                        .getGpsY()), Integer.parseInt(target.getErrorLimit()));
            }
    }
}
