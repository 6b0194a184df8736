/*
 * When completion is reported, asks SportActivity's sportService to upload its points with the
 * flag true. sportService must be non-null at that moment.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.callback.CompleteListener;

class SportStateCallback implements CompleteListener {


    final SportActivity activity;

    SportStateCallback(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.sportService.uploadPoints(true);
    }
}
