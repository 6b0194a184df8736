/*
 * Runs on the UI thread to show the given thigh ranks in the owner's list through a new
 * ThighRankAdapter. The new adapter replaces the one stored in owner.adapter.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.ThighRank;
import com.velbenor.sports.views.adapter.ThighRankAdapter;

import java.util.List;

/**
 * 显示大腿榜
 */
class RankListUpdater2 implements Runnable {
    final HugThighEndFragment owner;
    final List<ThighRank> ranks;

    RankListUpdater2(HugThighEndFragment owner, List<ThighRank> ranks) {
        this.owner = owner;
        this.ranks = ranks;
    }

    @Override
    public void run() {
        // Skipped for a detached fragment, because the adapter is built from the activity.
        if (owner.getActivity() == null) {
            return;
        }
        owner.adapter = new ThighRankAdapter(owner.getActivity(), ranks);
        owner.thighListView.setAdapter(owner.adapter);
    }
}
