package com.velbenor.sports.views.fragments;

import android.view.View;

class MemberActionListener implements View.OnClickListener {
    final MemberInfoFragment owner;

    MemberActionListener(MemberInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // 要求加为好友
        owner.infoPresenter.applyFriend(owner.getContext(), owner.userId, owner);
    }
}
