/*
 * Starts the pre-run countdown on the detail screen unless a run is already going.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 已参加约跑：点开始，倒计时后开跑
 */
class StartClickListener implements View.OnClickListener {

    final YuePaoDetialActivity activity;

    StartClickListener(YuePaoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.running) {
            // Set before showStartingView so each start begins from 3.
            activity.countdownSeconds = 3;
            activity.showStartingView();
        }
    }
}
