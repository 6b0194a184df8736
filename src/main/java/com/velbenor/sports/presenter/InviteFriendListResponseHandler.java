/*
 * Handles one paged network fetch of invitable friends for InviteFriendPresenter. The loading flag
 * is set in onStart and cleared in onFinish, which lets loadMoreFriends refuse overlapping
 * fetches. A successful parse updates the model's friends, page and appended list and asks the
 * activity to refresh. A parse failure or network error shows the network error text.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.FriendInfo;

import java.util.List;

import org.apache.http.Header;

class InviteFriendListResponseHandler extends TextHttpResponseHandler {
	final InviteFriendPresenter inviteFriendPresenter;
	final int page;

	InviteFriendListResponseHandler(
			InviteFriendPresenter inviteFriendPresenter, int page) {
		this.inviteFriendPresenter = inviteFriendPresenter;
		this.page = page;
	}

	@Override
	public void onStart() {
		this.inviteFriendPresenter.loading = true;
		this.inviteFriendPresenter.activity.showLoadding(null);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String response, Throwable arg3) {
		inviteFriendPresenter.activity.showMsg(inviteFriendPresenter.activity
				.getStringFromResoure(R.string.network_err));
	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, String response) {
		ApiRequestClient2<FriendInfo> apiRequestClient = new ApiRequestClient2<FriendInfo>();
		FriendInfo friendInfo = apiRequestClient.parseJson(response,
				FriendInfo.class);
		// The null check comes first, so isSucceed is never called with a null result here.
		if (friendInfo != null && inviteFriendPresenter.model.isSucceed(friendInfo)) {
			List<FriendInfo.Friend> friends = friendInfo.getResultMap()
					.getPage().getResult();

			this.inviteFriendPresenter.model.setFriends(friends);
			this.inviteFriendPresenter.model.setPage(page);
			this.inviteFriendPresenter.model.appendFriends(friends);
			this.inviteFriendPresenter.activity.refreshFriends();

		} else {
			inviteFriendPresenter.activity.showMsg(inviteFriendPresenter.activity
					.getStringFromResoure(R.string.network_err));
		}

	}

	@Override
	public void onFinish() {
		this.inviteFriendPresenter.activity.hideLoadding();
		this.inviteFriendPresenter.loading = false;
	}
}
