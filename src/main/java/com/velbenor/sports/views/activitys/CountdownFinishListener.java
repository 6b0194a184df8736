package com.velbenor.sports.views.activitys;

import android.animation.Animator;

/**
 * 开跑倒计时结束：关掉倒计时，开始跑步
 */
class CountdownFinishListener implements Animator.AnimatorListener {

    final OutdoorRunActivity activity;

    CountdownFinishListener(OutdoorRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.countdownPopup != null && activity.countdownPopup.isShowing()) {
            activity.countdownPopup.dismiss();
        }
        if (!activity.isFinishing()) {
            activity.restartSport(false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
