/*
 * Stores the area picked in the dialog into the profile form as one space-joined string.
 */
package com.velbenor.sports.views.fragments;

import android.app.Dialog;

import com.velbenor.sports.R;
import com.velbenor.sports.views.AreaSelectDialog;

class PerfectInfoCityCallback implements AreaSelectDialog.OnAreaSelectListener {
    final PerfectInfoFragment2 fragment;

    PerfectInfoCityCallback(PerfectInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAreaSelected(Dialog dialog, String province, String city, String district) {
        // A district equal to the in_city text is dropped: for province A and city B the label
        // shows "A B " and the trimmed stored city is "A B".
        if(fragment.getStringFromResoure(R.string.in_city).equals(district)) {
            district = "";
        }

        this.fragment.cityView.setText(province + " " + city + " " + district);
        this.fragment.city = (province + " " + city + " " + district).trim();
    }
}
