/*
 * Handles one paged friend-list fetch for FriendListPresenter. onStart sets the presenter's
 * loading flag and shows the indicator. onFinish clears both after either outcome. A successful
 * parse records the page, updates the model's friends, regroups the adapter by letter and shows
 * content. Parse failures and network errors both show the network error text.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.FriendInfo;

import java.util.List;

import org.apache.http.Header;

class FriendListResponseHandler extends TextHttpResponseHandler {
	final FriendListPresenter friendListPresenter;
	/**
	 * The page this request was made for. It is written to the model only when the reply succeeds.
	 */
	final int page;

	FriendListResponseHandler(FriendListPresenter friendListPresenter, int page) {
		this.friendListPresenter = friendListPresenter;
		this.page=page;
	}

	@Override
	public void onStart() {
		this.friendListPresenter.loading = true;
		this.friendListPresenter.view.showLoadding(null);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		friendListPresenter.view.showMsg(friendListPresenter.view
				.getStringFromResoure(R.string.network_err));
	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, String response) {
		AppLog.error(response);
		ApiRequestClient2<FriendInfo> apiRequestClient = new ApiRequestClient2<FriendInfo>();
		FriendInfo friendInfo = apiRequestClient.parseJson(response,
				FriendInfo.class);
		if (friendInfo != null && friendListPresenter.friendModel.isSucceed(friendInfo)) {
			// A successful reply must carry resultMap.page.result; if any part is missing, a
			// NullPointerException is thrown here.
			List<FriendInfo.Friend> friends = friendInfo.getResultMap()
					.getPage().getResult();
			this.friendListPresenter.friendModel.setPage(page);
			this.friendListPresenter.friendModel.appendFriends(friends);
			this.friendListPresenter.friendModel.setFriends(friends);
			this.friendListPresenter.groupByLetter(
					this.friendListPresenter.friendModel.getFriends(),
					this.friendListPresenter.view.getAdapter());
			this.friendListPresenter.view.stopRefresh();
			this.friendListPresenter.view.showContent();

		} else {
			friendListPresenter.view.showMsg(friendListPresenter.view
					.getStringFromResoure(R.string.network_err));
		}
	}

	@Override
	public void onFinish() {
		this.friendListPresenter.view.hideLoadding();
		this.friendListPresenter.loading = false;
	}
}
