/*
 * Wheel-dialog callback that saves the chosen value as the fragment's height string and echoes it
 * into the height view.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.ListWheelDialog;

class PerfectInfoSecondCallback implements ListWheelDialog.OnItemSelectListener {
    final PerfectInfoFragment2 fragment;

    PerfectInfoSecondCallback(PerfectInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String value) {
        fragment.height = value;
        fragment.heightView.setText(value);
    }
}
