package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 室内跑步成绩页的分享：截下成绩图分享
 */
class IndoorRunResultShareListener implements View.OnClickListener {

    final IndoorRunResultActivity activity;

    IndoorRunResultShareListener(IndoorRunResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.finishFragment != null) {
            activity.finishFragment.captureResultScreenshot();
        }
    }
}
