/*
 * Builds the club list: pulls the ListView out of the refresh widget, attaches a custom empty
 * placeholder, routes item clicks to the fragment and installs a ClubListAdapter over the given
 * list.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.ClubListAdapter;

import java.util.List;

class MyClubListRunnable implements Runnable {
    final MyClubFragment fragment;
    final List list;

    MyClubListRunnable(MyClubFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.listView = fragment.refreshView.getRefreshableView();
        fragment.listView.setDividerHeight(0);
        View emptyView = View.inflate(fragment.getContext(), R.layout.empty_view, null);
        ((android.widget.ImageView)emptyView.findViewById(R.id.img)).setImageResource(R.drawable.img_wubuluotishi);
        fragment.listView.setOnItemClickListener(fragment);
        fragment.listView.setEmptyView(emptyView);
        fragment.adapter = new ClubListAdapter(fragment.getActivity(), this.list);
        fragment.listView.setAdapter(fragment.adapter);
    }
}
