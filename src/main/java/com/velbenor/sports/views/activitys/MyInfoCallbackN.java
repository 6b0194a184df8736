/*
 * Receives a wheel-list value on the profile screen, turns on editing and writes the value into
 * weightView.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.ListWheelDialog;

class MyInfoCallbackN implements ListWheelDialog.OnItemSelectListener{
    final MyInfoActivity activity;

    MyInfoCallbackN(MyInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemSelected(String value) {
        // Editing is enabled before the value is shown, as in the other wheel callbacks.
        activity.enableEditing();
        activity.weightView.setText(value);
    }
}
