/*
 * Handles the reply to a show post. On success it reads the new show id, tells the activity to
 * refresh and opens the show; otherwise it shows the server error, or a network error when the
 * reply could not be parsed. The loading overlay raised in onStart is hidden in onFinish after
 * either outcome.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.activitys.DarenShowPostActivity;

import org.apache.http.Header;

class DarenShowPostResponseHandler extends TextHttpResponseHandler {
	final DarenShowPostPresenter presenter;

	DarenShowPostResponseHandler(DarenShowPostPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_loadding));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<ResultMap> client = new ApiRequestClient2<ResultMap>();
		ResultMap info = client.parseJson(arg2, ResultMap.class);
		if (presenter.recommendModel.isSuccess(info)) {
			int showID = 0;
			// the id may arrive either as an Integer or as a Double
			try {
				// If the value is a Double, the Integer cast throws ClassCastException, and the
				// catch converts it with intValue; for example, 123.0 becomes 123.
				showID = (Integer) info.getResultMap().get("showId");
			} catch (Exception e) {
				showID = ((Double)info.getResultMap().get("showId")).intValue();
			}
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_add_succeed));
			((DarenShowPostActivity) presenter.activity).postRefresh();
			// openDarenShow also finishes this activity.
			presenter.openDarenShow(showID);
		} else {
			
			if (info == null) {
				presenter.activity.showNetErr(null);
			} else {
				presenter.activity.showMsg(info.getErrorMsg());
			}
		}
	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
	}
}
