/*
 * Handles the reply to CommentPresenter.sendComment, which covers both posting a comment
 * (actionType 1) and toggling a praise (any other value). A null comment means a new post held as
 * the model's current comment; a non-null one is a failed comment being resent. New posts are
 * inserted at the top of the list in onStart, before the server replies. They are then marked
 * failed or given their server id, so a failed entry stays visible and can be clicked to retry.
 * The presenter's submitting flag is held from onStart through onFinish.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.bean.AddCommentResponseInfo;
import com.velbenor.sports.model.bean.CommentInfo;
import com.velbenor.sports.views.activitys.BaseCommentActivity;

import org.apache.http.Header;

class CommentAddHandler extends TextHttpResponseHandler {

	final CommentPresenter presenter;
	final int actionType;
	/**
	 * This is non-null only for a retry, where the entry is already in the list and must not be
	 * inserted again.
	 */
	final CommentInfo.Comment comment;

	CommentAddHandler(CommentPresenter presenter, int actionType, CommentInfo.Comment comment) {
		this.presenter = presenter;
		this.actionType = actionType;
		this.comment = comment;
	}

	@Override
	public void onStart() {
		presenter.submitting = true;
		// Only a new comment is added ahead of the reply; a retry already has its row.
		if (actionType == 1 && comment == null) {
			presenter.commentModel.getCurrentComment().setFail(false);
			presenter.commentModel.addCommentFirst(presenter.commentModel.getCurrentComment());
			presenter.commentView.startRefresh();
			presenter.commentView.onCommentSending();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// The failed flag is what CommentPresenter.onCommentClick checks before resending the
		// comment.
		if (comment != null) {
			comment.setFail(true);
		} else {
			presenter.commentModel.getCurrentComment().setFail(true);
		}
		presenter.commentView.startRefresh();
		presenter.commentView.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		AddCommentResponseInfo vo = (AddCommentResponseInfo) apiRequestClient
				.parseJson(responseString, AddCommentResponseInfo.class);
		if (presenter.commentModel.isSucceed(vo)) {
			if (presenter.commentView instanceof BaseCommentActivity) {
				((BaseCommentActivity) presenter.commentView).setExpanded(true);
			}
			if (actionType == 1) {
				if (comment != null) {
					// The local entry takes the id assigned by the server and loses its failed
					// flag.
					comment.setCommentsId(vo.getResultMap().getPage().getCommentsId());
					comment.setFail(false);
				} else {
					presenter.commentModel.getCurrentComment().setCommentsId(vo.getResultMap().getPage().getCommentsId());
					presenter.commentModel.getCurrentComment().setFail(false);
				}
				presenter.commentView.startRefresh();
				presenter.commentView.showMsg(presenter.commentView
						.getStringFromResoure(R.string.text_add_succeed));

				presenter.commentView.finishLoadMore();
				// The reply target is cleared so the next post is not sent as a reply.
				presenter.commentModel.setParentCommentsId(0);
				presenter.commentModel.setMemberName("");
				presenter.commentView.onLoadMore();
			} else {
				// praise toggled
				if (vo.getResultMap() != null) {
					String status = vo.getResultMap().getPage().getStatus();
					// Any status other than "A", including an empty one, is treated as a cancelled
					// praise.
					if (!TextUtils.isEmpty(status) && "A".equals(status)) {
						// if status add
						presenter.commentView.stopRefresh();
						presenter.commentView.showMsg(presenter.commentView
								.getStringFromResoure(R.string.text_praised));
					} else {
						presenter.commentView.onPraiseCanceled();
						presenter.commentView.showMsg(presenter.commentView
								.getStringFromResoure(R.string.text_praise_cancel));
					}
				}
			}
		} else {
			// Only comment posts are flagged failed; a rejected praise just redraws and shows the
			// server message.
			if (actionType == 1) {
				if (comment != null) {
					comment.setFail(true);
				} else {
					presenter.commentModel.getCurrentComment().setFail(true);
				}
			}
			presenter.commentView.startRefresh();
			// A null parse result redraws but shows no message.
			if (vo != null) {
				presenter.commentView.showNetErr(vo.getErrorMsg());
			}
		}
	}

	@Override
	public void onFinish() {
		presenter.submitting = false;
		presenter.commentView.hideLoadding();
	}
}
