package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 确认离开申请当大腿：放弃本次申请
 */
class ConfirmLeaveListener implements View.OnClickListener {

    final ApplyThighActivity activity;
    final AppAlertDialog dialog;

    ConfirmLeaveListener(ApplyThighActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.stopCountdown();
        if (activity.applyBean != null && activity.applyBean.getThigh() != null) {
            activity.presenter.cancelApply(activity.applyBean.getThigh().getId());
        }
        activity.finish();
    }
}
