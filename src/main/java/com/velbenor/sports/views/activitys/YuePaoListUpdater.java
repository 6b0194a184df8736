/*
 * Rebuilds YuePaoActivity's list when run. It takes the inner list view of refreshList, makes the
 * activity its item-click listener, lets the activity configure it, and sets a new YuePaoAdapter
 * over the given list.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.YuePaoInfo;
import com.velbenor.sports.views.adapter.YuePaoAdapter;

import java.util.List;

class YuePaoListUpdater implements Runnable {

    final YuePaoActivity activity;
    final List<YuePaoInfo.YuePao> list;

    YuePaoListUpdater(YuePaoActivity activity, List<YuePaoInfo.YuePao> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.listView = activity.refreshList.getRefreshableView();
        activity.listView.setOnItemClickListener(activity);
        activity.setupListView(activity.listView);
        // Each run replaces the activity's adapter with a fresh one over the list passed in.
        activity.adapter = new YuePaoAdapter(activity, list);
        activity.listView.setAdapter(activity.adapter);
    }
}
