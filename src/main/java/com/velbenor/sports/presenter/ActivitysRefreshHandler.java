/*
 * Handles the response to MyActivitysPresenter.refresh, the recommended-activities request, and
 * matches ActivitysMoreHandler step for step. After the base handler runs, the parsed page is
 * stored in the shared ActivityRecommendModel, and that model's list is handed to the fragment
 * only when the user is logged in. Login-dependent presenter callbacks follow, and then
 * notifyDataChanged and onLogout run.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.MyActivitys;
import com.velbenor.sports.views.BaseView;

import java.util.List;

import org.apache.http.Header;

class ActivitysRefreshHandler extends LoadingResponseHandler {
	final MyActivitysPresenter presenter;

	ActivitysRefreshHandler(MyActivitysPresenter presenter, BaseView baseView) {
		super(baseView);
		this.presenter = presenter;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Network failures just end the loading state, without showing a message.
		presenter.fragment.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		MyActivitys result = new ApiRequestClient2<MyActivitys>().parseJson(
				responseString, MyActivitys.class);
		if (result != null && presenter.activitysModel.isSucceed(result)) {
			List<ActivityRecommendInfo.ActivityInfo> activityList = result.getResultMap().getPage();
			// Logged in: the page is stored with flag true and mirrored to the fragment. Otherwise
			// it is stored with flag false and not passed on.
			if (presenter.isLoggedIn()) {
				presenter.activitysModel.setActivities(activityList, true);

				presenter.fragment.setActivities(presenter.activitysModel
						.getActivities());

				presenter.onLoginFailure();
			} else {
				presenter.activitysModel.setActivities(activityList, false);
				// Page size picks the callback: any item leads to onLoginFailure, and an empty
				// page leads to onLoginSuccess.
				if (activityList.size() != 0) {
					presenter.onLoginFailure();
				} else {
					presenter.onLoginSuccess();
				}

			}

			presenter.fragment.notifyDataChanged();
			presenter.onLogout();
		} else {
			// The error text is the server's message when a result was parsed, or null when the
			// body could not be parsed.
			presenter.fragment.showNetErr(result != null ? result.getErrorMsg() : null);
		}

	}
}
