/*
 * Handles the reply to TripHistoryPresenter.loadTrip, showing loading at start and hiding it at
 * finish. A network failure shows a generic error. A reply the trip model accepts shows the
 * deleted text, posts the activity itself on EventBus and closes the activity. A rejected reply
 * shows the server's error message, and one that did not parse shows the generic error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class TripDeleteResponseHandler extends TextHttpResponseHandler {

	final TripHistoryPresenter presenter;

	TripDeleteResponseHandler(TripHistoryPresenter tripHistoryPresenter) {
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
		ApiRequestClient2 apiRequest = new ApiRequestClient2();
		BaseInfo result = (BaseInfo) apiRequest
				.parseJson(arg2, BaseInfo.class);
		if (presenter.tripModel.isSucceed(result)) {
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_deleteed));
			EventBus.getDefault().post(presenter.activity);
			presenter.activity.finish();
		} else {
			presenter.activity.showNetErr(result != null ? result.getErrorMsg() : null);
		}
	}
	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
	

	}

}
