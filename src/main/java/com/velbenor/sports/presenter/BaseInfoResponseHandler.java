/*
 * Reports the result of a DadaShowPresenter request that only needs a success or error answer.
 * Each state change is mirrored onto up to two views, the presenter's view and its secondView.
 * Every callback checks each view for null on its own, so either view may be absent and the other
 * still updates. The reply is parsed into BaseInfo and judged by the presenter's model: success
 * shows content on both views, and anything else shows an error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class BaseInfoResponseHandler extends TextHttpResponseHandler {
	final DadaShowPresenter dadaShowPresenter;

	BaseInfoResponseHandler(DadaShowPresenter dadaShowPresenter) {
		this.dadaShowPresenter = dadaShowPresenter;
	}

	@Override
	public void onStart() {
		if (dadaShowPresenter.view != null) {
			dadaShowPresenter.view.showLoadding(null);
		}
		if (dadaShowPresenter.secondView != null) {
			dadaShowPresenter.secondView.showLoadding(null);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		if (dadaShowPresenter.view != null) {
			dadaShowPresenter.view.showNetErr(null);
		}
		if (dadaShowPresenter.secondView != null) {
			dadaShowPresenter.secondView.showNetErr(null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, String response) {
		ApiRequestClient2<BaseInfo> apiRequestClient = new ApiRequestClient2<BaseInfo>();
		BaseInfo info = apiRequestClient.parseJson(response, BaseInfo.class);
		AppLog.error(response);
		if (dadaShowPresenter.model.isSucceed(info)) {
			if (dadaShowPresenter.view != null) {
				dadaShowPresenter.view.showContent();
			}
			if (dadaShowPresenter.secondView != null) {
				dadaShowPresenter.secondView.showContent();
			}
		} else {

			if (dadaShowPresenter.view != null) {
				// If parsing gave null there is no server message, so null is passed and the view
				// shows its default error.
				dadaShowPresenter.view.showNetErr(info != null ? info.getErrorMsg() : null);
			}

			if (dadaShowPresenter.secondView != null) {
				dadaShowPresenter.secondView.showNetErr(info != null ? info.getErrorMsg() : null);
			}
		}
	}

	@Override
	public void onFinish() {
		if (dadaShowPresenter.view != null) {
			dadaShowPresenter.view.hideLoadding();
		}
		if (dadaShowPresenter.secondView != null) {
			dadaShowPresenter.secondView.hideLoadding();
		}
	}
}
