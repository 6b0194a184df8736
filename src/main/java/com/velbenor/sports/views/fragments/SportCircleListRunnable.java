/*
 * Sets up the club feed list: takes the ListView from the refresh widget, binds it to the
 * fragment, and installs a ClubDynamicAdapter that also receives the ListView and reports to the
 * fragment as its listener.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.adapter.ClubDynamicAdapter;

import java.util.List;

class SportCircleListRunnable implements Runnable {
    final SportCircleClubFragment fragment;
    final List list;

    SportCircleListRunnable(SportCircleClubFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.listView = fragment.refreshView.getRefreshableView();
        fragment.listView.setDividerHeight(0);
        fragment.listView.setDivider(null);
        fragment.bindListView(fragment.listView);
        fragment.adapter = new ClubDynamicAdapter(fragment.getActivity(), this.list, fragment.listView);
        fragment.adapter.setListener(fragment);
        fragment.listView.setAdapter(fragment.adapter);
    }
}
