/*
 * Writes a checkbox's state into the friend it was bound to, so the choice lives in the model
 * rather than in the recycled view. InviteFriendAdapter creates one of these on every bind.
 */
package com.velbenor.sports.views.adapter;

import android.widget.CompoundButton;

import com.velbenor.sports.model.bean.FriendInfo;

class InviteCheckListener implements CompoundButton.OnCheckedChangeListener {

    final InviteFriendAdapter adapter;
    final FriendInfo.Friend friend;
    InviteCheckListener(InviteFriendAdapter adapter,FriendInfo.Friend friend){
        this.adapter=adapter;
        this.friend=friend;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        friend.setCheck(isChecked);
    }
}
