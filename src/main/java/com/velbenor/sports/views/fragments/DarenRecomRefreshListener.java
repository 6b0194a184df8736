/*
 * A pull-to-refresh on the staggered grid resets the presenter's paging before loading the
 * recommended list. The reset comes first so the reload starts at page one.
 */
package com.velbenor.sports.views.fragments;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DarenRecomRefreshListener implements PullToRefreshBase.OnRefreshListener<StaggeredGridView> {
    final DarenRecomFragment fragment;

    DarenRecomRefreshListener(DarenRecomFragment darenRecomFragment) {
        this.fragment=darenRecomFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        fragment.presenter.resetPage();

        fragment.presenter.loadRecomList();
    }
}
