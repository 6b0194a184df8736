/*
 * Receives a wheel-list value on the profile screen, turns on editing and writes the value into
 * sexView.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.ListWheelDialog;

class MyInfoNameCallback implements ListWheelDialog.OnItemSelectListener{
    final MyInfoActivity activity;

    MyInfoNameCallback(MyInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemSelected(String value) {
        activity.enableEditing();
        // The value is shown unchanged, exactly as the dialog delivered it.
        activity.sexView.setText(value);
    }
}
