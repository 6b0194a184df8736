/*
 * Sets up MyOrderActivity's order list. It takes the inner ListView from the pull-to-refresh
 * widget, sets the divider height to zero and registers the activity for item clicks and adapter
 * events. It then binds a new OrderListAdapter over the given list.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.adapter.OrderListAdapter;

import java.util.List;

class MyOrderListRunnable implements Runnable {


    final MyOrderActivity activity;

    final List list;

    MyOrderListRunnable(MyOrderActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // listView must be taken from refreshList before any of the calls below, since they all
        // dereference it.
        activity.listView = activity.refreshList.getRefreshableView();
        activity.listView.setDividerHeight(0);
        activity.listView.setOnItemClickListener(activity);
        activity.setupListView(activity.listView);
        activity.orderAdapter = new OrderListAdapter(activity, list);
        activity.orderAdapter.setListener(activity);
        activity.listView.setAdapter(activity.orderAdapter);
    }
}
