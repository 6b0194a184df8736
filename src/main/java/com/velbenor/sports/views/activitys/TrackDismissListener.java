/*
 * Cancel handler for a dialog on the track screen. It only dismisses the dialog, so unlike the
 * confirm handler it starts no trip loading.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class TrackDismissListener implements View.OnClickListener
{
    final TrackActivity activity;
    final AppAlertDialog dialog;

    TrackDismissListener(TrackActivity activity,AppAlertDialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
