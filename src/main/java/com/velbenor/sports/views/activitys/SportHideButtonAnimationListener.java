/*
 * At the end of a hide animation, makes SportActivity's content layout unclickable and sets it to
 * GONE.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.animation.Animation;

class SportHideButtonAnimationListener implements Animation.AnimationListener {
    final SportActivity activity;

    SportHideButtonAnimationListener(SportActivity sportActivity) {
        activity = sportActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // This pairs with SportAnimationEndListener, which sets the layout clickable again after
        // its own animation.
        activity.contentLayout.setClickable(false);
        activity.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
