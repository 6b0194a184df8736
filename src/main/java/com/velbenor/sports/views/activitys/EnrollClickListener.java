package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 报名参加约跑
 */
class EnrollClickListener implements View.OnClickListener {

    final YuePaoDetialActivity activity;

    EnrollClickListener(YuePaoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onJoin(activity.sportId);
    }
}
