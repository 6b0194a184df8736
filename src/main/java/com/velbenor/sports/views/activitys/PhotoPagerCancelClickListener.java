/*
 * Click handler that only dismisses the given AppAlertDialog, leaving PhotoPagerActivity's
 * pictures and pager unchanged.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class PhotoPagerCancelClickListener implements View.OnClickListener {


    final PhotoPagerActivity activity;
    final AppAlertDialog dialog;

    PhotoPagerCancelClickListener(PhotoPagerActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
