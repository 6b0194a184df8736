/*
 * Click handler for a dialog on the post-editing screen. It dismisses the dialog first and then
 * finishes the activity, so the dialog is closed before its activity goes away.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class BasePostFinishClickListener implements View.OnClickListener
{
    final BasePostActivity activity;
    final AppAlertDialog dialog;

    BasePostFinishClickListener(BasePostActivity activity, AppAlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        activity.finish();
    }
}
