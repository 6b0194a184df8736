package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 去系统设置打开 GPS
 */
class GpsDialogOpenListener implements View.OnClickListener {

    final OutdoorRunActivity activity;

    GpsDialogOpenListener(OutdoorRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gpsDialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
