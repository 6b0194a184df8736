package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.callback.CompleteListener;

/**
 * 主界面重新加载事件
 */
class MainReloadListener implements CompleteListener {

    final MainFragment2 owner;

    MainReloadListener(MainFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.refreshData();
    }
}
