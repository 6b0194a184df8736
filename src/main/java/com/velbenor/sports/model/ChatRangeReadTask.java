/*
 * Runnable that marks read all chat messages the store returns for a dialog and sender, then
 * writes them back in one saveAll call.
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.bean.ChatMessageInfo;

import java.util.List;

class ChatRangeReadTask implements Runnable {
    final ChatManager owner;
    final long dialogId;
    final long fromId;

    ChatRangeReadTask(ChatManager owner, long dialogId, long fromId) {
        this.owner = owner;
        this.dialogId = dialogId;
        this.fromId = fromId;
    }

    @Override
    public void run() {
        // An empty result still reaches saveAll as an empty list, and nothing is reported back to
        // the caller.
        List<ChatMessageInfo> list = owner.chatDao.findConversation(dialogId,fromId);
        for(int i = 0; i< list.size(); i++){
            list.get(i).setRead(true);
        }
        owner.chatDao.saveAll(list);
    }
}
