/*
 * Forwards toolbar clicks to the cash-password screen, which decides what the current step
 * submits.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 标题栏的“下一步”：提交当前这一步
 */
class NextStepClickListener implements View.OnClickListener {

    final SetCashPasswordActivity activity;

    NextStepClickListener(SetCashPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCurrentStep();
    }
}
