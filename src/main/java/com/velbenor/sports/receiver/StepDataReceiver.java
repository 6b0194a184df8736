/*
 * Broadcast receiver for in-app step-sync requests. It registers itself when constructed and
 * forwards each matching broadcast to one optional listener.
 */
package com.velbenor.sports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 应用内请求计步服务同步步数的广播
 */
public class StepDataReceiver extends BroadcastReceiver {
    public static final String ACTION_STEP_DATA = "com.velbenor.sports.action.STEP_DATA";

    public interface OnStepDataListener {
        void onStepDataRequested();
    }

    private OnStepDataListener listener;

    public StepDataReceiver(Context context) {
        // The caller must unregister this instance itself; RECEIVER_NOT_EXPORTED stops broadcasts
        // from other apps from reaching it.
        context.registerReceiver(this, new IntentFilter(ACTION_STEP_DATA), Context.RECEIVER_NOT_EXPORTED);
    }

    public void setListener(OnStepDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setListener is called are dropped.
        if (listener != null) {
            listener.onStepDataRequested();
        }
    }
}
