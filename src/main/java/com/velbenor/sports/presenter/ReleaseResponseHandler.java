/*
 * Handles the reply to the sport-type fetch started by ReleasePresenter. Any success, whatever the
 * body, shows the add-succeeded text; a failure is only logged and shows nothing to the user.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;

import org.apache.http.Header;

class ReleaseResponseHandler extends TextHttpResponseHandler {
	final ReleasePresenter releasePresenter;

	ReleaseResponseHandler(ReleasePresenter releasePresenter) {
		this.releasePresenter = releasePresenter;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		AppLog.error("fail----" + ">" + arg2);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		AppLog.error("success----" + ">" + arg2);
		releasePresenter.activity.showMsg(releasePresenter.activity
				.getStringFromResoure(R.string.text_add_succeed));
	}
}
