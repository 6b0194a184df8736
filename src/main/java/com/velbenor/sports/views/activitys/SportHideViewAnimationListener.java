/*
 * Sets SportActivity's map head view to GONE once the animation ends. The view stays visible for
 * the whole run and is removed from layout only afterwards.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.animation.Animation;

class SportHideViewAnimationListener implements Animation.AnimationListener {


    final SportActivity activity;

    SportHideViewAnimationListener(SportActivity sportActivity) {
        activity = sportActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mapHeadView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
