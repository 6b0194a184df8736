/*
 * Handles the confirm action of a login prompt. It cancels the dialog it was built with, then
 * starts LoginActivity through the base activity's toActivityForResult, passing null and 0.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class BaseLoginRedirectListener implements View.OnClickListener
{
    final BaseActivity activity;
    final AppAlertDialog dialog;

    BaseLoginRedirectListener(BaseActivity activity, AppAlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
        activity.toActivityForResult(LoginActivity.class, null, 0);
    }
}
