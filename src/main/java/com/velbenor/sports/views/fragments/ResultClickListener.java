/*
 * Picks the screenshot by host type. A result activity captures the result. An indoor run activity
 * captures the track, but only once recordId is non-zero. Any other case does nothing.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.activitys.IndoorRunActivity;
import com.velbenor.sports.views.activitys.IndoorRunResultActivity;

/**
 * 点击跑步结果：截图分享
 */
class ResultClickListener implements View.OnClickListener {
    final IndoorRunFinishFragment owner;

    ResultClickListener(IndoorRunFinishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getActivity() instanceof IndoorRunResultActivity) {
            owner.captureResultScreenshot();
        } else if (owner.getActivity() instanceof IndoorRunActivity && owner.recordId != 0) {
            owner.captureTrackScreenshot();
        }
    }
}
