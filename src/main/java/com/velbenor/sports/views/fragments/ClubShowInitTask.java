/*
 * Runnable that prepares the club list. It stores the refreshable ListView as listView3, makes the
 * fragment its scroll and row-click listener, binds it, and attaches a ClubListAdapter2 over the
 * given list with the fragment as adapter listener. Main-thread only, since it changes views.
 */
package com.velbenor.sports.views.fragments;

import android.widget.ListView;

import com.velbenor.sports.views.adapter.ClubListAdapter2;

import java.util.List;

class ClubShowInitTask implements Runnable {
    final ClubShowFragment fragment;
    final List list;

    ClubShowInitTask(ClubShowFragment clubShowFragment, List list) {
        this.fragment=clubShowFragment;
        this.list=list;
    }

    @Override
    public void run() {
        fragment.listView3 =
                (ListView) fragment.refreshLayout.getRefreshableView();
        fragment.listView3.setOnScrollListener(fragment);
        fragment.listView3.setOnItemClickListener(fragment);
        fragment.bindListView(fragment.listView3);
        fragment.adapter =
                new ClubListAdapter2(fragment.getActivity(), list);
        fragment.adapter.setListener(fragment);
        fragment.listView3.setAdapter(fragment.adapter);
    }
}
