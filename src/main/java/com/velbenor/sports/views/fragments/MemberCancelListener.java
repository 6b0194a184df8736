package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class MemberCancelListener implements View.OnClickListener {

    final MemberInfoFragment owner;
    final AppAlertDialog dialog;

    MemberCancelListener(MemberInfoFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
