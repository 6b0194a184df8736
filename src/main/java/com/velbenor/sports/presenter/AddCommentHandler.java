/*
 * Handles the server's reply to posting a comment on a dynamic. requestAddComment creates it with
 * the dynamic id, the text and the uploaded image paths, which are needed to rebuild the comment
 * locally. It sets the presenter's addingComment flag from onStart to onFinish, and
 * requestAddComment checks that flag to drop a second post while one is in flight. On success it
 * may append the new comment to the comment model, then raises the count, clears the input and
 * notifies the activity.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.AddClubDynamicCommentResponseInfo;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;

import java.util.List;

import org.apache.http.Header;

class AddCommentHandler extends TextHttpResponseHandler{

	final ClubDynamicDetailPresenter presenter;
	
	final long dynamicId;
	
	final String content;
	
	/**
	 * Image paths returned by the upload step, or null for a text-only comment; they are passed
	 * unchanged into buildComment.
	 */
	final List images;

	AddCommentHandler(ClubDynamicDetailPresenter presenter, long dynamicId, String content, List images) {
		this.presenter = presenter;
		this.dynamicId = dynamicId;
		this.content = content;
		this.images = images;
	}
	
	@Override
	public void onStart() {
		presenter.addingComment = true;
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.loadding));
	}
	
	@Override
	public void onFinish() {
		presenter.addingComment = false;
		presenter.activity.hideLoadding();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<AddClubDynamicCommentResponseInfo> api = new ApiRequestClient2<AddClubDynamicCommentResponseInfo>();
		AddClubDynamicCommentResponseInfo info = api.parseJson(responseString, AddClubDynamicCommentResponseInfo.class);
		// Only a successful result changes the model; a non-null unsuccessful result shows its
		// error message, and a null parse result shows nothing.
		if(presenter.commentModel.isSucceed(info)){
			long commentId = info.getResultMap().getPage();
			// Becomes 1 only when the dynamic's creator is known (creatorId non-zero, set by
			// DynamicDetailLoadHandler) and equals the current user; otherwise it stays 0.
			int isLandlord = 0;
			if(presenter.creatorId != 0){
				if(presenter.creatorId == presenter.currentUserId){
					isLandlord = 1;
				}
			}
			// The local append happens when it fits in the loaded page (page size 10 with 7
			// comments loaded appends) or when no more data remains and the server gave a non-zero
			// id; otherwise the list is left as is.
			if(presenter.commentModel.getComments().size() < presenter.commentModel.getPageSize()){
				ClubDynamicCommentInfo.ClubDynamicComments comment = presenter.commentModel.buildComment(dynamicId, commentId, 
						content, images, isLandlord);
				presenter.commentModel.addComment(comment);
				//	更新数据
				presenter.activity.refreshComments();
			} else if(presenter.commentModel.isNoMoreData() && commentId != 0) {
				ClubDynamicCommentInfo.ClubDynamicComments comment = presenter.commentModel.buildComment(dynamicId, commentId, 
						content, images, isLandlord);
				presenter.commentModel.addComment(comment);
				//	更新数据
				presenter.activity.refreshComments();
			}
			
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_add_succeed));
			// The count goes up by one whether or not the comment was appended locally.
			presenter.activity.updateCommentNum(new ListCommentNumChangeInfo(dynamicId, 1));
			presenter.activity.clearCommentInput();
			presenter.activity.onCommentPublished();
		}else if(info != null){
			presenter.activity.showNetErr(info.getErrorMsg());
		}
	}
	
}
