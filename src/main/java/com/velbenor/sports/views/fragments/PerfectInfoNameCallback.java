/*
 * Wheel-dialog callback that stores the picked value as the fragment's weight and shows the same
 * text in the weight view.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.ListWheelDialog;

class PerfectInfoNameCallback implements ListWheelDialog.OnItemSelectListener {
    final PerfectInfoFragment2 fragment;

    PerfectInfoNameCallback(PerfectInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String value) {
        fragment.weight = value;
        fragment.weightView.setText(value);
    }
}
