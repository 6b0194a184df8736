/*
 * Handles the main grid's pull-to-refresh by making the owning fragment's presenter reset its
 * paging and then reload both the data and the activities.
 */
package com.velbenor.sports.views.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbenor.sports.views.widget.HeaderGridView;

/**
 * 界面拖动刷新事件
 */
class MainRefreshListener implements PullToRefreshBase.OnRefreshListener<HeaderGridView> {

    final MainFragment2 owner;

    MainRefreshListener(MainFragment2 owner){

        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

        // The reset runs before both loads so that they use the reset page state.
        owner.presenter.resetPage();
        owner.presenter.onLoadData();
        owner.presenter.loadActivities();
    }
}
