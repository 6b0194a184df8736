/*
 * Handles the reply to a comment page fetch for CommentPresenter. A refresh clears the model, adds
 * the page, passes the full list to the view and updates the count. A load-more appends the page
 * and redraws, switching to the empty state when the page has no rows. Both success paths end with
 * onDataLoaded, while failures show an error only if nothing is displayed yet.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.bean.CommentInfo;

import org.apache.http.Header;

class CommentLoadHandler extends TextHttpResponseHandler {

	final CommentPresenter presenter;

	CommentLoadHandler(CommentPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.showLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if (!presenter.hasData()) {
			presenter.commentView.showNetErr(null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		CommentInfo vo = (CommentInfo) apiRequestClient.parseJson(responseString,
				CommentInfo.class);
		if (vo != null && (presenter.commentModel).isSucceed(vo)) {
			if (presenter.isRefresh()) {
				presenter.commentModel.clearComments();
				presenter.commentModel.addCommentsList(vo.getResultMap().getPage().getResult());
				presenter.commentView.showComments(presenter.commentModel.getComments());
				// A total of zero leaves the view's count unchanged instead of setting it to 0.
				if (vo.getResultMap().getPage().getTotalCount() != 0) {
					presenter.commentView.setCommentCount(vo.getResultMap().getPage().getTotalCount());
				}
				presenter.showList();
			} else {
				presenter.commentModel.addCommentsList(vo.getResultMap().getPage().getResult());
				// Load-more redraws through startRefresh rather than handing the list to the view
				// again.
				presenter.commentView.startRefresh();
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
			presenter.commentView.showNetErr(vo != null ? vo.getErrorMsg() : null);
		}
	}

	@Override
	public void onFinish() {
	}

}
