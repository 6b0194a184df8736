/*
 * Coordinates the invite-friends screen. loadFriends reads friends through FriendModel and then
 * fetches from the network. loadMoreFriends pages from the server. inviteFriends sends the checked
 * friends to a sport.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.velbenor.sports.model.FriendModel;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.views.activitys.InviteFriendActivity;

public class InviteFriendPresenter {

	FriendModel model;
	InviteFriendActivity activity;
	/**
	 * Shared with the list and invite handlers. It is true while any of their requests runs, which
	 * blocks loadMoreFriends.
	 */
	boolean loading = false;

	public InviteFriendPresenter(InviteFriendActivity activity) {
		super();
		this.activity = activity;
		model = new FriendModel(activity);
	}

	public void showFriends() {
		activity.showFriends(model.getFriends());
	}

	public void loadFriends(int page) {

		model.loadFriends(page, new InviteFriendListCallback(this, page));
	}

	public void loadMoreFriends(int page) {

		if (!loading)
			model.fetchFriends(page, new InviteFriendListResponseHandler(this,
					page));

	}

	public void inviteFriends(long sportId) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < model.getFriends().size(); i++) {
			FriendInfo.Friend friend = model.getFriends().get(i);
			if (friend.isCheck()) {
				// Member ids are joined with "&". For example, checked ids 12 and 34 build
				// "12&34&"; the trailing "&" is removed below, so "12&34" is sent. If nothing is
				// checked, a prompt is shown and no request is made.
				stringBuilder.append(friend.getMemberId()).append("&");
			}
		}
		if (TextUtils.isEmpty(stringBuilder.toString())) {
			activity.showMsg("请先选择好友！");
			return;
		}
		if (stringBuilder.length() > 0) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		this.model.invite(sportId, stringBuilder.toString(),
				new InviteResponseHandler(this));
	}

}
