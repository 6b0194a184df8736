/*
 * Runs on the UI thread with a list from FriendModel.loadFriends. A non-null list is stored and
 * shown. In every case loadMoreFriends then runs for the same page, so each local load is followed
 * by a network fetch unless one is already running.
 */
package com.velbenor.sports.presenter;

import java.util.List;

class InviteFriendListUpdateRunnable implements Runnable {
	final InviteFriendListCallback inviteFriendListCallback;
	final List data;

	InviteFriendListUpdateRunnable(
			InviteFriendListCallback inviteFriendListCallback, List data) {
		this.inviteFriendListCallback = inviteFriendListCallback;
		this.data = data;
	}

	@Override
	public void run() {
		if (data != null) {
			this.inviteFriendListCallback.inviteFriendPresenter.model
					.setFriends(data);
			this.inviteFriendListCallback.inviteFriendPresenter.activity
					.refreshFriends();
		}
		this.inviteFriendListCallback.inviteFriendPresenter
				.loadMoreFriends(this.inviteFriendListCallback.page);
	}
}
