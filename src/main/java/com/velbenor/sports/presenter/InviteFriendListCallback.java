/*
 * Receives friends from FriendModel.loadFriends and posts InviteFriendListUpdateRunnable to the
 * activity's UI thread. It posts even for null data, because the runnable then fetches the page
 * remotely.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.FriendInfo;

import java.util.List;

class InviteFriendListCallback implements
		com.velbenor.sports.model.callback.ResultListener<List<FriendInfo.Friend>> {
	final InviteFriendPresenter inviteFriendPresenter;
	final int page;

	InviteFriendListCallback(InviteFriendPresenter inviteFriendPresenter,
			int page) {
		this.inviteFriendPresenter = inviteFriendPresenter;
		this.page = page;
	}

	@Override
	public void onResult(String key, List<FriendInfo.Friend> data) {

		this.inviteFriendPresenter.activity.runOnUiThread(new InviteFriendListUpdateRunnable(
				this, data));

	}
}
