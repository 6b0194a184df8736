/*
 * Receives a friend list from FriendModel.loadFriends and posts FriendListUpdateRunnable to the
 * view's UI thread to apply it. That runnable also calls the stored CompleteListener.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.FriendInfo;

import java.util.List;

class FriendListCallback implements
		com.velbenor.sports.model.callback.ResultListener<List<FriendInfo.Friend>> {
	final FriendListPresenter friendListPresenter;
	final com.velbenor.sports.model.callback.CompleteListener listener;

	FriendListCallback(FriendListPresenter friendListPresenter,
			com.velbenor.sports.model.callback.CompleteListener completeListener) {
		this.friendListPresenter = friendListPresenter;
		listener = completeListener;
	}

	@Override
	public void onResult(String key, List<FriendInfo.Friend> data) {
		// A null list is dropped, so the CompleteListener is not called in that case.
		if (data != null)
			this.friendListPresenter.view.runOnUiThread(new FriendListUpdateRunnable(this, data));
	}
}
