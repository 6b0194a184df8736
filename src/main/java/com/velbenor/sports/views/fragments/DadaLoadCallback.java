/*
 * Receives the result of loading cached show data and moves to the UI thread to start the owner's
 * refresh; the same object is both the listener and the Runnable it posts.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

/**
 * 本地缓存读完后刷新哒人秀列表
 */
class DadaLoadCallback implements ResultListener<List<DadaShowInfo.ShowInfo>>, Runnable {
    final DadaShowFragment owner;

    DadaLoadCallback(DadaShowFragment owner) {
        this.owner = owner;
    }

    /**
     * Neither the error message nor the list is read, so refreshing starts whether or not the
     * cache load succeeded.
     */
    @Override
    public void onResult(String errMsg, List<DadaShowInfo.ShowInfo> result) {
        owner.runOnUiThread(this);
    }

    @Override
    public void run() {
        owner.startRefreshing();
    }
}
