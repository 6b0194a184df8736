/*
 * Builds the recommend list once data arrives: takes the ListView out of the fragment's
 * pull-to-refresh widget, makes the fragment its click handler, and installs a
 * RecommendListAdapter over the given list.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.adapter.RecommendListAdapter;

import java.util.List;

class ActivityRecommendListRunnable implements Runnable {
    final ActivityRecommendFragment fragment;
    final List list;

    ActivityRecommendListRunnable(ActivityRecommendFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // Touches views, so it must run on the main thread; listView2 and adapter are stored on
        // the fragment for later use.
        fragment.listView2 = fragment.pullListView.getRefreshableView();
        fragment.listView2.setDividerHeight(0);
        fragment.listView2.setOnItemClickListener(fragment);
        fragment.bindListView(fragment.listView2);
        fragment.adapter = new RecommendListAdapter(fragment.getActivity(), this.list);
        fragment.listView2.setAdapter(fragment.adapter);
    }
}
