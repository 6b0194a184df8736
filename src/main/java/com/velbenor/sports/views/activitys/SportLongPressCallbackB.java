/*
 * Callbacks for the second long-press progress layout. Finishing hides the second tip and unlocks
 * the screen, while cancelling shows the tip again.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.LongPressToProgressLayout;

class SportLongPressCallbackB implements LongPressToProgressLayout.LongPressLayoutCallBack {

    final SportActivity activity;

    SportLongPressCallbackB(SportActivity sportActivity) {
        activity = sportActivity;
    }

    @Override
    public void onCancle() {
        activity.secondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.secondTips.setVisibility(View.INVISIBLE);
        activity.unlockScreen();
    }
}
