/*
 * Pull-to-refresh callback that answers every pull on the fragment's list by calling the
 * fragment's refreshData; nothing else is done here.
 */
package com.velbenor.sports.views.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyAttentionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyAttentionFragment fragment;

    MyAttentionRefreshListener(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshData();
    }
}
