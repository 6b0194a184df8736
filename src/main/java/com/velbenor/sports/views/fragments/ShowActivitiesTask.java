/*
 * Runs on the UI thread to take the inner list from the owner's pull-to-refresh view, bind it
 * through bindListView and show the activities with a new ActivityListAdapter. Item taps go to the
 * owner.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.views.adapter.ActivityListAdapter;

import java.util.List;

/**
 * 显示活动列表
 */
class ShowActivitiesTask implements Runnable {
    final ActivityYueFragment owner;
    final List<ActivityRecommendInfo.ActivityInfo> activities;

    ShowActivitiesTask(ActivityYueFragment owner, List<ActivityRecommendInfo.ActivityInfo> activities) {
        this.owner = owner;
        this.activities = activities;
    }

    @Override
    public void run() {
        // The inner list is fetched on every run, so owner.listView always refers to the current
        // refreshable view.
        owner.listView = owner.refreshList.getRefreshableView();
        owner.bindListView(owner.listView);
        owner.adapter = new ActivityListAdapter(owner.getActivity(), activities);
        owner.listView.setAdapter(owner.adapter);
        owner.listView.setOnItemClickListener(owner);
    }
}
