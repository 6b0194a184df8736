package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.callback.CompleteListener;

class FriendRetryListener implements CompleteListener {
    final FriendFragment owner;

    FriendRetryListener(FriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.presenter.loadPage(owner.friendType);
    }
}
