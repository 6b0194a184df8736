/*
 * Handles the reply to MemberInfoPresenter.saveMemberInfo after the superclass onSuccess has run.
 * A returned member is saved to the model, and the view is redrawn from the model's entry under
 * that member's own userId, followed by a confirmation message. An empty page or a failed reply
 * shows an error instead.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MyInfo;
import com.velbenor.sports.views.BaseView;

import org.apache.http.Header;

class SaveMemberInfoHandler extends LoadingResponseHandler {

	final MemberInfoPresenter presenter;

	SaveMemberInfoHandler(MemberInfoPresenter presenter, BaseView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		MyInfo info = new ApiRequestClient2<MyInfo>().parseJson(responseString, MyInfo.class);

		if (presenter.memberModel.isSucceed(info)) {
			MemberInfo memberInfo = info.getResultMap().getPage();

			if (memberInfo != null) {
				// 更新该会员的资料
				presenter.memberModel.saveMember(memberInfo);
				presenter.memberView.setMemberInfoView(presenter.memberModel.getMember(memberInfo
						.getUserId()));
				presenter.memberView.showMsg("资料保存成功");
			} else {
				presenter.memberView.showMsg("网络数据错误");
			}
		} else {
			presenter.memberView.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

}
