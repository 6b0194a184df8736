/*
 * Refreshes the owner's feedback list each time the feedback conversation reports a change.
 */
package com.velbenor.sports.views.fragments;

import com.umeng.fb.d.a;

/**
 * 反馈会话有新内容：刷新列表
 */
class ConversationListener implements a.OnChangeListener {
    final UserFeedbackFragment owner;

    ConversationListener(UserFeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        owner.refreshFeedbackList();
    }
}
