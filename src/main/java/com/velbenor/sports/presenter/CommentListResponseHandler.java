/*
 * Processes a comment-list reply for the show-detail screen of DadaShowPresenter. Depending on
 * presenter.isLoggedIn(), a successful reply either replaces the model's comments and rebinds them
 * with the total count, or appends to them and refreshes the fragment. The presenter's
 * onLoginSuccess, onLoginFailure and onLogout hooks are then called as each branch dictates. The
 * start, failure and finish callbacks do nothing.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.CommentInfo;

import org.apache.http.Header;

class CommentListResponseHandler extends TextHttpResponseHandler {
	final DadaShowPresenter presenter;

	CommentListResponseHandler(DadaShowPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<CommentInfo> client = new ApiRequestClient2<CommentInfo>();
		CommentInfo info = client.parseJson(arg2,
				CommentInfo.class);
		if (info!=null&&presenter.commentModel.isSucceed(info)) {
			if (presenter.isLoggedIn()) {
				// The stored comments are cleared before this page is added, so the fragment
				// receives only this reply's comments.
				presenter.commentModel.clearComments();
				presenter.commentModel.addCommentsList(info.getResultMap().getPage().getResult());
				presenter.showFragment.bindComments(presenter.commentModel.getComments(), info.getResultMap().getPage().getTotalCount());
				presenter.onLoginFailure();
			} else {
				presenter.commentModel.addCommentsList(info.getResultMap().getPage().getResult());
				presenter.showFragment.startRefresh();
				// An empty result calls onLoginSuccess and a non-empty one calls onLoginFailure.
				// For example, a reply with 0 comments leads to onLoginSuccess.
				if (info.getResultMap().getPage().getResult().size() == 0) {
					presenter.onLoginSuccess();
				} else {
					presenter.onLoginFailure();
				}
			}
			// Called for every successful reply, after either branch.
			presenter.onLogout();
		} else {
			presenter.showFragment.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
		
	}
}
