/*
 * Closes the given failure dialog and then asks the fragment to save the run record again. The
 * dialog is dismissed first, so it is already gone when the new save attempt starts.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 跑步记录保存失败：重新保存
 */
class RetryDialogListener implements View.OnClickListener {
    final IndoorRunFinishFragment owner;
    final AppAlertDialog dialog;

    RetryDialogListener(IndoorRunFinishFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.retrySave();
    }
}
