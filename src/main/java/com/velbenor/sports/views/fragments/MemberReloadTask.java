package com.velbenor.sports.views.fragments;

class MemberReloadTask implements Runnable {
    final MemberInfoFragment owner;

    MemberReloadTask(MemberInfoFragment owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.feedPresenter.resetPage();
        owner.feedPresenter.onLoadDetail(owner.userId);
        owner.infoPresenter.resetPage();
        owner.infoPresenter.onLoadDetail(owner.userId);
    }
}
