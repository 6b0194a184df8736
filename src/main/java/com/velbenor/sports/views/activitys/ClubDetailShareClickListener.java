/*
 * Forwards a click to the share action of the ClubDetialActivity's detailListener, passing the
 * clicked view along.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ClubDetailShareClickListener implements View.OnClickListener {

    final ClubDetialActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.detailListener.onClickShare(view);
    }

    ClubDetailShareClickListener(ClubDetialActivity activity) {
        this.activity = activity;
    }

}
