/*
 * Receives the registration reply for MobileRegisterPresenter. It shows a progress message while
 * the request runs and parses the body into BaseInfo. On success it goes straight on to a login
 * request, handled by the presenter's AutoLoginResponseHandler. On failure it shows a network
 * error, with the server's message when one was parsed.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.api.ApiRequestClient2;

import org.apache.http.Header;

 class MobileRegisterResponseHandler extends TextHttpResponseHandler {
	final MobileRegisterPresenter presenter;
	final String phone;
	final String password;

	 MobileRegisterResponseHandler(MobileRegisterPresenter presenter,
			String phone, String password) {
		super();
		this.presenter = presenter;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onStart() {
		presenter.view.showLoadding(presenter.view.getString(R.string.text_registing));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.view.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		BaseInfo info = new ApiRequestClient2<BaseInfo>().parseJson(
				responseString, BaseInfo.class);
		if (presenter.registerModel.isSucceed(info)) {
			presenter.view
					.showMsg(presenter.view.getString(R.string.text_register_succeed));
			// The inner handler needs the presenter instance, hence presenter.new; it shows its
			// own loading dialog and closes the activity when login ends.
			presenter.loginModel.login(phone, password, presenter.new AutoLoginResponseHandler(
					phone, presenter.view
							.getStringFromResoure(R.string.text_mobile)));
		}else{
			presenter.view.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
		// Hides the registering dialog after both success and failure.
		presenter.view.hideLoadding();
	}

}
