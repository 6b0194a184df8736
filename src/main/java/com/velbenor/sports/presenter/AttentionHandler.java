/*
 * Handles the response to MyAttentionPresenter.refresh, which loads the user's followed shows.
 * Each Interest in the parsed page is reduced to its show, and the resulting list is stored in
 * DadaShowModel2. The flag passed to the model and the presenter callbacks depend on login state.
 * onFailure is not overridden here, so transport failures are left to LoadingResponseHandler.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.Interest;
import com.velbenor.sports.model.bean.InterestsResponse;
import com.velbenor.sports.views.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class AttentionHandler extends LoadingResponseHandler {
	final MyAttentionPresenter presenter;

	AttentionHandler(MyAttentionPresenter presenter, BaseView baseView) {
		super(baseView);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		InterestsResponse result = new ApiRequestClient2<InterestsResponse>()
				.parseJson(responseString, InterestsResponse.class);
		if (result != null && presenter.attentionModel.isSucceed(result)) {

			// A new list is built so the model receives shows, not the Interest wrappers returned
			// by the server.
			List<DadaShowInfo.ShowInfo> shows = new ArrayList<DadaShowInfo.ShowInfo>();

			List<Interest> infos = result.getResultMap().getPage();
			// Keeps page order and adds one entry per Interest, so shows.size() equals
			// infos.size().
			for (int i = 0; i < infos.size(); i++) {

				shows.add(infos.get(i).getShow());

			}
			if (presenter.isLoggedIn()) {
				presenter.attentionModel.setShows(shows, true);
				presenter.fragment.setShows(presenter.attentionModel.getShows());
				presenter.onLoginFailure();
			} else {

				presenter.attentionModel.setShows(shows, false);
				// Testing infos.size() is the same as testing the shows count, since the loop
				// added exactly one show per interest.
				if (infos.size() != 0) {
					presenter.onLoginFailure();
				} else {
					presenter.onLoginSuccess();
				}

			}

			presenter.onLogout();

		} else {
			// Only this branch hides loading explicitly; the success path leaves that to the base
			// handler's onSuccess.
			presenter.fragment.hideLoading();
			presenter.fragment.showNetErr(result != null ? result.getErrorMsg() : null);
		}

	}
}
