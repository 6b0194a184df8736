/*
 * Handles the cancel button of an AppAlertDialog shown by ShanYueWaittingActivity: a click only
 * dismisses the dialog, so the waiting screen stays open.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class CancelExitListener implements View.OnClickListener {

    final ShanYueWaittingActivity activity;
    final AppAlertDialog dialog;

    CancelExitListener(ShanYueWaittingActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
