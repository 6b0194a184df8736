/*
 * Receives the password-change reply, once MemberInfoPresenter.changePassword has passed its local
 * checks. The superclass onSuccess runs first with the view it was given. The body is then parsed
 * as a ResultMap. The fragment is told either that the password changed or what the server's error
 * was, with an empty message when the body could not be parsed.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.BaseView;
import com.velbenor.sports.views.fragments.UpdatePwdFragment;

import org.apache.http.Header;

/**
 * 修改密码
 * 
 */
class ChangePasswordHandler extends LoadingResponseHandler {

	final MemberInfoPresenter presenter;
	final UpdatePwdFragment fragment;

	ChangePasswordHandler(MemberInfoPresenter presenter, BaseView view,
			UpdatePwdFragment fragment) {
		super(view);
		this.presenter = presenter;
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		ResultMap response = new ApiRequestClient2<ResultMap>().parseJson(responseString, ResultMap.class);
		
		if (response != null) {
			if (presenter.memberModel.isSucceed(response)) {
				fragment.onPwdChanged();
			} else {
				fragment.showNetErr(""+response.getErrorMsg());
			}
		} else {
			fragment.showNetErr("");
		}
	}
}
