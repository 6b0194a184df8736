/*
 * Runnable that loads one page of a conversation from the chat store and hands it to the listener.
 * It then marks every message in that page read and saves them back.
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

class ChatHistoryReadTask implements Runnable {
    final ChatManager owner;
    final long dialogId;
    final long fromId;
    final long toId;
    final ResultListener callback;

    ChatHistoryReadTask(ChatManager owner, long dialogId, long fromId, long toId,ResultListener callback) {
        this.owner = owner;
        this.dialogId = dialogId;
        this.fromId = fromId;
        this.toId = toId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<ChatMessageInfo> list = owner.chatDao.findConversationPage(dialogId,fromId, toId);
        // The listener gets the same list instance that is marked read below, so a listener that
        // keeps it sees isRead turn true after onResult returns.
        callback.onResult("null",list);

        for(int i = 0; i< list.size(); i++){
            list.get(i).setRead(true);
        }
        // Saving after the callback means the listener is notified before the read flags reach the
        // store.
        owner.chatDao.saveAll(list);
    }
}
