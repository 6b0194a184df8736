package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.adapter.ShowListAdapter;

import java.util.List;

class MainAdapterUpdater implements Runnable {
    final MainFragment2 owner;
    final List items;

    MainAdapterUpdater(MainFragment2 owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.bindListView(owner.gridView);
        owner.gridAdapter = new ShowListAdapter(owner.getContext(), items);
        owner.gridAdapter.setEmptyEnabled(true);
        owner.gridView.setAdapter(owner.gridAdapter);
    }
}
