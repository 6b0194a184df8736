/*
 * Click handler for a dialog on the post-editing screen that only dismisses that dialog and leaves
 * the activity and its entered content in place.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class BasePostDismissListener implements View.OnClickListener
{
    final BasePostActivity activity;
    final AppAlertDialog dialog;

    BasePostDismissListener(BasePostActivity activity, AppAlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
