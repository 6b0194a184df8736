/*
 * Wires SearchMemberActivity's member list to the activity for item clicks. It binds a new
 * MemberAdapter over the given list, kept in memberAdapter. Unlike the other list runnables here,
 * it makes no setupListView call.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.adapter.MemberAdapter;

import java.util.List;

class SearchMemberListRunnable implements Runnable {


    final SearchMemberActivity activity;
    final List list;

    SearchMemberListRunnable(SearchMemberActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.memberList.setOnItemClickListener(activity);
        activity.memberAdapter = new MemberAdapter(activity, list);
        activity.memberList.setAdapter(activity.memberAdapter);
    }
}
