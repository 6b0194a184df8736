/*
 * Handles the cancel button of an AppAlertDialog shown by ApplyThighActivity: a click only
 * dismisses the dialog and leaves the activity as it is.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class CancelLeaveListener implements View.OnClickListener {

    final ApplyThighActivity activity;
    final AppAlertDialog dialog;

    CancelLeaveListener(ApplyThighActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
