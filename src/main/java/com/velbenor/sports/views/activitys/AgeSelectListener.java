/*
 * Stores the age wheel's current index in selectedAge before dismissing the dialog and refreshing,
 * so the reload uses the new filter.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 约跑按年龄筛选：取选中的年龄段，重新加载列表
 */
class AgeSelectListener implements View.OnClickListener {

    final YuePaoActivity activity;

    AgeSelectListener(YuePaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedAge = activity.ageWheel.getCurrentItem();
        activity.ageDialog.dismiss();
        activity.startRefresh();
    }
}
