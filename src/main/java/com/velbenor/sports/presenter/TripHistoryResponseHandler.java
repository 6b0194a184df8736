/*
 * Handles the reply to loadTripPoints, with loading spanning the request and the raw body logged.
 * A reply the model accepts has its page stored as the model's trip history, and the activity then
 * draws the track from the model. Network failures show the generic error; rejected or unparsable
 * replies show the server message or the generic error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.TripHistoryResponseInfo;

import org.apache.http.Header;

class TripHistoryResponseHandler extends TextHttpResponseHandler {

	final TripHistoryPresenter presenter;

	TripHistoryResponseHandler(TripHistoryPresenter tripHistoryPresenter) {
		presenter = tripHistoryPresenter;
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(null);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.activity.showNetErr(null);

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		AppLog.error(arg2);
		ApiRequestClient2 apiRequest = new ApiRequestClient2();
		TripHistoryResponseInfo result = (TripHistoryResponseInfo) apiRequest
				.parseJson(arg2, TripHistoryResponseInfo.class);
		if (presenter.tripModel.isSucceed(result)) {
			// The page is cast to TripHistoryResponse; shareTrip later reads this stored history,
			// so it stays null until a load succeeds.
			presenter.tripModel.setTripHistory((TripHistoryResponseInfo.TripHistoryResponse) result
					.getResultMap().getPage());
			presenter.activity.drawTrack(presenter.tripModel.getTripHistory());
		} else {
			presenter.activity.showNetErr(result != null ? result.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
	}

}
