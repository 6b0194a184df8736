/*
 * Closes the detail screen's leave-confirmation dialog, then finishes the screen itself.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 约跑进行中确认离开
 */
class SureClickListener implements View.OnClickListener {

    final YuePaoDetialActivity activity;

    SureClickListener(YuePaoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from outliving its activity.
        activity.dialog.dismiss();
        activity.finish();
    }
}
