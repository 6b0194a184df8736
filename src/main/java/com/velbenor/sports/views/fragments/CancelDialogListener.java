/*
 * Closes the dialog first, then calls the owner's finish to leave the screen without the saved
 * record.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 跑步记录保存失败：放弃并退出
 */
class CancelDialogListener implements View.OnClickListener {
    final IndoorRunFinishFragment owner;
    final AppAlertDialog dialog;

    CancelDialogListener(IndoorRunFinishFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.finish();
    }
}
