package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.fragments.IndoorRunFinishFragment;

/**
 * 室内跑步结束页的分享：截下成绩图分享
 */
class IndoorRunLeftClickListener implements View.OnClickListener {

    final IndoorRunActivity activity;

    IndoorRunLeftClickListener(IndoorRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentFragment instanceof IndoorRunFinishFragment) {
            ((IndoorRunFinishFragment) activity.currentFragment).captureTrackScreenshot();
        }
    }
}
