/*
 * Receives the area picker's result on the profile screen, shows it as text and turns on editing.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;

import com.velbenor.sports.R;
import com.velbenor.sports.views.AreaSelectDialog;

class MyInfoAreaCallback implements AreaSelectDialog.OnAreaSelectListener{
    final MyInfoActivity activity;

    MyInfoAreaCallback(MyInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onAreaSelected(Dialog dialog, String province, String city, String area) {
        // An area equal to the in_city resource string is blanked out. The text then ends in a
        // trailing space, for example "province city ".
        area = activity.getStringFromResoure(R.string.in_city).equals(area) ? "" : area;
        activity.addrView.setText(province + " " + city + " " + area);
        activity.enableEditing();
    }
}
