/*
 * Runnable that marks read every push message the push store returns for a dialog and sender, then
 * writes them back. It is the push-message counterpart of ChatRangeReadTask.
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.bean.PushChatMessageInfo;

import java.util.List;

class PushChatReadTask implements Runnable {
    final ChatManager owner;
    final long dialogId;
    final long fromId;

    PushChatReadTask(ChatManager owner, long dialogId, long fromId) {
        this.owner = owner;
        this.dialogId = dialogId;
        this.fromId = fromId;
    }

    @Override
    public void run() {
        // An empty result still reaches saveAll as an empty list, and no callback reports
        // completion.
        List<PushChatMessageInfo> list = owner.pushDao.findConversation(dialogId,fromId);
        for(int i = 0; i< list.size(); i++){
            list.get(i).setRead(true);
        }
        owner.pushDao.saveAll(list);
    }
}
