/*
 * Drives DataCenterActivity through one version-info request. It shows a loading indicator on
 * start and an error view on failure. On success the parsed page is passed to showData, and
 * onFinish hides the indicator after either outcome.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.DataCenterResponseInfo;

import org.apache.http.Header;

class DataCenterResponseHandler extends TextHttpResponseHandler {
	final DataCenterPresenter dataCenterPresenter;

	DataCenterResponseHandler(DataCenterPresenter dataCenterPresenter) {
		this.dataCenterPresenter = dataCenterPresenter;
	}

	@Override
	public void onStart() {
		dataCenterPresenter.activity.showLoadding(null);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		dataCenterPresenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, String response) {
		// The raw reply is logged before parsing, so it is recorded even when parsing fails.
		AppLog.error(response);
		ApiRequestClient2<DataCenterResponseInfo> apiRequestClient = new ApiRequestClient2<DataCenterResponseInfo>();
		DataCenterResponseInfo info = apiRequestClient.parseJson(response,
				DataCenterResponseInfo.class);
		if (dataCenterPresenter.model.isSucceed(info) && info != null) {
			// A successful reply with a null page shows neither data nor an error. The screen only
			// leaves the loading state in onFinish.
			if (info.getResultMap().getPage() != null) {
				dataCenterPresenter.activity.showData(info.getResultMap()
						.getPage());

			}
		} else {

			dataCenterPresenter.activity.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {

		dataCenterPresenter.activity.hideLoadding();
	}
}
