/*
 * Reacts to feedback sync results by refreshing the owner's list after the user's own replies have
 * been sent.
 */
package com.velbenor.sports.views.fragments;

import com.umeng.fb.SyncListener;
import com.umeng.fb.d.Reply;

import java.util.List;

/**
 * 反馈同步完成：刷新列表
 */
class ConversationSyncListener implements SyncListener {
    final UserFeedbackFragment owner;

    ConversationSyncListener(UserFeedbackFragment owner) {
        this.owner = owner;
    }

    /**
     * Developer replies are ignored here; only onSendUserReply refreshes.
     */
    @Override
    public void onReceiveDevReply(List<Reply> replies) {
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        owner.refreshFeedbackList();
    }
}
