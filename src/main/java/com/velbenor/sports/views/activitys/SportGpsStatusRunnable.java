/*
 * Shows a GPS signal level from 0 to 3 on SportActivity's three check boxes. For a level of 1 or
 * more with GPS enabled, it schedules SportGpsHideRunnable to leave the locating state 5 seconds
 * later.
 */
package com.velbenor.sports.views.activitys;

import android.widget.CheckBox;

import com.velbenor.sports.R;
import com.velbenor.sports.util.GpsUtils;

class SportGpsStatusRunnable implements Runnable {


    final SportActivity activity;

    final int index;


    SportGpsStatusRunnable(SportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // counter keeps the most recent level on the activity.
        activity.counter = index;
        CheckBox check1 = (CheckBox) activity.findViewById(R.id.gps1);
        CheckBox check2 = (CheckBox) activity.findViewById(R.id.gps2);
        CheckBox check3 = (CheckBox) activity.findViewById(R.id.gps3);

        // Boxes fill from the left: level 2 checks gps1 and gps2 and clears gps3. A value outside
        // 0 to 3 leaves all boxes as they were.
        if (index == 0) {
            check1.setChecked(false);
            check2.setChecked(false);
            check3.setChecked(false);
        } else if (index == 1) {
            check1.setChecked(true);
            check2.setChecked(false);
            check3.setChecked(false);
        } else if (index == 2) {
            check1.setChecked(true);
            check2.setChecked(true);
            check3.setChecked(false);
        } else if (index == 3) {
            check1.setChecked(true);
            check2.setChecked(true);
            check3.setChecked(true);
        }
        // Each qualifying run posts its own delayed runnable, so repeated updates queue several
        // hide runs. The delay is 5000 milliseconds.
        if (index >= 1 && GpsUtils.isGpsEnabled(activity)) {
            activity.mUiHandler.postDelayed(new SportGpsHideRunnable(this), 5000);
        }
    }
}
