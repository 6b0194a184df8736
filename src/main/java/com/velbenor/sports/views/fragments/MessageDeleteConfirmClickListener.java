/*
 * Confirm button for deleting one chat message: asks the presenter to delete the message at the
 * captured position and id for the fragment's member, broadcasts an event, then closes the dialog.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.views.widget.AppAlertDialog;

import de.greenrobot.event.EventBus;

class MessageDeleteConfirmClickListener implements View.OnClickListener {
    final MessageMemberFragment fragment;
    final int position;
    final long id;
    final AppAlertDialog dialog;

    MessageDeleteConfirmClickListener(MessageMemberFragment fragment, int position, long id, AppAlertDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.delete(position, fragment.member, id);
        // A fresh, empty ChatMessageInfo serves only as a signal to EventBus subscribers of that
        // type.
        EventBus.getDefault().post(new ChatMessageInfo());
        this.dialog.dismiss();
    }
}
