/*
 * When an animation ends, makes SportActivity's content layout clickable again and starts the
 * countdown while a bound sport service is running.
 */
package com.velbenor.sports.views.activitys;

import android.view.animation.Animation;

class SportAnimationEndListener implements Animation.AnimationListener {


    final SportActivity activity;

    SportAnimationEndListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.contentLayout.setClickable(true);
        // The null check covers the time before the service connection has set sportService.
        if (activity.sportService != null && !activity.sportService.isStopped())
            activity.startCountdown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
