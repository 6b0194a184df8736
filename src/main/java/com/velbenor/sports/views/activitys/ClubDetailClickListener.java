/*
 * Forwards a click to the right-hand action of the ClubDetialActivity's detailListener, passing
 * the clicked view along.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ClubDetailClickListener implements View.OnClickListener {

    final ClubDetialActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.detailListener.onClickRight1(view);
    }

    ClubDetailClickListener(ClubDetialActivity activity) {
        this.activity = activity;
    }

}
