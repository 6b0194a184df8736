/*
 * Handles the reply to deleting a comment through CommentPresenter, with a deleting dialog shown
 * from onStart to onFinish. On success it removes the row at the stored position from the model,
 * redraws, tells the view through onCommentRemoved and shows a confirmation. Transport failures
 * and rejected replies both show a delete-failed message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.BaseCommentActivity;

import org.apache.http.Header;

class CommentDeleteHandler extends TextHttpResponseHandler {

	final CommentPresenter presenter;
	/**
	 * position indexes commentModel.getComments() as it was when the deletion was requested.
	 */
	final int position;

	CommentDeleteHandler(CommentPresenter presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void onStart() {
		presenter.commentView.showLoadding(presenter.commentView
				.getStringFromResoure(R.string.text_deleteing));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.commentView.showMsg(presenter.commentView
				.getStringFromResoure(R.string.text_delete_fail));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		BaseInfo vo = (BaseInfo) apiRequestClient.parseJson(responseString,
				BaseInfo.class);
		if (presenter.commentModel.isSucceed(vo)) {
			if (presenter.commentView instanceof BaseCommentActivity) {
				((BaseCommentActivity) presenter.commentView).setExpanded(true);
			}
			presenter.commentModel.removeCommentAt(position);
			presenter.commentView.startRefresh();
			presenter.commentView.onCommentRemoved();
			presenter.commentView.showMsg(presenter.commentView
					.getStringFromResoure(R.string.text_deleteed));
		} else {
			// A parsed rejection gets ":" plus the server message appended to the fail text; a
			// null parse result shows the fail text alone.
			presenter.commentView.showMsg(presenter.commentView
					.getStringFromResoure(R.string.text_delete_fail)
					+ (vo == null ? "" : ":" + vo.getErrorMsg()));
		}
	}

	@Override
	public void onFinish() {
		presenter.commentView.hideLoadding();

	}
}
