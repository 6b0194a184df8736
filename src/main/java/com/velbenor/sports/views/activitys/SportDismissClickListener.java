/*
 * Click handler that dismisses SportActivity's gpsDialog. gpsDialog must already be set when a
 * click arrives.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class SportDismissClickListener implements View.OnClickListener {


    final SportActivity activity;

    SportDismissClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gpsDialog.dismiss();
    }
}
