/*
 * Callbacks for a long-press progress layout. Finishing binds the sport listener and hides the
 * first tip, while cancelling shows that tip again.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.LongPressToProgressLayout;

class SportLongPressCallbackA implements LongPressToProgressLayout.LongPressLayoutCallBack {

    final SportActivity activity;

    SportLongPressCallbackA(SportActivity sportActivity) {
        activity = sportActivity;
    }

    @Override
    public void onCancle() {
        activity.firstTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.bindSportListener();
        activity.firstTips.setVisibility(View.INVISIBLE);
    }
}
