/*
 * Receives a loaded page of chat history and hands it to ShowHistoryRunnable on the UI thread of
 * ChatPresenter's activity.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.bean.ChatMessageInfo;

import java.util.List;

class HistoryLoadCallback implements ResultListener<List<ChatMessageInfo>> {

    final ChatPresenter owner;

    HistoryLoadCallback(ChatPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String key, List<ChatMessageInfo> result) {
        // The key argument is ignored; only the list is forwarded.
        owner.activity.runOnUiThread(new ShowHistoryRunnable(this, result));
    }
}
