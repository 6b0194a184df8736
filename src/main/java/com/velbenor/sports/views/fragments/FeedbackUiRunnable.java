/*
 * Runnable that touches the owner's refresh layout and list view, so it is meant to run on the UI
 * thread.
 */
package com.velbenor.sports.views.fragments;

/**
 * 反馈列表更新后：停止刷新动画，滚到最新一条
 */
class FeedbackUiRunnable implements Runnable {
    final UserFeedbackFragment owner;

    FeedbackUiRunnable(UserFeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
        // getCount() - 1 is the last row; for example, 5 rows select index 4.
        owner.listView.setSelection(owner.listView.getCount() - 1);
    }
}
