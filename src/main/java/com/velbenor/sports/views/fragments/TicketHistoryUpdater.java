/*
 * Runnable that builds a new TicketHistoryAdapter over the given histories and sets it on the
 * owner's list. It does nothing once the fragment has lost its activity. Each run replaces the
 * adapter rather than updating the old one.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.TicketHistorBean;
import com.velbenor.sports.views.adapter.TicketHistoryAdapter;

import java.util.List;

/**
 * 显示福利券历史
 */
class TicketHistoryUpdater implements Runnable {
    final TicketHistoryFragment owner;
    final List<TicketHistorBean> histories;

    TicketHistoryUpdater(TicketHistoryFragment owner, List<TicketHistorBean> histories) {
        this.owner = owner;
        this.histories = histories;
    }

    @Override
    public void run() {
        if (owner.getActivity() == null) {
            return;
        }
        // getActivity() is used as the adapter's context, which is why the null check comes first.
        owner.historyAdapter = new TicketHistoryAdapter(owner.getActivity(), histories);
        owner.historyList.setAdapter(owner.historyAdapter);
    }
}
