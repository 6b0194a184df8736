/*
 * Click handler that dismisses the AppDialog passed in at construction, not SportActivity's
 * gpsDialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppDialog;

class SportDialogDismissClickListener implements View.OnClickListener {


    final SportActivity activity;

    final AppDialog dialog;


    SportDialogDismissClickListener(SportActivity activity, AppDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
