/*
 * A pull-to-refresh gesture resets the presenter's paging and then loads the list again. The reset
 * has to come first so that the load starts from the first page rather than the next one.
 */
package com.velbenor.sports.views.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DarenNewerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DarenNewerFragment fragment;

    DarenNewerRefreshListener(DarenNewerFragment darenNewerFragment) {
        this.fragment=darenNewerFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.resetPage();
        fragment.presenter.loadNewerList();
    }
}
