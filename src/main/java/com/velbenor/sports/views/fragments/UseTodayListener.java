/*
 * Dialog confirm handler: it dismisses the AppAlertDialog, then calls presenter.useTicket with the
 * owner's ticket id, the same two steps as UseClickListener.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 确认使用福利券
 */
class UseTodayListener implements View.OnClickListener {
    final DatuiTicketUserFragment owner;
    final AppAlertDialog dialog;

    UseTodayListener(DatuiTicketUserFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // ticketId is read when the click happens, not when the listener was created.
        owner.presenter.useTicket(owner.ticketId);
    }
}
