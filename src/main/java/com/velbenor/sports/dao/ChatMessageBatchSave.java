/*
 * Upserts a list of chat messages through the owning ChatMessageDao's DAO, meant to run inside one
 * transaction so the batch commits or rolls back together.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.ChatMessageInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 环信聊天记录存储类
 *
 */
class ChatMessageBatchSave implements Callable<Void> {
	final ChatMessageDao dao;
	final List objects;

	ChatMessageBatchSave(ChatMessageDao dao, List objects) {
		this.dao = dao;
		this.objects = objects;
	}
	@Override
	public Void call() throws Exception {
		List<ChatMessageInfo> chatMessages = objects;

		// perform all of the inserts or updates
		for (ChatMessageInfo chatMessage : chatMessages) {
			// Uses the package-private DAO field directly, so this class must stay in the dao
			// package.
			dao.chatMessageDao.createOrUpdate(chatMessage);
		}
		return null;
	}


}
