/*
 * Handles the response that saves the member profile sent by ReleasePresenter2.submitRelease.
 * While saving, it shows an updating dialog, and on success it reports success or failure
 * depending on whether the model accepts the parsed result. onFinish hides the dialog and closes
 * the screen whatever the outcome, including after a network failure.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.MemberDetialInfo;

import org.apache.http.Header;

class ReleaseSubmitHandler extends TextHttpResponseHandler {
	final ReleasePresenter2 presenter;

	ReleaseSubmitHandler(ReleasePresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity
				.getStringFromResoure(R.string.text_update_ing));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {

		MemberDetialInfo update = new ApiRequestClient2<MemberDetialInfo>()
				.parseJson(responseString, MemberDetialInfo.class);
		// Without a null check here, the parsed value goes straight to the model's isSucceed.
		if (presenter.releaseModel.isSucceed(update)) {
			presenter.activity
					.showMsg(presenter.activity
							.getStringFromResoure(R.string.text_update_succeed));

		} else {
			presenter.activity.showMsg(presenter.activity
					.getStringFromResoure(R.string.text_update_fail));
		}
		AppLog.verbose(responseString);

	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
		// Closing here rather than in onSuccess means the screen closes even when the save failed.
		presenter.activity.finish();
	}
}
