/*
 * Runnable that builds the club feed list from the fragment's pull-to-refresh layout and the given
 * data. It stores the inner ListView, hides dividers, binds it, and installs a
 * ClubDynamicAdapter2. The fragment is registered as the adapter's listener. It touches views, so
 * it must run on the main thread.
 */
package com.velbenor.sports.views.fragments;

import android.widget.ListView;

import com.velbenor.sports.views.adapter.ClubDynamicAdapter2;

import java.util.List;

class ClubDynamicListInitTask implements Runnable {
    final ClubDynamicListFragment fragment;
    final List list;

    ClubDynamicListInitTask(ClubDynamicListFragment clubDynamicListFragment, List list) {
        this.fragment=clubDynamicListFragment;
        this.list=list;
    }

    @Override
    public void run() {
        fragment.listView =
                (ListView) fragment.refreshLayout.getRefreshableView();
        fragment.listView.setDividerHeight(0);
        fragment.listView.setDivider(null);
        fragment.bindListView(fragment.listView);
        // The adapter constructor receives fragment.listView, so listView has to be assigned above
        // before this line runs.
        fragment.adapter=new ClubDynamicAdapter2(fragment.getActivity(),list,fragment.listView);
        fragment.adapter.setListener(fragment);
        fragment.listView.setAdapter(fragment.adapter);

    }
}
