/*
 * Closes the sport screen's GPS dialog when its confirm button is pressed, with no further action.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class SportSearchingSureClickListener implements View.OnClickListener {

    final SportActivity activity;

    SportSearchingSureClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gpsDialog.dismiss();
    }
}
