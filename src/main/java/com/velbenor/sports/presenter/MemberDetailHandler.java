/*
 * Handles the reply to a member detail request from MemberPresenter2.loadMember. It parses
 * MemberDetialInfo, stores the member and their clubs in ContactModel2, and shows both on the
 * view. A loading message frames the request, and parse or server failures show an error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.MemberDetialInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import org.apache.http.Header;

class MemberDetailHandler extends TextHttpResponseHandler {
	final MemberPresenter2 presenter;

	MemberDetailHandler(MemberPresenter2 memberPresenter2) {
		super();
		this.presenter = memberPresenter2;
	}

	@Override
	public void onStart() {
		presenter.view.showLoadding(presenter.view
				.getStringFromResoure(R.string.loadding));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.view.showNetErr(null);
	}

	@Override
	public void onSuccess(int arg0, Header[] responseHeader, String response) {
		ApiRequestClient2<MemberDetialInfo> client2 = new ApiRequestClient2<>();
		MemberDetialInfo info = client2.parseJson(response,
				MemberDetialInfo.class);
		if (info != null && presenter.model.isSuccess(info)) {
			MemberInfo member = info.getResultMap().getPage();
			presenter.model.setMember(member);
			// The result map is cast to MemberDetialInfo.MemberDetial to reach getClubs, and the
			// cast throws if the parser produced another result-map type.
			presenter.model.setClubs(((MemberDetialInfo.MemberDetial) info
					.getResultMap()).getClubs());
			// The view is fed from the model after storing, so it shows the same objects that
			// openChat later reads.
			presenter.view.showMemberInfo(presenter.model.getMember());
			presenter.view.showClubs(presenter.model.getClubs());
			// isIsfriend is compared with 1. A value of 1 passes true to setLoading, and any other
			// value passes false.
			presenter.view.setLoading(info.getResultMap().isIsfriend() == 1);
		} else {
			// A null info means the body did not parse, so no server message is available.
			presenter.view.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
		presenter.view.hideLoadding();
	}

}
