/*
 * Confirm button of the finish-run dialog: it closes the dialog, then ends the run through the
 * owner.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 结束跑步
 */
class IndoorFinishConfirmListener implements View.OnClickListener {
    final IndoorRunningFragment owner;
    final AppAlertDialog dialog;

    IndoorFinishConfirmListener(IndoorRunningFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Called only after the dialog has been dismissed, so finishRun starts with the dialog
        // already gone.
        owner.finishRun();
    }
}
