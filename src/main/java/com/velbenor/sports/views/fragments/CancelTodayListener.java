/*
 * Only closes the dialog it was built with; no ticket is used.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 不使用福利券：关闭对话框
 */
class CancelTodayListener implements View.OnClickListener {
    final DatuiTicketUserFragment owner;
    final AppAlertDialog dialog;

    CancelTodayListener(DatuiTicketUserFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
