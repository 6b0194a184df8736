/*
 * Runnable that sets up the club member list. It takes the inner ListView from the pull-to-refresh
 * wrapper, adds a search header, and attaches a ClubMemberAdapter2 over the given list. Every
 * result is written into fields of the activity.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;

import java.util.List;

class ClubMemberListInit implements Runnable{
    final ClubMemberListActivity activity;
    final List list;


    ClubMemberListInit(ClubMemberListActivity activity,List list){
        this.activity=activity;
        this.list=list;
    }
    @Override
    public void run() {
        // The ListView must be stored first, because each later step configures activity.listView.
        activity.listView = activity.refreshList.getRefreshableView();
        activity.listView.setDividerHeight(0);
        activity.listView.setSelector(R.color.transparent);
        // The activity handles item clicks. ListView counts the header in item positions, so
        // position 0 is the search row and members start at 1.
        activity.listView.setOnItemClickListener(activity);
        activity.showMembers(activity.listView);
        View searchHeader = View.inflate(activity, R.layout.header_friend_search, null);
        TextView textView = (TextView) searchHeader.findViewById(R.id.tv_search);
        textView.setText(activity.getStringFromResoure(R.string.text_search_member));
        // The activity also handles clicks on the search text.
        textView.setOnClickListener(activity);
        // The header is added as not selectable and before setAdapter, which older ListView
        // versions require for headers.
        activity.listView.addHeaderView(searchHeader, null, false);
        activity.adapter = new com.velbenor.sports.views.adapter.ClubMemberAdapter2(activity, list);
        activity.listView.setAdapter(activity.adapter);
    }
}
