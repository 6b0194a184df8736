/*
 * Task to run later that jumps the chat list towards its end using setSelection.
 */
package com.velbenor.sports.views.activitys;

class ChatMessageScrollBottomRunnable implements Runnable
{
    final ChatMessageActivity activity;

    ChatMessageScrollBottomRunnable(ChatMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.listView.setSelection(activity.listView.getBottom());
    }
}
