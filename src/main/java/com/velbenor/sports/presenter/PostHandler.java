/*
 * Drives the screen of a post submission through its HTTP lifecycle. A loading indicator and the
 * presenter's submitting2 flag are set in onStart and cleared in onFinish. A parsed BaseInfo that
 * the model rejects shows an error, and an accepted one confirms, notifies the activity and closes
 * it.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.MemberYuePostActivity;

import org.apache.http.Header;

class PostHandler extends TextHttpResponseHandler {
	final PostPresenter presenter;

	PostHandler(PostPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity
				.getStringFromResoure(R.string.text_loadding));
		// The flag stays true until onFinish, so PostPresenter.publish ignores repeat calls while
		// this request runs.
		presenter.submitting2 = true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		AppLog.error("success---->"+responseString);
		BaseInfo info = new ApiRequestClient2<BaseInfo>().parseJson(responseString, BaseInfo.class);
		if (!presenter.postModel.isSucceed(info)) {
			// Info may be null here, and then showNetErr gets null instead of a server message.
			presenter.activity.showNetErr(info != null ? info.getErrorMsg() : null);
			return;
		}
		// On success the activity must be a MemberYuePostActivity for the publishUpdate cast, and
		// it finishes afterwards.
		presenter.activity.showMsg(presenter.activity
				.getStringFromResoure(R.string.text_add_succeed));
		((MemberYuePostActivity) presenter.activity).publishUpdate();
		presenter.activity.finish();

	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
		// Clearing the flag lets a later publish call send again.
		presenter.submitting2 = false;
	}
}
