/*
 * Confirm handler that calls logout on the settings presenter first and only then dismisses the
 * dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class SettingClearConfirmClickListener implements View.OnClickListener {


    final SettingActivity activity;
    final AppAlertDialog dialog;

    SettingClearConfirmClickListener(SettingActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.settingPresenter.logout();
        dialog.dismiss();
    }
}
