package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.ChatMessageInfo;

/**
 * Callback that reports a selected chat message or a new id value.
 */
public interface ChatMessageListener {
    void onMessageSelected(ChatMessageInfo message);

    void onIdChanged(long newId);
}
