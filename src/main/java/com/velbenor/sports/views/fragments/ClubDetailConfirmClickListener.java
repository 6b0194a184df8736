/*
 * When the confirm button is clicked, asks the fragment's presenter to leave the club stored in
 * fragment.clubId, then closes the dialog that owns the button.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class ClubDetailConfirmClickListener implements View.OnClickListener {
    final ClubDetialFragment fragment;
    final AppAlertDialog dialog;

    ClubDetailConfirmClickListener(ClubDetialFragment clubDetialFragment, AppAlertDialog dialog) {
        this.fragment=clubDetialFragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.leaveClub(fragment.clubId);
        dialog.dismiss();
    }
}
