/*
 * Handles the image upload reply for ReleasePresenter3, showing a loading dialog while the upload
 * runs. It parses the body into UploadResponseInfo. When the state is the string success, it
 * passes the returned paths and the constructor's permissions to the two-argument onUploadDone.
 * Any other state shows the server's message. Failures and bodies that do not parse show a network
 * error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.UploadResponseInfo;
import com.velbenor.sports.api.ApiRequestClient2;

import java.util.List;

import org.apache.http.Header;

 class UploadResponseHandler2 extends TextHttpResponseHandler {
	final ReleasePresenter3 presenter;
	/**
	 * Kept only to hand back to onUploadDone, so subclasses know which permission request led to
	 * this upload.
	 */
	final String[] permissions;
	

	 UploadResponseHandler2(ReleasePresenter3 presenter,
			String[] permissions) {
		super();
		this.presenter = presenter;
		this.permissions = permissions;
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
		UploadResponseInfo info = new ApiRequestClient2<UploadResponseInfo>()
				.parseJson(responseString, UploadResponseInfo.class);
		if (info == null) {
			presenter.activity.showNetErr(null);
			return;
		}
		if ("success".equals(info.getState())) {
			List<String> vurls = info.getResults().getPath();
			presenter.onUploadDone(vurls, permissions);
		} else {
			presenter.activity.showMsg(info.getMessage());
		}
	}

	@Override
	public void onFinish() {
		// Runs after both success and failure.
		presenter.activity.hideLoadding();
	}

}
