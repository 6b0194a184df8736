/*
 * Click handler for confirming a message delete. It deletes through the presenter, notifies the
 * event bus and closes the dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.views.widget.AppAlertDialog;

import de.greenrobot.event.EventBus;

class MemberMessageDeleteClick implements View.OnClickListener{
    final MemberMessageListActivity activity;
    final int position;
    final AppAlertDialog dialog;

    MemberMessageDeleteClick(MemberMessageListActivity activity,int position,AppAlertDialog dialog){
        this.activity=activity;
        this.position=position;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        // The position is captured when the dialog is built. If the list changes before the click,
        // the index still refers to the old row.
        activity.presenter.deleteMessage(position);
        // An empty ChatMessageInfo is posted on the default EventBus to notify any subscribers of
        // that type.
        EventBus.getDefault().post(new ChatMessageInfo());
        dialog.dismiss();
    }
}
