package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.widget.WheelDialog;

/**
 * 选好了身高("170 cm")
 */
class HeightSelectedCallback implements WheelDialog.ResultCallback {

    final FinishHeightActivity activity;

    HeightSelectedCallback(FinishHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.heightText.setText(result);
        try {
            activity.height = Integer.parseInt(result.replace("cm", "").trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
