/*
 * Handles the reply for the comment-and-praise member list, which MemberListPresenter requests
 * with list type 2. onStart raises the presenter's loading flag so onLoadDetail starts no
 * overlapping request; onFinish lowers it and hides the loading view. When presenter.isLoggedIn()
 * returns true, a successful page replaces the model's member list; otherwise the page is
 * appended. The activity's adapter is then refreshed.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.CommentPraiseInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;

import org.apache.http.Header;

class CommentPraiseHandler extends TextHttpResponseHandler {
	final MemberListPresenter presenter;

	CommentPraiseHandler(MemberListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.loading = true;
		presenter.requireLogin();
	};

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		if (!presenter.checkLogin()) {
			presenter.activity.showNetErr(null);
		}
	};

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		CommentPraiseInfo response = new ApiRequestClient2<CommentPraiseInfo>().parseJson(responseString,
				CommentPraiseInfo.class);

		if (response != null && presenter.commentPraiseModel.isSucceed(response)) {

			List<MemberInfo> members = response.getResultMap().getPage();

			if (presenter.isLoggedIn()) {
				presenter.commentPraiseModel.setMembers(members);
				presenter.onLoginFailure();
			} else {

				presenter.commentPraiseModel.addMembers(members);
				// In this append branch an empty page leads to onLoginSuccess. A non-empty page,
				// like the replace branch, leads to onLoginFailure.
				if (members.size() == 0) {
					presenter.onLoginSuccess();
				} else {
					presenter.onLoginFailure();
				}

			}

			presenter.activity.refreshAdapter();

			presenter.onLogout();
		} else {
			presenter.activity.showNetErr(response != null ? response.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
		presenter.loading = false;
	};
}
