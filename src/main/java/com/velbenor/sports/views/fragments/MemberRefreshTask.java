package com.velbenor.sports.views.fragments;

class MemberRefreshTask implements Runnable {
    final MemberInfoFragment owner;

    MemberRefreshTask(MemberInfoFragment owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.refreshMemberInfo();
    }
}
