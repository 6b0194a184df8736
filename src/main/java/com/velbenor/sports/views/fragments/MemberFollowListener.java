package com.velbenor.sports.views.fragments;

import android.view.View;

class MemberFollowListener implements View.OnClickListener {
    final MemberInfoFragment owner;

    MemberFollowListener(MemberInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 发起聊天
        owner.infoPresenter.openChat(owner.userId);
    }
}
