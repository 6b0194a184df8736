/*
 * Builds the chat message list from the list passed in at construction. It takes the inner
 * ListView out of the pull-to-refresh wrapper, removes dividers and routes long presses to the
 * activity. It then attaches a new ChatMessageAdapter that reports back to the activity.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.adapter.ChatMessageAdapter;

import java.util.List;

class ChatMessageListLoadRunnable implements Runnable
{
    final ChatMessageActivity activity;
    final List list;

    ChatMessageListLoadRunnable(ChatMessageActivity activity, List list)
    {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run()
    {
        activity.listView = activity.refreshListView.getRefreshableView();
        activity.listView.setDividerHeight(0);
        activity.listView.setOnItemLongClickListener(activity);
        activity.adapter = new ChatMessageAdapter(activity, list);
        activity.adapter.setListener(activity);
        activity.listView.setAdapter(activity.adapter);
    }
}
