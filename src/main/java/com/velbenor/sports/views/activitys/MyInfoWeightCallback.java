/*
 * Receives the weight picked in the wheel dialog, switches the profile screen into editing and
 * shows the chosen value as text.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.ListWheelDialog;

class MyInfoWeightCallback implements ListWheelDialog.OnItemSelectListener {

    final MyInfoActivity activity;

    MyInfoWeightCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String value) {
        activity.enableEditing();
        activity.weightView.setText(value);
    }
}
