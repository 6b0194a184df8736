/*
 * Serves two roles. As a Runnable it installs a ThighListAdapter over the given thighs on the
 * owner's list view and registers itself as the click listener. As that listener it passes the
 * tapped Thigh to gotoThighApply.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.Thigh;
import com.velbenor.sports.views.adapter.ThighListAdapter;

import java.util.List;

/**
 * 显示可以抱的大腿，点一条去抱
 */
class ThighListUpdater implements Runnable, AdapterView.OnItemClickListener {
    final HugThighDoingNotThighFragment owner;
    final List<Thigh> thighs;

    ThighListUpdater(HugThighDoingNotThighFragment owner, List<Thigh> thighs) {
        this.owner = owner;
        this.thighs = thighs;
    }

    @Override
    public void run() {
        // The adapter needs the activity as its context, so a detached fragment gets no update.
        if (owner.getActivity() == null) {
            return;
        }
        owner.adapter = new ThighListAdapter(owner.getActivity(), thighs);
        owner.thighListView.setAdapter(owner.adapter);
        owner.thighListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter was built from, so the two stay in step.
        owner.gotoThighApply(thighs.get(position));
    }
}
