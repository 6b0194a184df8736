/*
 * Starts the detail screen's timer directly, without a countdown, and only while the running flag
 * is false.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 约跑已开始：直接接着跑
 */
class ResumeClickListener implements View.OnClickListener {

    final YuePaoDetialActivity activity;

    ResumeClickListener(YuePaoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.running) {
            activity.startTimer();
        }
    }
}
