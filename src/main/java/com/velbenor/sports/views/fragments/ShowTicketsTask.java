/*
 * Runs on the UI thread to show the tickets in the owner's list with a new TicketAdapter; item
 * taps go to the owner.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;
import com.velbenor.sports.views.adapter.TicketAdapter;

import java.util.List;

/**
 * 显示福利券列表
 */
class ShowTicketsTask implements Runnable {
    final DatuiTicketUserFragment owner;
    final List<DatuiTicketDeatilBean> tickets;

    ShowTicketsTask(DatuiTicketUserFragment owner, List<DatuiTicketDeatilBean> tickets) {
        this.owner = owner;
        this.tickets = tickets;
    }

    @Override
    public void run() {
        if (owner.getActivity() == null) {
            return;
        }
        // The tip is hidden only for a non-empty list; for a null or empty list it keeps its
        // current state. INVISIBLE still keeps the tip's space in the layout.
        if (tickets != null && tickets.size() > 0) {
            owner.setTipVisibility(View.INVISIBLE);
        }
        owner.adapter = new TicketAdapter(owner.getActivity(), tickets);
        owner.listView.setAdapter(owner.adapter);
        owner.listView.setOnItemClickListener(owner);
    }
}
