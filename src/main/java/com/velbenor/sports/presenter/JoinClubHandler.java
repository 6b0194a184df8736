/*
 * Handles the reply to a join request for ActivityApplyPresenter, holding its submitting flag and
 * a progress dialog while the request runs. On success the action decides the outcome: "1" calls
 * loadApply with the club id, and any other value shows a join message and closes the activity
 * with RESULT_OK.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class JoinClubHandler extends TextHttpResponseHandler{
	
	final ActivityApplyPresenter presenter;
	
	final String action;
	
	final long clubId;
	
	JoinClubHandler(ActivityApplyPresenter presenter, String action, long clubId){
		this.presenter = presenter;
		this.action = action;
		this.clubId = clubId;
	}
	
	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_joinning));
		presenter.submitting = true;
	}
	
	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
		presenter.submitting = false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<BaseInfo> api = new ApiRequestClient2<BaseInfo>();
		BaseInfo info = api.parseJson(responseString, BaseInfo.class);
		if(presenter.applyModel.isSucceed(info)){
			// Written as "1".equals(action), so a null action takes the closing branch instead of
			// throwing.
			if("1".equals(action)){
				presenter.loadApply(clubId);
			}else{
				presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_join_succeed));
				presenter.activity.setResult(Activity.RESULT_OK);
				presenter.activity.finish();
			}
		}else{
			// A null parse result also ends up here and shows the generic network error with no
			// message.
			presenter.activity.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

}
