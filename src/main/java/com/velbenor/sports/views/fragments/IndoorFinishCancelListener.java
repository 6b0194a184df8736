/*
 * Cancel button of the finish-run dialog; it only dismisses the dialog and does not call anything
 * on the owner or change the run.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 继续跑步：关闭对话框，暂停中的跑步由用户点继续恢复
 */
class IndoorFinishCancelListener implements View.OnClickListener {
    final IndoorRunningFragment owner;
    final AppAlertDialog dialog;

    IndoorFinishCancelListener(IndoorRunningFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
