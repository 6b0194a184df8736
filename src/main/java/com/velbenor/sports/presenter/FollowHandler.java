/*
 * Handles the reply to MemberInfoPresenter.followMember, in the same way as the block handler. The
 * member view shows loading from onStart to onFinish. A successful reply refreshes the whole
 * MemberInfoFragment, and a failed request shows a network error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import org.apache.http.Header;

class FollowHandler extends TextHttpResponseHandler {

	final MemberInfoPresenter presenter;
	
	FollowHandler(MemberInfoPresenter presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void onStart() {
		presenter.memberView.showLoadding(null);
	};
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		presenter.memberView.showNetErr(null);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		BaseInfo info = new ApiRequestClient2<BaseInfo>().parseJson(responseString, BaseInfo.class);
		// Success is judged by the follow model. Any other outcome shows the server's error text,
		// or null when the body did not parse.
		if(presenter.followModel.isSucceed(info)){
			((MemberInfoFragment)presenter.memberView).refreshAll();
		}else{
			presenter.memberView.showNetErr(info == null ? null : info.getErrorMsg());
		}
	}
	
	@Override
	public void onFinish() {
		presenter.memberView.hideLoadding();
	};
}
