/*
 * Runs on the UI thread to show the given records in the owner's list with a new BeThighAdapter.
 * It replaces the adapter kept in owner.adapter.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;
import com.velbenor.sports.views.adapter.BeThighAdapter;

import java.util.List;

/**
 * 显示抱大腿记录
 */
class RecordListUpdater implements Runnable {
    final HugThighFragment owner;
    final List<DatuiTicketDeatilBean> records;

    RecordListUpdater(HugThighFragment owner, List<DatuiTicketDeatilBean> records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void run() {
        // Skipped for a detached fragment, because the adapter needs the activity as its context.
        if (owner.getActivity() == null) {
            return;
        }
        owner.adapter = new BeThighAdapter(owner.getActivity(), records);
        owner.listView.setAdapter(owner.adapter);
    }
}
