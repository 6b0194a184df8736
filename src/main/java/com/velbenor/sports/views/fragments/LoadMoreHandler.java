/*
 * Handler whose messages request the next page of the integral wall; it marks the owner as loading
 * and picks the load method by the owner's loadType.
 */
package com.velbenor.sports.views.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * 积分墙滚到底：加载下一页
 */
class LoadMoreHandler extends Handler {
    final IntegralWallFragment owner;
    private int page;

    LoadMoreHandler(IntegralWallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.getActivity() == null) {
            return;
        }
        // The page restarts at 0 while the list is empty and otherwise advances: with an empty
        // list it is 0, the next message after data arrives gives 1, then 2.
        page = owner.dataList.isEmpty() ? 0 : page + 1;
        // NormalAdListCallback sets isLoading back to false when a normal page arrives.
        owner.isLoading = true;
        if (owner.loadType == 1) {
            owner.loadReopenAds(page);
        } else {
            owner.loadNormalAds(page);
        }
    }
}
