/*
 * Reports the outcome of sending invitations. The presenter's loading flag is set and the
 * indicator shown while the request runs. The invite-succeeded text appears when the model accepts
 * the parsed BaseInfo; otherwise the server's error is shown. onFinish clears the flag and hides
 * the indicator after either outcome, so while an invite is in flight loadMoreFriends starts no
 * page fetch.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class InviteResponseHandler extends TextHttpResponseHandler {
	final InviteFriendPresenter inviteFriendPresenter;

	InviteResponseHandler(InviteFriendPresenter inviteFriendPresenter) {
		this.inviteFriendPresenter = inviteFriendPresenter;
	}

	@Override
	public void onStart() {
		this.inviteFriendPresenter.loading = true;
		this.inviteFriendPresenter.activity.showLoadding(null);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		this.inviteFriendPresenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, String response) {
		ApiRequestClient2<BaseInfo> apiRequestClient = new ApiRequestClient2<BaseInfo>();
		BaseInfo baseInfo = apiRequestClient.parseJson(response,
				BaseInfo.class);
		if (inviteFriendPresenter.model.isSucceed(baseInfo)) {
			inviteFriendPresenter.activity
					.showMsg(inviteFriendPresenter.activity
							.getStringFromResoure(R.string.text_invite_succeed));
		} else {
			this.inviteFriendPresenter.activity.showNetErr(baseInfo
					.getErrorMsg());
		}

	}

	@Override
	public void onFinish() {
		this.inviteFriendPresenter.loading = false;
		this.inviteFriendPresenter.activity.hideLoadding();
	}
}
