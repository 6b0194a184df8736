/*
 * Runnable that wires ClubActivityActivity's list: it takes the ListView inside the
 * pull-to-refresh wrapper, sets its item taps and extra setup, and attaches a RecommendListAdapter
 * over the given items.
 */
package com.velbenor.sports.views.activitys;

import android.widget.ListView;

import com.velbenor.sports.views.adapter.RecommendListAdapter;

import java.util.List;

class ClubActivityListSetup implements Runnable {

    final ClubActivityActivity activity;

    @Override
    public void run() {
		// The inner ListView is stored back on the activity, so later code there uses this same
		// view.
		this.activity.listView = ((ListView) this.activity.refreshView.getRefreshableView());// 列表内容
		// Height 0 hides the dividers between rows.
		this.activity.listView.setDividerHeight(0);
        this.activity.listView.setOnItemClickListener(this.activity);
        this.activity.setupListView(this.activity.listView);
        // The adapter is built over the list passed to the constructor, and is stored on the
        // activity.
        this.activity.adapter = new RecommendListAdapter(this.activity, this.items);
        this.activity.listView.setAdapter(this.activity.adapter);
    }

    final List items;

    ClubActivityListSetup(ClubActivityActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

}
