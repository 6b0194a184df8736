/*
 * Posted to the UI thread by ChatPresenter.receiveMessage; it redraws the message list and scrolls
 * to the newest message.
 */
package com.velbenor.sports.presenter;

class RefreshChatRunnable implements Runnable {

    final ChatPresenter owner;

    RefreshChatRunnable(ChatPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.notifyMessagesChanged();
        owner.activity.scrollToBottom();
    }
}
