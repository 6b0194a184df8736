/*
 * Fetches the follow count for FriendListPresenter. A reply that the friend model judges
 * successful is parsed into ConcernCountInfo, and its page goes to the view's showInterestCount.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ConcernCountInfo;

import org.apache.http.Header;

class ConcernCountResponseHandler extends TextHttpResponseHandler {
	final FriendListPresenter friendListPresenter;

	ConcernCountResponseHandler(FriendListPresenter friendListPresenter) {
		this.friendListPresenter = friendListPresenter;
	}

	/**
	 * Failures are ignored. With no onStart or onFinish override, no loading indicator is shown
	 * and the view is not touched.
	 */
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, String response) {
		ApiRequestClient2<ConcernCountInfo> apiRequestClient = new ApiRequestClient2<ConcernCountInfo>();
		ConcernCountInfo concernCountInfo = apiRequestClient.parseJson(
				response, ConcernCountInfo.class);

		if (this.friendListPresenter.friendModel.isSucceed(concernCountInfo)) {
			ConcernCountInfo.InterestCount interestCount = concernCountInfo
					.getResultMap().getPage();

			this.friendListPresenter.view.showInterestCount(interestCount);
		}
	}
}
