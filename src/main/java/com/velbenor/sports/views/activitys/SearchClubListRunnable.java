/*
 * Wires SearchClubActivity's result list with item-click handling and the activity's shared list
 * setup. It then binds a NearbyClubAdapter over the given list and keeps it in resultAdapter.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.adapter.NearbyClubAdapter;

import java.util.List;

class SearchClubListRunnable implements Runnable {


    final SearchClubActivity activity;
    final List list;

    SearchClubListRunnable(SearchClubActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.resultList.setOnItemClickListener(activity);
        activity.setupListView(activity.resultList);
        activity.resultAdapter = new NearbyClubAdapter(activity, list);
        activity.resultList.setAdapter(activity.resultAdapter);
    }
}
