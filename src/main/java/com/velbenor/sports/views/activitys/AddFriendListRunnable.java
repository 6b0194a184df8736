/*
 * Wires up the friend list on AddFriendActivity. It makes the activity the item-click handler,
 * applies the activity's shared list setup and removes dividers. It then binds a MemberAdapter,
 * built over the given list and kept in friendAdapter.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.adapter.MemberAdapter;

import java.util.List;

class AddFriendListRunnable implements Runnable {


    final AddFriendActivity activity;
    final List list;

    AddFriendListRunnable(AddFriendActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.contactList.setOnItemClickListener(activity);
        activity.setupListView(activity.contactList);
        activity.contactList.setDivider(null);
        activity.friendAdapter = new MemberAdapter(activity, list);
        activity.contactList.setAdapter(activity.friendAdapter);
    }
}
