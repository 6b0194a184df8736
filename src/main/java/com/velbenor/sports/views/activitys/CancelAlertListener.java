/*
 * Handles the cancel button of an AppAlertDialog shown by GoodsDeatilActivty: a click only
 * dismisses that dialog, and the activity is left untouched.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class CancelAlertListener implements View.OnClickListener {

    final GoodsDeatilActivty activity;
    final AppAlertDialog dialog;

    CancelAlertListener(GoodsDeatilActivty activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
