/*
 * Click handler that dismisses SportActivity's gpsDialog. That field must be non-null at click
 * time.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class SportDismissPopupClickListener implements View.OnClickListener {


    final SportActivity activity;

    SportDismissPopupClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gpsDialog.dismiss();
    }
}
