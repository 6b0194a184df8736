package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class ConfirmLoginListener implements View.OnClickListener {

    final BaseActivity2 activity;
    final AppAlertDialog dialog;

    ConfirmLoginListener(BaseActivity2 activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.navigateForResult(LoginActivity.class, null, 0);
    }
}
