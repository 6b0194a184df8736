/*
 * Handles the image upload started by ReleasePresenter2.publishRelease for the given member. When
 * the parsed state is "success", the returned paths go to onUploadDone. Other states show the
 * server's message, and an unparseable body shows a network error. onFinish hides the loading
 * dialog and calls submitRelease, so the member is saved whether or not the upload succeeded.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.UploadResponseInfo;

import java.util.List;

import org.apache.http.Header;

class ReleaseUploadHandler extends TextHttpResponseHandler {
	final ReleasePresenter2 presenter;
	final MemberInfo member;

	ReleaseUploadHandler(ReleasePresenter2 presenter, MemberInfo member) {
		this.presenter = presenter;
		this.member = member;
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity
				.getStringFromResoure(R.string.text_loadding));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		List<String> ids;

		UploadResponseInfo result = new ApiRequestClient2<UploadResponseInfo>()
				.parseJson(responseString, UploadResponseInfo.class);
		if (result == null) {
			presenter.activity.showNetErr(null);
			return;
		}
		// Compares the state text exactly; any other value, including null, takes the message
		// branch.
		if ("success".equals(result.getState())) {
			ids = result.getResults().getPath();
			presenter.onUploadDone(ids);
		} else {
			presenter.activity.showMsg(result.getMessage());
		}
	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();

		// Runs after success or failure alike, so the profile is submitted in both cases.
		presenter.submitRelease(member);
	}
}
