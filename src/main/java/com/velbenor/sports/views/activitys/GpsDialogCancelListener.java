package com.velbenor.sports.views.activitys;

import android.view.View;

class GpsDialogCancelListener implements View.OnClickListener {

    final OutdoorRunActivity activity;

    GpsDialogCancelListener(OutdoorRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gpsDialog.dismiss();
    }
}
