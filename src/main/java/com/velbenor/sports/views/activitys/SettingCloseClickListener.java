/*
 * Click handler that dismisses the given AppAlertDialog and triggers no SettingActivity action.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class SettingCloseClickListener implements View.OnClickListener {


    final SettingActivity activity;
    final AppAlertDialog dialog;

    SettingCloseClickListener(SettingActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
