/*
 * Upserts each PushChatMessageInfo through the owning PushChatMessageDao's chatDao.
 * PushChatMessageDao.saveAll runs it through TransactionManager, so one failed message rolls back
 * every message saved earlier in the same call.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.PushChatMessageInfo;

import java.util.List;
import java.util.concurrent.Callable;

class PushChatBatchTask implements Callable<Void> {
	final PushChatMessageDao owner;
	final List<PushChatMessageInfo> chatMessages;
	
	PushChatBatchTask(PushChatMessageDao owner, List<PushChatMessageInfo> chatMessages) {
		this.owner = owner;
		this.chatMessages = chatMessages;
	}

	@Override
	public Void call() throws Exception {
		return saveItems();
	}
	
	public Void saveItems() throws Exception {
		for (PushChatMessageInfo pushChatMessage : chatMessages) {
			owner.chatDao.createOrUpdate(pushChatMessage);
		}
		return null;
	}
}
