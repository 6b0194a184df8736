/*
 * Handles a tap on an option in ReleaseActivity's dialog list. The clicked position is passed to
 * the presenter's pickPhoto, and the dialog is dismissed after that.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;

class ReleaseItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ReleaseActivity activity;

    ReleaseItemClickListener(ReleaseActivity releaseActivity) {
        activity = releaseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.presenter.pickPhoto(position);
        activity.dialog.dismiss();
    }
}
