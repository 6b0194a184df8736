/*
 * Receives each chat message that Smack delivers on a chat, logs the sender and body, stores it in
 * the manager's chat store and then posts the same Message object on EventBus for subscribers.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.app.AppLog;

import de.greenrobot.event.EventBus;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class ChatMessageListener implements MessageListener {
	final XmppManager.ChatListener owner;

	ChatMessageListener(XmppManager.ChatListener chatListener) {
		owner = chatListener;
	}

	@Override
	public void processMessage(Chat c, Message m) {
		AppLog.error("在线消息："+m.getFrom() + ":" + m.getBody());
		XmppManager.getInstance().chatStore.handleIncomingMessage(m);
		EventBus.getDefault().post(m);

	}

}
