/*
 * Handles the reply to MemberInfoPresenter.loadMemberInfo, which has already drawn the cached
 * member before sending the request. A valid page is saved to the model. The view is then redrawn
 * from the model's entry for the requested userId, not from the parsed object.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberInfoResponse;
import com.velbenor.sports.views.BaseView;

import org.apache.http.Header;

class MemberInfoHandler2 extends LoadingResponseHandler {

	final MemberInfoPresenter presenter;
	final long userId;

	MemberInfoHandler2(MemberInfoPresenter presenter, BaseView view, long userId) {
		super(view);
		this.presenter = presenter;
		this.userId = userId;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		MemberInfoResponse response = new ApiRequestClient2<MemberInfoResponse>().parseJson(responseString,
				MemberInfoResponse.class);
		if (presenter.memberModel.isSucceed(response)) {
			MemberInfo memberInfo = response.getResultMap().getPage();
			if (memberInfo != null) {
				// The reply's concern value is copied into the relation flag before saving, so the
				// stored member's relation flag matches getConcern().
				memberInfo.setRelationFlag(memberInfo.getConcern());

				// 将更新会员信息
				presenter.memberModel.saveMember(memberInfo);

				presenter.memberView.setMemberInfoView(presenter.memberModel.getMember(userId));
			} else {
				presenter.memberView.showMsg("获取数据错误");
			}
		} else if (response == null) {
			presenter.memberView.showMsg("获取数据错误");
		} else {
			presenter.memberView.showNetErr(response.getErrorMsg());
		}
	}

}
