package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.callback.CompleteListener;

class FriendDataListener implements CompleteListener {
    final FriendFragment owner;

    FriendDataListener(FriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.presenter.loadPage(owner.friendType);
    }
}
