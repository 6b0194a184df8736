/*
 * Closes the background-location prompt on the running screen and does nothing else, so the ignore
 * tick box is not read on this path.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppDialog;

class MiuiDialogCancelListener implements View.OnClickListener {

    final OutdoorRunActivity activity;
    final AppDialog dialog;

    MiuiDialogCancelListener(OutdoorRunActivity activity, AppDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
