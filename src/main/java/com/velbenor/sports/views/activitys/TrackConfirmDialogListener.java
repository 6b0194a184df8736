/*
 * Confirm handler for a dialog on the track screen. It asks the share helper to load the trip for
 * the activity's sportId, then dismisses the dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class TrackConfirmDialogListener implements View.OnClickListener
{
    final TrackActivity activity;
    final AppAlertDialog dialog;
    TrackConfirmDialogListener(TrackActivity activity,AppAlertDialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        activity.shareHelper.loadTrip(activity.sportId);
        dialog.dismiss();
    }
}
