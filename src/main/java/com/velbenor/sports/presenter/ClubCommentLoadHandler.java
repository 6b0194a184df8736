/*
 * Handles the reply to a comment page fetch for ClubCommentPresenter, with separate paths for a
 * refresh and a load-more. A refresh replaces the model's comments, resets the comment count to
 * the server total and hands the full list to the activity. A load-more appends the page and
 * redraws, showing the empty state when the page had no rows. Either success path ends with
 * onDataLoaded, while failures show a network error only when nothing is on screen yet.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;

import org.apache.http.Header;

class ClubCommentLoadHandler extends TextHttpResponseHandler {

	final ClubCommentPresenter presenter;

	ClubCommentLoadHandler(ClubCommentPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.showLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// The error is shown only when the list is empty, so a failed load-more leaves the
		// comments already shown in place.
		if (!presenter.hasData()) {
			presenter.commentActivity.showNetErr(null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		ClubDynamicCommentInfo vo = (ClubDynamicCommentInfo) apiRequestClient
				.parseJson(responseString, ClubDynamicCommentInfo.class);
		if (vo != null && presenter.commentModel.isSucceed(vo)) {
			if (presenter.isRefresh()) {
				presenter.commentModel.clearComments();
				presenter.commentModel.addComments(vo.getResultMap().getPage().getResult());
				// The count is set only on refresh; load-more pages keep the earlier total.
				presenter.commentModel.setCommentCount(vo.getResultMap().getPage().getTotalCount());
				presenter.commentActivity.setCommentList(presenter.commentModel.getCommentList());
				presenter.showList();
			} else {
				presenter.commentModel.addComments(vo.getResultMap().getPage().getResult());
				presenter.commentActivity.refreshCommentList();
				if (vo.getResultMap().getPage().getResult().size() != 0) {
					presenter.showList();
				} else {
					presenter.showEmpty();
				}
			}
			presenter.onDataLoaded();
		} else {
			// A null parse result shows the generic error; otherwise the server's message is
			// shown.
			presenter.commentActivity.showNetErr(vo != null ? vo.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
	}
}
