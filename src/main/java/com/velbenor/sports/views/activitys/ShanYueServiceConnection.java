/*
 * Binds the waiting screen to the local matching service: on connect it stores the service on the
 * activity and attaches the activity to it, and on disconnect it clears the reference.
 */
package com.velbenor.sports.views.activitys;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velbenor.sports.services.ShanYueWaittingService;

class ShanYueServiceConnection implements ServiceConnection {

    final ShanYueWaittingActivity activity;

    ShanYueServiceConnection(ShanYueWaittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the service runs in the same process and returns its LocalBinder.
        activity.matchService = ((ShanYueWaittingService.LocalBinder) service).getService();
        activity.matchService.attach(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.matchService = null;
    }
}
