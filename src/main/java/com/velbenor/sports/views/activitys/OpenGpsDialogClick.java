/*
 * Ends a run from the confirmation dialog: it closes the dialog, announces the end and saves
 * steps, then hands the record to the sport service.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppDialog;

/**
 * 结束跑步的确认框里选“不跑了”：不足100米的记录丢弃并退出，否则上传本次跑步
 */
class OpenGpsDialogClick implements View.OnClickListener {

    final OutdoorRunActivity activity;
    final AppDialog dialog;

    OpenGpsDialogClick(OutdoorRunActivity activity, AppDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.announceEnd();
        activity.saveSteps(activity.stepBase);
        // With no bound service the steps are still saved, but nothing is discarded or uploaded.
        if (activity.sportService == null) {
            return;
        }
        // For example 0.05 discards the record and closes the screen, while 0.1 or more is
        // uploaded.
        if (activity.totalDistance < 0.1) {
            activity.sportService.discardSport();
            activity.resetSportType();
            activity.finish();
        } else {
            activity.sportService.uploadPoints(true);
        }
    }
}
