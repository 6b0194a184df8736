/*
 * Handles the reply to MemberInfoPresenter.loadMemberFigure, showing loading from onStart until
 * onFinish. A successful reply saves the returned figure in the member model. When the requested
 * user is the member stored in the session, the stored figure's weight and sex are overwritten
 * from that session record before the view is updated.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberFigureInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import org.apache.http.Header;

class MemberFigureHandler extends TextHttpResponseHandler {

	final MemberInfoPresenter presenter;
	final long userId;

	MemberFigureHandler(MemberInfoPresenter presenter, long userId) {
		this.presenter = presenter;
		this.userId = userId;
	}

	@Override
	public void onStart() {
		presenter.memberView.showLoadding("");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		presenter.memberView
				.showMsg(presenter.memberView.getStringFromResoure(R.string.network_err));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		
		
		MemberFigureInfo info = new ApiRequestClient2<MemberFigureInfo>().parseJson(responseString,
				MemberFigureInfo.class);

		if (presenter.memberModel.isSucceed(info)) {
			MemberFigure memberFigure = info.getResultMap().getPage();

			if (memberFigure != null) {

				// 将该会员的身材信息更新
				presenter.memberModel.saveMemberFigure(memberFigure);
				
				MemberInfo member = SessionManager.getInstance().loadMember(presenter.memberView.getContext());
				// The figure view is updated only when a session member loads. With no session
				// member the figure is saved but not shown.
				if(member!=null){
					// The sex code becomes 1 when the session member's sex string is 女, and 2 for
					// any other value, null included.
					if(userId==member.getUserId()){
						presenter.memberModel.getMemberFigure().setWeight(member.getMemberWeight());
						presenter.memberModel.getMemberFigure().setSex("女".equals(member.getSex())?1:2);
					}
					presenter.memberView.setMemberFigureView(presenter.memberModel.getMemberFigure());
				}
			} else {
				presenter.memberView.showMsg("获取数据错误");
			}
		} else {
			presenter.memberView.showNetErr(info != null ? info.getErrorMsg()
					: presenter.memberView.getStringFromResoure(R.string.network_err));
		}
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		presenter.memberView.hideLoadding();
	}
}
