/*
 * Handles the reply to deleting a club comment for ClubCommentPresenter, with a deleting dialog
 * shown from onStart to onFinish. When isSubComment is true, it posts a negative count change for
 * the comment and its replies and closes the screen. Otherwise it decrements the count, removes
 * the row at the stored position and posts -1. Both success paths then post a floor-changed event.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;

import org.apache.http.Header;

class DeleteClubCommentHandler extends TextHttpResponseHandler {

	final ClubCommentPresenter presenter;
	final boolean isSubComment;
	final long dynamicId;
	/**
	 * position indexes the model's comment list at request time and is used only when isSubComment
	 * is false.
	 */
	final int position;

	DeleteClubCommentHandler(ClubCommentPresenter presenter,
			boolean isSubComment, long dynamicId, int position) {
		this.presenter = presenter;
		this.isSubComment = isSubComment;
		this.dynamicId = dynamicId;
		this.position = position;
	}

	@Override
	public void onStart() {
		presenter.commentActivity.showLoadding(presenter.commentActivity
				.getStringFromResoure(R.string.text_deleteing));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.commentActivity.showMsg(presenter.commentActivity
				.getStringFromResoure(R.string.text_delete_fail));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		BaseInfo vo = (BaseInfo) apiRequestClient.parseJson(responseString,
				BaseInfo.class);
		if (presenter.commentModel.isSucceed(vo)) {
			if (isSubComment) {
				// the removed comment plus all of its replies, at least one
				int despDis = presenter.commentModel.getCommentCount() + 1;
				// Example: a count of 4 posts -5; a count of -3 gives -2, which is raised to 1 and
				// posts -1.
				if (despDis < 1) {
					despDis = 1;
				}
				presenter.commentActivity.postCommentChanged(new ListCommentNumChangeInfo(dynamicId, -despDis));
				presenter.commentActivity.closeActivity();
			} else {
				// The count drops by one before the row is removed, the reverse of the increment
				// in AddClubCommentHandler.
				presenter.commentModel.setCommentCount(presenter.commentModel.getCommentCount() - 1);
				presenter.commentModel.removeCommentAt(position);

				presenter.commentActivity.refreshCommentList();
				presenter.commentActivity.showMsg(presenter.commentActivity
						.getStringFromResoure(R.string.text_deleteed));
				presenter.commentActivity.postCommentChanged(new ListCommentNumChangeInfo(dynamicId, -1));
			}

			presenter.commentActivity.postFloorChanged();
		} else {
			// A parsed rejection gets ":" plus the server message appended to the fail text; a
			// null parse result shows the fail text alone.
			presenter.commentActivity.showMsg(presenter.commentActivity
					.getStringFromResoure(R.string.text_delete_fail)
					+ (vo != null ? ":" + vo.getErrorMsg() : ""));
		}
	}

	@Override
	public void onFinish() {
		presenter.commentActivity.hideLoadding();
	}
}
