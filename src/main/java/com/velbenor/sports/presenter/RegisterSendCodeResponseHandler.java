/*
 * Handles the verification-code reply for RegisterPresenter. On start it sets the presenter's
 * sending flag and shows a loading dialog. When the server reports success it moves on to
 * MobileRegisterActivity with the stored phone; otherwise it shows the server's error. onFinish
 * hides the dialog and clears sending after both success and failure.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.api.ApiRequestClient2;

import org.apache.http.Header;

 class RegisterSendCodeResponseHandler extends TextHttpResponseHandler {
		final RegisterPresenter presenter;
		final String phone;

		 RegisterSendCodeResponseHandler(RegisterPresenter presenter,
				String phone) {
			super();
			this.presenter = presenter;
			this.phone = phone;
		}

		@Override
		public void onStart() {
			presenter.sending=true;
			presenter.view.showLoadding(presenter.view.getStringFromResoure(R.string.loadding));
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
			if(presenter.model.isSucceed(info)){
				presenter.view.showMsg(presenter.view.getString(R.string.text_send_code_succeed));
				presenter.openMobileRegister(phone);
			}else
				presenter.view.showNetErr(info == null ? presenter.view.getString(R.string.network_err) : info.getErrorMsg());
		}

		@Override
		public void onFinish() {
			presenter.view.hideLoadding();
			presenter.sending = false;
		}

	}
