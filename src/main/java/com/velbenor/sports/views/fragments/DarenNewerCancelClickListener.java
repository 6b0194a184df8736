/*
 * Cancels the given dialog on click. Cancelling runs any OnCancelListener set on the dialog and
 * then dismisses it.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class DarenNewerCancelClickListener implements View.OnClickListener {
    final DarenNewerFragment fragment;
    final AppAlertDialog dialog;

    DarenNewerCancelClickListener(DarenNewerFragment darenNewerFragment, AppAlertDialog dialog) {
        this.fragment=darenNewerFragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
