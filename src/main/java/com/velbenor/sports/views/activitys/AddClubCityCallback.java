/*
 * Receives the area picker's result on the add-club screen and writes it into the activity's city
 * field.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;

import com.velbenor.sports.views.AreaSelectDialog;

class AddClubCityCallback implements AreaSelectDialog.OnAreaSelectListener{
    final AddClubActivity activity;

    AddClubCityCallback(AddClubActivity activity){
        this.activity=activity;
    }
    @Override
    public void onAreaSelected(Dialog dialog, String province, String city, String area) {
        // Only the province is shown. The city and area arguments are ignored, and the dialog is
        // not dismissed here.
        activity.cityView.setText(province);
    }
}
