package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 室内跑步结束页的“更多”：看运动记录
 */
class IndoorRunRightClickListener implements View.OnClickListener {

    final IndoorRunActivity activity;

    IndoorRunRightClickListener(IndoorRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(SportHistoryActivity.class, null);
    }
}
