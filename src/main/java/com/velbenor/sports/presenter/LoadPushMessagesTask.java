/*
 * Run through TaskExecutor, it reads one sender's push messages and stores them in the model. It
 * then posts RefreshPushListTask so the activity redraws on its UI thread.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.PushChatMessageInfo;

import java.util.List;

class LoadPushMessagesTask implements Runnable {

	final MemberMessagePresenter presenter;
	final long userId;

	LoadPushMessagesTask(MemberMessagePresenter presenter, long userId) {
		this.presenter = presenter;
		this.userId = userId;
	}

	@Override
	public void run() {

		List<PushChatMessageInfo> pushMessages = presenter.pushModel
				.getPushMessagesFrom(userId);

		presenter.pushModel.setPushMessages(pushMessages);

		presenter.activity.runOnUiThread(new RefreshPushListTask(this));
	}
}
