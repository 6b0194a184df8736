/*
 * Click handler that only dismisses the AppAlertDialog it was built with; nothing else in the
 * fragment changes when it fires.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final MessageMemberFragment fragment;
    final AppAlertDialog dialog;

    DialogDismissClickListener(MessageMemberFragment fragment, AppAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
