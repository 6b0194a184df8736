/*
 * Receives the response of ReleasePresenter2.removeImage. It only logs the body on success, and
 * the start, failure and finish callbacks do nothing, so no outcome of that request reaches the
 * screen.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.app.AppLog;

import org.apache.http.Header;

class ImageBindHandler extends TextHttpResponseHandler {
	final ReleasePresenter2 presenter;

	ImageBindHandler(ReleasePresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {

		AppLog.verbose(responseString);

	}

	@Override
	public void onFinish() {
	}
}
