/*
 * Handles the server reply to a club-show submission made by DaDaShowReleasePresenter, and drives
 * the release activity's loading overlay and messages. The library calls onStart, then onSuccess
 * or onFailure, then onFinish, so the overlay shown at start is hidden after either outcome.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class AddClubResponseHandler extends TextHttpResponseHandler {
	final DaDaShowReleasePresenter presenter;

	AddClubResponseHandler(DaDaShowReleasePresenter presenter) {
		this.presenter = presenter;		
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_loadding));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		// A failure is only logged, so the user sees nothing beyond the overlay being hidden in
		// onFinish.
		AppLog.error("fail---->" + arg2);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		AppLog.error("success---->" + arg2);
		ApiRequestClient2<BaseInfo> client = new ApiRequestClient2<BaseInfo>();
		BaseInfo info = client.parseJson(arg2, BaseInfo.class);
		// If the club model accepts the reply, the activity closes. If the reply parsed but
		// failed, the server's error text is shown. If parsing gave null and the check fails, no
		// message appears.
		if (presenter.clubRecommendModel.isSuccess(info)) {
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_add_succeed));
			presenter.activity.finish();
		} else if (info != null) {
			presenter.activity.showMsg(info.getErrorMsg());
		}
	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
	}
}
