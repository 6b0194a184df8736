/*
 * Builds the member list of the club-application screen from the list passed in at construction,
 * as a task to run later. It takes the inner ListView out of the pull-to-refresh wrapper, removes
 * dividers and the selector highlight, and lets the activity run its own setupListView. It then
 * attaches a new ClubMemberAdapter over the list, with the activity as the adapter's listener.
 */
package com.velbenor.sports.views.activitys;

import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.ClubMemberAdapter;

import java.util.List;

class ApplyClubUserLoadRunnable implements Runnable
{
    final ApplyClubUserActivity activity;
    final List list;

    ApplyClubUserLoadRunnable(ApplyClubUserActivity activity, List list)
    {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run()
    {
        activity.listView = activity.refreshListView.getRefreshableView();
        activity.listView.setDividerHeight(0);
        activity.listView.setSelector(R.color.transparent);
        activity.setupListView(activity.listView);
        activity.adapter = new ClubMemberAdapter(activity, list);
        activity.adapter.setListener(activity);
        activity.listView.setAdapter(activity.adapter);
    }
}
