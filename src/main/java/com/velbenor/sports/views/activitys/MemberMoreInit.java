/*
 * Runnable that sets up the member list. It takes the ListView from the refresh wrapper, wires the
 * activity as click handler and attaches a MemberAdapter2 over the given list.
 */
package com.velbenor.sports.views.activitys;

import android.widget.ListView;

import java.util.List;

class MemberMoreInit implements Runnable{
    final MemberMoreListActivity activity;
    final List list;

    MemberMoreInit(MemberMoreListActivity activity,List list){
        this.activity=activity;
        this.list=list;
    }
    @Override
    public void run() {
        // The ListView is stored first because every later step configures activity.listView.
        activity.listView = activity.refreshList.getRefreshableView();
        activity.listView.setDividerHeight(0);
        activity.listView.setOnItemClickListener(activity);
        // Unlike ClubMemberListInit, no header is added, so item positions start at 0.
        activity.showMembers(activity.listView);
        activity.adapter = new com.velbenor.sports.views.adapter.MemberAdapter2(activity, list);
        activity.listView.setAdapter(activity.adapter);
    }
}
