/*
 * Runs on the UI thread to apply a list delivered to FriendListCallback. It stores the list in the
 * model, regroups the adapter by letter and notifies the CompleteListener. Only after that does it
 * stop refresh and show content.
 */
package com.velbenor.sports.presenter;

import java.util.List;

class FriendListUpdateRunnable implements Runnable {
	final FriendListCallback friendListCallback;
	final List data;

	FriendListUpdateRunnable(FriendListCallback friendListCallback, List data) {
		this.friendListCallback = friendListCallback;
		this.data = data;
	}

	@Override
	public void run() {
		this.friendListCallback.friendListPresenter.friendModel.setFriends(data);
		this.friendListCallback.friendListPresenter.groupByLetter(data,
				this.friendListCallback.friendListPresenter.view.getAdapter());
		this.friendListCallback.listener.onComplete();
		this.friendListCallback.friendListPresenter.view.stopRefresh();
		this.friendListCallback.friendListPresenter.view.showContent();
	}
}
