/*
 * Handles the text response of a member list request, turning it into members shown by the
 * presenter's view. A success body is parsed into CommentPraiseInfo and checked by the presenter's
 * model. A first page replaces the list and later pages are appended. The model then advances its
 * page index. The start, failure and finish hooks do nothing.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.CommentPraiseInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.fragments.MemberListFragment;

import java.util.List;

import org.apache.http.Header;

/**
 * 会员秀刷新列表Handler
 * 
 */
class MemberListHandler2 extends TextHttpResponseHandler {
	final MemberListPresenter2 presenter;

	MemberListHandler2(MemberListPresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {

		ApiRequestClient2<CommentPraiseInfo> arClient = new ApiRequestClient2<CommentPraiseInfo>();
		CommentPraiseInfo interest = arClient.parseJson(responseString,
				CommentPraiseInfo.class);

		// When the model rejects the parsed result, nothing in the view or the page index changes.
		if (presenter.model.isSucceed(interest)) {
			List<MemberInfo> members = interest.getResultMap().getPage();
			// Page index 1 means a fresh load, so the list is replaced. The view must be a
			// MemberListFragment, or the cast throws ClassCastException.
			if (presenter.model.getPageIndex() == 1) {
				((MemberListFragment)presenter.view).setMembers(members);
			} else {
				((MemberListFragment)presenter.view).addMembers(members);
			}
			// This runs only after a page has been shown, so the next request asks for the
			// following page.
			presenter.model.nextPage();
			
			presenter.view.showEmpty();
		}

	}

	@Override
	public void onFinish() {
	}

}
