/*
 * Pull-to-refresh listener on the member message list that reloads push messages for the
 * activity's sonId.
 */
package com.velbenor.sports.views.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemberMessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final MemberMessageListActivity activity;

    MemberMessageRefreshListener(MemberMessageListActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // sonId is read when the refresh happens, not when the listener is created.
        activity.presenter.loadPushMessages(activity.sonId);
    }
}
