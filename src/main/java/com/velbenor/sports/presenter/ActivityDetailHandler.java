/*
 * Handles the response to an activity detail request and feeds the result into the presenter's
 * detail model and its activity screen. onStart shows a loading dialog, and onFinish hides it once
 * the request has ended either way. On success the JSON body is parsed into ActivityDetialInfo,
 * and the activity and its apply items are stored in presenter.detailModel. The stored activity is
 * then bound to the view together with the server's current time.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.ActivityApplyPostItem;
import com.velbenor.sports.model.bean.ActivityDetialInfo;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;

import java.util.List;

import org.apache.http.Header;

/**
 * 活动信息刷新列表Handler
 * 
 */
class ActivityDetailHandler extends TextHttpResponseHandler {
	/**
	 * Shared presenter whose activity view and detailModel every callback reads or writes.
	 */
	final ActivityDetailPresenter presenter;

	ActivityDetailHandler(ActivityDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity
				.getStringFromResoure(R.string.loadding));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Logs the body, status code and error message joined into one string, then falls back to
		// the generic network error view.
		AppLog.error(responseString + statusCode + throwable.getMessage());
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		ActivityDetialInfo result = new ApiRequestClient2<ActivityDetialInfo>()
				.parseJson(responseString, ActivityDetialInfo.class);
		AppLog.error(responseString);
		// Three outcomes: a parsed result the model accepts is bound, a parsed result it rejects
		// shows the server's error message, and an unparseable body (null) is treated like a
		// network failure.
		if (result != null && presenter.detailModel.isSucceed(result)) {

			// The page payload of the result map is cast to the activity bean, while the apply
			// posts come from the item list of the same map.
			ActivityRecommendInfo.ActivityInfo activity = (ActivityRecommendInfo.ActivityInfo) result
					.getResultMap().getPage();
			List<ActivityApplyPostItem> applys = result.getResultMap()
					.getItem();

			// A successful result with no page stores and binds nothing, so the screen keeps
			// whatever it showed before.
			if (activity != null) {

				presenter.detailModel.setActivity(activity);
				presenter.detailModel.setApplyItems(applys);

				// Reads the activity back from the model instead of the local variable, so the
				// view gets what the model now holds.
				presenter.activity.bindActivityInfo(
						presenter.detailModel.getActivity(),
						result.getResultMap().getCurrentTime());
			}
		} else if (result != null) {
			presenter.activity.showMsg(result.getErrorMsg());
		} else {
			presenter.activity.showNetErr(null);
		}
	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
	}
}
