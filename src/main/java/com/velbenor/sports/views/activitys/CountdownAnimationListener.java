package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.animation.Animation;

/**
 * 开跑前 3、2、1 倒数，每个数字一次动画，数完开跑
 */
class CountdownAnimationListener implements Animation.AnimationListener {

    final YuePaoDetialActivity activity;

    CountdownAnimationListener(YuePaoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            activity.countdownText.setText(activity.countdownSeconds + "");
            activity.animateView(activity.countdownText, this);
        } else {
            activity.countdownText.setVisibility(View.GONE);
            activity.startTimer();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
