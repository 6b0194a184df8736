/*
 * Runnable that sets up the member list. It takes the ListView out of the fragment's
 * pull-to-refresh layout, removes divider height, makes the fragment handle row clicks, and
 * attaches a MemberAdapter over the given list. It changes views, so it belongs on the main
 * thread.
 */
package com.velbenor.sports.views.fragments;

import android.widget.ListView;

import com.velbenor.sports.views.adapter.MemberAdapter;

import java.util.List;

class ClubMemberListInitTask implements Runnable {
    final ClubMemberListFragment fragment;
    final List list;

    ClubMemberListInitTask(ClubMemberListFragment clubMemberListFragment, List list) {
        this.fragment=clubMemberListFragment;
        this.list=list;
    }

    @Override
    public void run() {
        fragment.listView = (ListView) fragment.refreshLayout.getRefreshableView();
        fragment.listView.setDividerHeight(0);
        fragment.listView.setOnItemClickListener(fragment);
        fragment.adapter = new MemberAdapter(fragment.getActivity(), list);
        fragment.listView.setAdapter(fragment.adapter);
    }
}
