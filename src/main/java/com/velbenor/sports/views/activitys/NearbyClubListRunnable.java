/*
 * Builds NearbyClubActivity's club list from the pull-to-refresh widget's inner ListView. It adds
 * the activity's header, item-click handling, shared list setup and a NearbyClubAdapter over the
 * given list.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.adapter.NearbyClubAdapter;

import java.util.List;

class NearbyClubListRunnable implements Runnable {


    final NearbyClubActivity activity;
    final List list;

    NearbyClubListRunnable(NearbyClubActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.listView = activity.refreshList.getRefreshableView();
        activity.listView.setOnItemClickListener(activity);
        activity.listView.setDivider(null);
        // The header is added before setAdapter and is not selectable. Click positions count the
        // header, so position 0 is the header row, not the first club.
        activity.listView.addHeaderView(activity.headerView, null, false);
        activity.setupListView(activity.listView);
        activity.clubAdapter = new NearbyClubAdapter(activity, list);
        activity.clubAdapter.setListener(activity);
        activity.listView.setAdapter(activity.clubAdapter);
    }
}
