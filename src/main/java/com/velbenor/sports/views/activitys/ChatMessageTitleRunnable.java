/*
 * Task to run later that sets the chat screen's title to the sender's alias, taken from the
 * message info captured at construction. That info must carry a sender member.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.MessageInfo;

class ChatMessageTitleRunnable implements Runnable
{
    final ChatMessageActivity activity;
    final MessageInfo info;

    ChatMessageTitleRunnable(ChatMessageActivity activity, MessageInfo info)
    {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run()
    {
        activity.setTitle(info.getFromMember().getMemberAlias());
    }
}
