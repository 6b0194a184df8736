package com.velbenor.sports.views.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback. Every pull calls the fragment's refreshData.
 */
class MyActivitysRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyActivitysFragment fragment;

    MyActivitysRefreshListener(MyActivitysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshData();
    }
}
