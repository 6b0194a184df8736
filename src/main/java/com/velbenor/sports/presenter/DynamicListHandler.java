/*
 * Handles the reply for a member's list of dynamics, requested by
 * MemberInfoPresenter.onLoadDetail. The loading flag is raised in onStart and lowered in onFinish,
 * so onLoadDetail skips calls while a request is running. On success the page's dynamics go to the
 * model: they replace the stored list when presenter.isLoggedIn() is true and are appended
 * otherwise. A view that is a MemberInfoFragment then has its adapter refreshed.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.views.BaseView;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import java.util.List;

import org.apache.http.Header;

class DynamicListHandler extends LoadingResponseHandler {

	final MemberInfoPresenter presenter;

	DynamicListHandler(MemberInfoPresenter presenter, BaseView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.loading = true;
		presenter.requireLogin();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {

		presenter.checkLogin();

	};

	@Override
	public void onFinish() {
		presenter.loading = false;
	};

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		MemberResponse response = new ApiRequestClient2<MemberResponse>().parseJson(responseString, MemberResponse.class);

		if (response != null && presenter.memberModel.isSucceed(response)) {

			int totalCount = response.getResultMap().getPage().getTotalCount();

			List<MemberResponse.Dynamic> dynamics = response.getResultMap().getPage().getResult();

			if (presenter.isLoggedIn()) {
				presenter.memberModel.saveDynamics(dynamics, true);

				// Only the replace branch passes the stored dynamics and the page's total count to
				// the view; the append branch does not call setDynamicView.
				presenter.memberView
						.setDynamicView(presenter.memberModel.getDynamics(), totalCount);

				presenter.onLoginFailure();
			} else {
				presenter.memberModel.saveDynamics(dynamics, false);

				if (dynamics.size() == 0) {
					presenter.onLoginSuccess();
				} else {
					presenter.onLoginFailure();
				}
			}
			if (presenter.memberView instanceof MemberInfoFragment) {
				((MemberInfoFragment) presenter.memberView).refreshAdapter();
			}

			presenter.onLogout();
		} else {
			presenter.memberView.showNetErr(response != null ? response.getErrorMsg() : null);
		}
	}
}
