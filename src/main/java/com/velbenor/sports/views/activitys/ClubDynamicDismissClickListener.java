/*
 * Closes the actionDialog of ClubDynamicDetailActivity on click, without running any action.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ClubDynamicDismissClickListener implements View.OnClickListener {

    final ClubDynamicDetailActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.actionDialog.dismiss();
    }

    ClubDynamicDismissClickListener(ClubDynamicDetailActivity activity) {
        this.activity = activity;
    }

}
