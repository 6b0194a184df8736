/*
 * Applies a distance picked in a WheelDialog to an indoor run: it updates the run data and the
 * label, asks the presenter to recheck the record, then hides the recheck control.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.widget.WheelDialog;

/**
 * 校准室内跑距离：选中的 "x km"
 */
class StepPickListener implements WheelDialog.ResultCallback {
    final IndoorRunFinishFragment owner;

    StepPickListener(IndoorRunFinishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        // For "3.5 km", removing "km" and trimming leaves "3.5"; text without a number throws
        // NumberFormatException here.
        double distance = Double.parseDouble(result.replace("km", "").trim());
        owner.runData.setDistance(distance);
        // The same example is shown as "3.5Km".
        owner.distanceText.setText(result.replace(" km", "Km"));
        owner.presenter.recheckDistance(owner.recordId, distance);
        owner.hideRecheck();
    }
}
