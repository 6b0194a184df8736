/*
 * Presenter for the club dynamic comment screen, owning a ClubDynamicCommentModel and a
 * CommentFloorActivity and wiring each request to a handler class that updates both. The
 * package-visible fields commentActivity, commentModel, userManager, creatorId and commenting are
 * used directly by AddClubCommentHandler, ClubCommentLoadHandler and DeleteClubCommentHandler.
 * Reply state lives in the model as a reply-to id and an alias. Clicking another user's comment
 * sets it, and handleBack, clearEditing and a successful post clear it.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ClubDynamicCommentModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.activitys.CommentFloorActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClubCommentPresenter extends BasePresenter {

	CommentFloorActivity commentActivity;
	ClubDynamicCommentModel commentModel;
	SessionManager userManager;
	/**
	 * creatorId is the dynamic creator's user id; 0 never matches the current user.
	 */
	long creatorId;
	/**
	 * Set true by AddClubCommentHandler from onStart until onFinish.
	 */
	boolean commenting;

	public ClubCommentPresenter(CommentFloorActivity view,
			ClubDynamicCommentInfo.ClubDynamicComments item, long creatorId) {
		commentModel = new ClubDynamicCommentModel(view.getContext(), item);
		userManager = SessionManager.getInstance();
		this.creatorId = creatorId;
		this.commentActivity = view;

		// The same objects are also stored in the base class's model and view fields.
		model = commentModel;
		this.view = view;
	}

	public void bindCurrentUser() {
		long userId = SessionManager.getInstance().getUserId(commentActivity.getContext());
		commentActivity.bindHeader(userId);
	}

	@Override
	public void onLoadDetail(long id) {
		commentModel.fetchComments(id, new ClubCommentLoadHandler(this));
	}

	public void sendComment(long dynamicId, String comment,
			final ClubDynamicCommentInfo.ClubDynamicComments comments) {
		// The call is dropped while a post is in flight, so a double tap sends a single request.
		if (commenting) {
			return;
		}
		if (!StringUtils.isNotEmpty(comment)) {
			commentActivity.showMsg(commentActivity.getStringFromResoure(R.string.text_add_comment_tips));
			return;
		}
		commentModel.postComment(dynamicId, comment, null,
				new AddClubCommentHandler(this, dynamicId, comment));
	}

	public boolean handleBack() {
		// The screen exits only when no reply target is set and the editor is hidden; otherwise
		// the first back press only cancels the reply, hides the editor and returns false.
		if (commentModel.getReplyToId() == 0 && !commentActivity.isEditShowing()) {
			onBeforeExit();
			commentActivity.finish();
			return true;
		}
		commentModel.setReplyToId(0);
		commentModel.setReplyMemberAlias("");
		commentActivity.editHide();
		return false;
	}

	public void onBeforeExit() {
	}

	public void onCommentClick(int position, long commentId) {
		if (SessionManager.getInstance().hasToken(commentActivity.getContext())) {
			// The click position is one ahead of the list index: position 1 reads
			// getCommentList().get(0), so position 0 must not reach here.
			ClubDynamicCommentInfo.ClubDynamicComments comments = (ClubDynamicCommentInfo.ClubDynamicComments) commentModel
					.getCommentList().get(position - 1);
			long userId = SessionManager.getInstance().getUserId(commentActivity.getContext());
			// A comment flagged as failed is resent with its own dynamic id and text instead of
			// opening a reply.
			if (comments.isFail()) {
				commentActivity.showMsg(commentActivity.getStringFromResoure(R.string.text_retry));
				sendComment(comments.getDynamicId(), comments.getComments(),
						comments);
			} else {
				// Clicking one's own comment offers deletion; clicking anyone else's makes them
				// the reply target and opens the editor with their alias.
				if (userId == comments.getCreator()) {
					commentActivity.deleteCommentAlert(position, commentId);
				} else {
					commentModel.setReplyToId(commentId);
					commentModel.setReplyMemberAlias(comments.getMemberAlias());
					commentActivity.editShow(comments.getMemberAlias());
				}
			}
		}
	}

	public void deleteComment(long commentId, int position, boolean subComment,
			long dynamicId) {
		commentModel.deleteComment(commentId, new DeleteClubCommentHandler(this,
				subComment, dynamicId, position));
	}

	public void clearEditing() {
		commentModel.setReplyToId(0);
		commentModel.setReplyMemberAlias("");
	}

	public void showImages(List<RecommendClubDynamicInfo.ClubDynamicImages> imgList, int position) {
		List<ImageInfo> ims = new ArrayList<>();
		// A null image list still opens the pager, with an empty list.
		if (imgList != null) {
			for (int i = 0; i < imgList.size(); i++) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setImgUrl(imgList.get(i).getImgUrl());
				imageInfo.setImgId(imgList.get(i).getImgId());
				ims.add(imageInfo);
			}
		}
		Bundle b = new Bundle();
		b.putInt("key_img_position", position);
		// ArrayList is Serializable, so the cast holds for the list built above.
		b.putSerializable("key_imgs_obj", (Serializable) ims);
		commentActivity.toActivity(ImagePageActivity.class, b);
	}

}
