/*
 * Handles the reply to a club list fetch for ClubListPresenter, keeping loadingList true from
 * onStart to onFinish and hiding the loading view in onFinish. On a refresh, the page replaces the
 * model's clubs and is cached. On a load-more it is appended, and an empty page switches to the
 * empty state. Both success paths redraw the adapter and call onDataLoaded.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.List;

import org.apache.http.Header;

/**
 * Handler invoked when the club list request starts, succeeds, fails, or finishes.
 */
class ClubListResponseHandler extends TextHttpResponseHandler {

	final ClubListPresenter presenter;

	ClubListResponseHandler(ClubListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.loadingList = true;
		presenter.showLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// The error is shown only when no clubs are displayed, so a failed load-more keeps the
		// current list.
		if (!presenter.hasData()) {
			presenter.view4.showNetErr(null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			final String responseString) {
		JsonParser client = new JsonParser();
		ClubShowInfo info = (ClubShowInfo) client.parseJson(responseString,
				ClubShowInfo.class);
		if (info != null && presenter.clubListModel.isSucceed(info)) {
			List<ClubShowInfo.Club> result = info.getResultMap().getPage().getResult();
			if (presenter.isRefresh()) {
				presenter.clubListModel.setClubs(result);
				// Only refresh results are passed to cacheClubs; appended pages are never cached.
				presenter.clubListModel.cacheClubs(result);
				presenter.showList();
			} else {
				presenter.clubListModel.appendClubs(result);
				if (result.size() != 0) {
					presenter.showList();
				} else {
					presenter.showEmpty();
				}
			}

			presenter.view4.refreshAdapter();
			presenter.onDataLoaded();
		} else {
			// A null parse result shows the generic error; otherwise the server's message is
			// shown.
			presenter.view4.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
		presenter.loadingList = false;
		presenter.view4.hideLoadding();
	}
}
