package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 标题栏的“下一步”：提交当前这一步
 */
class ForgetPwdClickListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCurrentStep();
    }
}
