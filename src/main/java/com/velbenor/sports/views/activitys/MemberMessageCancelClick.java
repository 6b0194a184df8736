/*
 * Click handler that closes the given alert dialog on the member message list without deleting
 * anything.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class MemberMessageCancelClick implements View.OnClickListener{
    final MemberMessageListActivity activity;
    final AppAlertDialog dialog;

    MemberMessageCancelClick(MemberMessageListActivity activity,AppAlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        // Only the captured dialog is closed; the activity is left untouched.
        dialog.dismiss();
    }
}
