/*
 * Handles the verification-code reply for MobileRegisterPresenter. It holds the presenter's
 * sending flag for the life of the request. On success it shows a confirmation and starts the
 * view's countdown. A network failure shows the generic error. A refused request shows the
 * server's message, or none when the body does not parse.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.api.ApiRequestClient2;

import org.apache.http.Header;

  class SendCodeResponseHandler extends TextHttpResponseHandler {
		final MobileRegisterPresenter presenter;

		 SendCodeResponseHandler(MobileRegisterPresenter presenter) {
			super();
			this.presenter = presenter;
		}

		@Override
		public void onStart() {
			// Blocks further sendCode calls until onFinish.
			presenter.sending = true;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			presenter.view.showMsg(presenter.view.getString(R.string.network_err));
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			BaseInfo info=new ApiRequestClient2<BaseInfo>().parseJson(responseString, BaseInfo.class);
			if(presenter.registerModel.isSucceed(info)){
				presenter.view.showMsg(presenter.view.getString(R.string.text_send_code_succeed));
				presenter.view.startCountdown();
			}else
				presenter.view.showNetErr(info != null ? info.getErrorMsg() : null);
		}

		@Override
		public void onFinish() {
			presenter.sending = false;
		}

	}
