/*
 * Receives the result of loading cached member data and posts itself to the UI thread, where it
 * starts the owner's refresh; the listener and the posted Runnable are one object.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

/**
 * 本地缓存读完后刷新勾哒列表
 */
class MemberLoadCallback implements ResultListener<List<MemberYueInfo.MemberYue>>, Runnable {
    final MemberYueFragment owner;

    MemberLoadCallback(MemberYueFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String errMsg, List<MemberYueInfo.MemberYue> result) {
        // The error message and the list are both ignored, so the refresh starts even if reading
        // the cache failed.
        owner.runOnUiThread(this);
    }

    @Override
    public void run() {
        owner.startRefreshing();
    }
}
