package com.velbenor.sports.views.activitys;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {

    final PersonFriendCircleActivity activity;

    DeleteCancelListener(PersonFriendCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
