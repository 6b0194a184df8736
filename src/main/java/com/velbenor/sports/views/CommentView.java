/*
 * Loading view contract for comments: updates to the count and to likes per comment, callbacks for
 * send, remove and praise-cancel, input clearing, and refresh and load-more paging.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.CommentInfo;

import java.util.List;

public interface CommentView extends LoadingView{
	void setCommentCount(int commentCount);

	void updateLike(int commentId, long likeCount);

	void showToast(String msg);

	void showComments(List<CommentInfo.Comment> comments);

	void showEmpty2();
	
	void clearInput();

	void onCommentSending();

	void onCommentRemoved();

	void onPraiseCanceled();
	
	void scrollToTop4();
	
	void onLoadMore();
	
	void stopRefresh();
	
	void startRefresh();
	
	void finishLoadMore();
	
	boolean hasMore();
}
