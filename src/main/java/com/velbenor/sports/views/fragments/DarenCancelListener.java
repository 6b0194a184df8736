package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class DarenCancelListener implements View.OnClickListener {
    final DarenShowFragment owner;
    final AppAlertDialog dialog;

    DarenCancelListener(DarenShowFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
