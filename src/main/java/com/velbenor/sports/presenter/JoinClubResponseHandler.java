/*
 * Handles the reply to a join-club request for ActivityApplyPresenter, showing a joining dialog
 * and holding the presenter's submitting flag from onStart until onFinish. On success, a joinType
 * of "1" reloads the apply data for the club and keeps the screen open. Any other join type shows
 * a success message, returns RESULT_OK to the caller and finishes the activity.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

/**
 * Handler invoked when the join-club HTTP request starts, succeeds, fails, or finishes.
 */
class JoinClubResponseHandler extends TextHttpResponseHandler {

	final ActivityApplyPresenter presenter;
	/**
	 * Compared with "1".equals, so a null joinType does not throw and takes the finishing branch.
	 */
	final String joinType;
	final long clubId;

	JoinClubResponseHandler(ActivityApplyPresenter presenter,String joinType, long clubId){
		this.presenter = presenter;
		this.joinType = joinType;
		this.clubId = clubId;
	}

	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_joinning));
		presenter.submitting  = true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		BaseInfo vo = (BaseInfo) apiRequestClient.parseJson(responseString,
				BaseInfo.class);
		if (presenter.applyModel.isSucceed(vo)) {
			if ("1".equals(joinType)) {
				// This branch leaves the activity open and sets no result.
				presenter.loadApply(clubId);
			} else {
				presenter.activity.showMsg(presenter.activity
						.getStringFromResoure(R.string.text_join_succeed));
				presenter.activity.setResult(Activity.RESULT_OK);
				presenter.activity.finish();
			}
		} else {
			// A null parse result shows the generic error; otherwise the server's message is
			// shown.
			presenter.activity.showNetErr(vo != null ? vo.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
		presenter.submitting  = false;
	}
}
