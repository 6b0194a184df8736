/*
 * Closes the given AppAlertDialog on click; the presenter is not called, so no club action is
 * taken.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class ClubDetailDismissClickListener implements View.OnClickListener {
    final ClubDetialFragment fragment;
    final AppAlertDialog dialog;

    ClubDetailDismissClickListener(ClubDetialFragment clubDetialFragment, AppAlertDialog dialog) {
        this.fragment=clubDetialFragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
