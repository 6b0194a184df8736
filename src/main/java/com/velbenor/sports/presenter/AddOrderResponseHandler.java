/*
 * Handles the HTTP reply to an add-order request for ActivityApplyPresenter. It shows the
 * activity's loading indicator when the request starts. On success it parses the body into
 * AddOrderResponseInfo, then either shows the server's error or passes the created order to the
 * presenter's payment step. onFinish, which the library runs after success or failure, hides the
 * indicator.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.AddOrderResponseInfo;
import com.velbenor.sports.model.bean.OrderInfo;

import org.apache.http.Header;

class AddOrderResponseHandler extends TextHttpResponseHandler {
	final ActivityApplyPresenter activityApplyPresenter;

	AddOrderResponseHandler(ActivityApplyPresenter activityApplyPresenter) {
		this.activityApplyPresenter = activityApplyPresenter;
	}

	@Override
	public void onStart() {
		this.activityApplyPresenter.activity.showLoadding(null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		this.activityApplyPresenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String response) {
		ApiRequestClient2<AddOrderResponseInfo> apiRequestClient = new ApiRequestClient2<AddOrderResponseInfo>();
		AddOrderResponseInfo apiResponseInfo = apiRequestClient.parseJson(
				response, AddOrderResponseInfo.class);
		AppLog.error(response);
		if (apiResponseInfo != null) {
			// A code of exactly "error" carries a message to show. Any other code, including null,
			// goes down the order path.
			if ("error".equals(apiResponseInfo.getCode())) {
				this.activityApplyPresenter.activity.showNetErr(apiResponseInfo
						.getErrorMsg());
			} else {

				OrderInfo order = (OrderInfo) apiResponseInfo.getResultMap()
						.getPage();
				this.activityApplyPresenter.showPayment(order);
			}
		} else {
			this.activityApplyPresenter.activity.showNetErr(null);
		}
	}

	@Override
	public void onFinish() {
		this.activityApplyPresenter.activity.hideLoadding();
	}
}
