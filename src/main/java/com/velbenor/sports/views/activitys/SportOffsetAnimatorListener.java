/*
 * On each animation frame, stores the animated value in pendingCount and uses it to move the
 * buttons layout and the picture and lock icons.
 */
package com.velbenor.sports.views.activitys;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SportOffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {


    final SportActivity activity;

    SportOffsetAnimatorListener(SportActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // pendingCount must be set first because the margin lines read it. With iconMargin 60 and
        // value 200, topMargin becomes 200 and both bottom margins become 60 - 20 = 40.
        activity.pendingCount = (Integer) animation.getAnimatedValue();
        ((ViewGroup.MarginLayoutParams) activity.btnsLayout.getLayoutParams()).topMargin = activity.pendingCount;
        // 图标层偏移量与按钮层偏移量的1/10相同
        ((ViewGroup.MarginLayoutParams) activity.picButton.getLayoutParams()).bottomMargin = activity.iconMargin - activity
                .pendingCount / 10;
        ((ViewGroup.MarginLayoutParams) activity.lockButton.getLayoutParams()).bottomMargin = activity.iconMargin - activity
                .pendingCount / 10;
        // Requests a new layout so that the margins changed above take effect on this frame.
        activity.btnsLayout.requestLayout();
    }
}
