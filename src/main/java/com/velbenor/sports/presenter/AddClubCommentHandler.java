/*
 * Handles the server reply to posting a comment on a club dynamic for ClubCommentPresenter,
 * reading and writing the presenter's package-visible fields directly. onStart raises the
 * presenter's commenting flag, and onFinish lowers it and hides the loading view, so sendComment
 * refuses a second post while one is in flight. On success it bumps the model's comment count and
 * may append the new comment locally. It then notifies listeners of a +1 count change and resets
 * the reply target.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.bean.AddClubDynamicCommentResponseInfo;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;

import org.apache.http.Header;

class AddClubCommentHandler extends TextHttpResponseHandler {

	final ClubCommentPresenter presenter;
	/**
	 * dynamicId and content are kept so the local copy of the comment can be built from them once
	 * the server accepts it.
	 */
	final long dynamicId;
	final String content;

	AddClubCommentHandler(ClubCommentPresenter presenter, long dynamicId,
			String content) {
		this.presenter = presenter;
		this.dynamicId = dynamicId;
		this.content = content;
	}

	@Override
	public void onStart() {
		presenter.commenting = true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.commentActivity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		AddClubDynamicCommentResponseInfo vo = (AddClubDynamicCommentResponseInfo) apiRequestClient
				.parseJson(responseString,
						AddClubDynamicCommentResponseInfo.class);
		if (presenter.commentModel.isSucceed(vo)) {
			presenter.commentModel.setCommentCount(presenter.commentModel.getCommentCount() + 1);
			// The new comment's id is read from the result map's page value; an id of 0 blocks the
			// append in the else branch below.
			long commentId = vo.getResultMap().getPage();
			long userId = presenter.userManager.getUserId(presenter.commentActivity.getContext());
			// type 1 marks a comment written by the dynamic's creator
			int type = 0;
			// A creatorId of 0 never matches, so type stays 0 when the creator is unknown.
			if (presenter.creatorId != 0 && presenter.creatorId == userId) {
				type = 1;
			}
			// This is compared after the increment: with 3 items loaded and a count that was 3,
			// the count is now 4 and 3 < 4, so the comment is appended here.
			if (presenter.commentModel.getCommentItems().size() < presenter.commentModel.getCommentCount()) {
				ClubDynamicCommentInfo.ClubDynamicComments comment = presenter.commentModel
						.buildComment(dynamicId, commentId, content, null,
								type);
				presenter.commentModel.appendComment(comment);

				presenter.commentActivity.refreshCommentList();
			} else {
				// When the loaded items already reach the count, the comment is appended only if
				// the model reports no more pages and the server returned a non-zero id.
				if (presenter.commentModel.isNoMoreData() && commentId != 0) {
					ClubDynamicCommentInfo.ClubDynamicComments comment = presenter.commentModel
							.buildComment(dynamicId, commentId, content, null,
									type);
					presenter.commentModel.appendComment(comment);

					presenter.commentActivity.refreshCommentList();
				}
			}
			presenter.commentActivity.showMsg(presenter.commentActivity
					.getStringFromResoure(R.string.text_add_succeed));
			presenter.commentActivity.postCommentChanged(new ListCommentNumChangeInfo(dynamicId, 1));
			presenter.commentActivity.postFloorChanged();
			// The reply state is cleared so the next post starts without a reply target.
			presenter.commentModel.setReplyToId(0);
			presenter.commentModel.setReplyMemberAlias(null);
			presenter.commentActivity.editHide();
		} else if (vo != null) {
			// A null parse result shows nothing here; only a parsed failure reports its message.
			presenter.commentActivity.showNetErr(vo.getErrorMsg());
		}
	}

	@Override
	public void onFinish() {
		presenter.commenting = false;
		presenter.commentActivity.hideLoadding();
	}
}
