/*
 * Cancel handler for a dialog on the watermark camera screen. It only dismisses the dialog, so no
 * upload or post is made.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class WaterMarkDismissListener implements View.OnClickListener
{
    final WaterMarkCameraActivity activity;
    final AppAlertDialog dialog;
    WaterMarkDismissListener(WaterMarkCameraActivity activity,AppAlertDialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
