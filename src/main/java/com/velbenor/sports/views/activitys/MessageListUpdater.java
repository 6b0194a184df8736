package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.MessageBean;
import com.velbenor.sports.views.adapter.MessageAdapter;

import java.util.List;

/**
 * Builds a new adapter for each message list rather than refreshing the old one, and rebinds the
 * item click listener each time.
 */
class MessageListUpdater implements Runnable {

    final MessageCenterActivity activity;
    final List<MessageBean> messages;

    MessageListUpdater(MessageCenterActivity activity, List<MessageBean> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        activity.adapter = new MessageAdapter(activity, messages);
        activity.listView.setAdapter(activity.adapter);
        activity.listView.setOnItemClickListener(new MessageCenterItemClickListener(activity));
    }
}
