/*
 * Applies a loaded page of chat history on the UI thread. The first page, when the paging count is
 * 0, replaces the list and scrolls to the bottom. Later pages are prepended, and the scroll target
 * keeps the view near where it was.
 */
package com.velbenor.sports.presenter;

import java.util.List;

class ShowHistoryRunnable implements Runnable {

    final List messages;

    final HistoryLoadCallback owner;

    ShowHistoryRunnable(HistoryLoadCallback owner, List callback) {
        this.owner = owner;
        this.messages = callback;
    }

    @Override
    public void run() {
        owner.owner.activity.hideLoadding();
        // A null result only hides the loading indicator, and the paging count is left unchanged.
        if (messages != null) {
            if (owner.owner.chatStore.getUnreadChatCount() == 0) {
                owner.owner.chatStore.setChatMessages(messages);
                owner.owner.activity.notifyMessagesChanged();
                owner.owner.activity.scrollToBottom();
            } else {
                owner.owner.chatStore.prependChatMessages(messages);
                owner.owner.activity.notifyMessagesChanged();
                // For example, 50 messages after prepending with a count of 2 gives 50 - 40, which
                // scrolls to position 10.
                owner.owner.activity.scrollToPosition(owner.owner.chatStore.getChatMessageList().size() - 20 * owner.owner.chatStore.getUnreadChatCount());
            }
            // Each non-null page advances the count that loadHistory uses as its next page index.
            owner.owner.chatStore.incrementUnreadChatCount();
        }
    }
}
