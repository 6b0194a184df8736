/*
 * Task to run later that jumps the chat list to the message index fixed at construction, so a
 * caller can post the scroll for a later moment.
 */
package com.velbenor.sports.views.activitys;

class ChatMessageScrollToRunnable implements Runnable
{
    final ChatMessageActivity activity;
    final int position;

    ChatMessageScrollToRunnable(ChatMessageActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run()
    {
        activity.listView.setSelection(position);
    }
}
