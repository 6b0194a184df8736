package com.velbenor.sports.presenter;

import java.util.List;

/**
 * Runnable that MessageCallback posts to the UI thread. It stores the loaded list in the model for
 * the callback's member, redraws the adapter, and hides the loading indicator.
 */
class MessageUiUpdater implements Runnable {
	final MessageCallback callback;
	final List list;

	MessageUiUpdater(MessageCallback callback, List list) {
		this.callback = callback;
		this.list = list;
	}

	@Override
	public void run() {
		callback.presenter.messageModel.setMembers(list, callback.member);
		callback.presenter.fragment.refreshAdapter();
		callback.presenter.fragment.hideLoadding();
	}
}
