/*
 * Shows the mileage panel on YuePaoDetialActivity when the toggle is checked and hides it when
 * unchecked.
 */
package com.velbenor.sports.views.activitys;

import android.widget.CompoundButton;

/**
 * 约跑中切换：显示里程面板或只看地图
 */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final YuePaoDetialActivity activity;

    ToggleCheckListener(YuePaoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.showKmView();
        } else {
            activity.hideKmView();
        }
    }
}
