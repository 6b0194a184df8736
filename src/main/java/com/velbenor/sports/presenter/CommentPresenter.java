/*
 * Abstract presenter for comment screens built on CommentView and CommentModel, with subclasses
 * supplying both through attachView. It sends comments and praises through CommentAddHandler,
 * loads pages through CommentLoadHandler and deletes through CommentDeleteHandler. Each of those
 * handlers reads the protected fields and the submitting flag directly. Reply state is a parent
 * comment id and a member name in the model. Clicking another user's comment sets it, and
 * handleBack, clearEditing or a successful post clear it.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.R;
import com.velbenor.sports.model.CommentModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.CommentInfo;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.CommentView;
import com.velbenor.sports.views.activitys.BaseActivity;

public abstract class CommentPresenter extends BasePresenter {

	protected CommentView commentView;
	protected CommentModel commentModel;
	boolean submitting;

	public CommentPresenter(CommentView view) {
		// attachView must run first, because the next two lines copy commentModel and commentView
		// into the base fields; if attachView does not assign them, model and view stay null.
		attachView(view);
		this.model = commentModel;
		this.view = commentView;
	}

	public abstract void attachView(CommentView view);

	@Override
	public void onLoadDetail(long id) {
		commentModel.fetchComments(id, new CommentLoadHandler(this));
	}

	public void sendComment(long belongId, int type, String comment,
			final CommentInfo.Comment vo) {
		if (submitting) {
			return;
		}

		// Only type 1, a text comment, requires text; other types, such as a praise, are sent with
		// whatever comment is given.
		if (type == 1) {
			// if normal
			if (!StringUtils.isNotEmpty(comment)) {
				commentView.showMsg(commentView.getStringFromResoure(R.string.text_add_comment_tips));
				return;
			}
		}
		// toLogin
		if (!SessionManager.getInstance().hasToken(commentView.getContext())) {
			promptLogin();
			return;
		}
		// toComment or toPraise
		commentModel.postComment(belongId, type, comment,
				new CommentAddHandler(this, type, vo));

	}

	public boolean handleBack() {
		// The screen exits only with no reply target and hasMore() false; otherwise it clears the
		// reply, calls onLoadMore and returns false.
		if (commentModel.getParentCommentsId() == 0 && !commentView.hasMore()) {
			onBeforeExit();
			commentView.finish();
			return true;
		}
		commentModel.setParentCommentsId(0);
		commentModel.setMemberName("");
		commentView.onLoadMore();
		return false;
	}

	public void onBeforeExit() {
	}

	public void onCommentClick(int position, long commentId) {
		if (SessionManager.getInstance().hasToken(commentView.getContext())) {
			// Unlike the club screen, position is used directly as the index into getComments().
			CommentInfo.Comment model = (CommentInfo.Comment) commentModel.getComments().get(position);

			long userId = SessionManager.getInstance().getUserId(
					commentView.getContext());
			if (model.isFail()) {
				commentView.showMsg(commentView.getStringFromResoure(R.string.text_retry));
				sendComment(model.getBelongId(), 1, model.getComments(), model);
			} else if (userId == model.getMember().getUserId()) {
				commentView.updateLike(position, commentId);
			} else {
				// to reply
				commentModel.setParentCommentsId(commentId);
				commentModel.setMemberName(model.getMember().getMemberAlias());
				commentView.showToast(model.getMember().getMemberAlias());
			}
		}
	}

	public void deleteComment(long commentId, int position) {
		commentModel.deleteComment(commentId, new CommentDeleteHandler(this, position));
	}

	public void clearEditing() {
		commentModel.setParentCommentsId(0);
		commentModel.setMemberName("");
	}

	public void promptLogin() {
		((BaseActivity) commentView.getActivity()).showLoginTips();
	}

}
