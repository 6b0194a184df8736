/*
 * Runs on the UI thread to take the staggered grid from the owner's pull-to-refresh view and bind
 * it. It then shows the items through a new ShowGridAdapter, with taps handled by the owner.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.views.adapter.ShowGridAdapter;

import java.util.List;

/**
 * 显示哒人秀瀑布流
 */
class ShowShowsTask implements Runnable {
    final DadaShowFragment owner;
    final List<DadaShowInfo.ShowInfo> shows;

    ShowShowsTask(DadaShowFragment owner, List<DadaShowInfo.ShowInfo> shows) {
        this.owner = owner;
        this.shows = shows;
    }

    @Override
    public void run() {
        // Stored on the owner so later code works on this same grid instance.
        owner.staggeredGrid = owner.gridView.getRefreshableView();
        owner.bindListView(owner.staggeredGrid);
        owner.adapter = new ShowGridAdapter(owner.getActivity(), shows);
        owner.staggeredGrid.setAdapter(owner.adapter);
        owner.staggeredGrid.setOnItemClickListener(owner);
    }
}
