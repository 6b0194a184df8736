/*
 * Pull-to-refresh callback that turns every pull on the member list into a call to the fragment's
 * refreshData.
 */
package com.velbenor.sports.views.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemberListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MemberListFragment fragment;

    MemberListRefreshListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshData();
    }
}
