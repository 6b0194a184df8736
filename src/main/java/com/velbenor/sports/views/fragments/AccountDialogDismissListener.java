package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class AccountDialogDismissListener implements View.OnClickListener{

    final AccountManagerFragment owner;
     final AppAlertDialog dialog;

    AccountDialogDismissListener(AccountManagerFragment owner, AppAlertDialog dialog){

        this.owner = owner;

        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
