/*
 * Loading view contract for a club post's comments: clearing and showing comments, setting the
 * count, updating likes by position, and managing refresh, load-more and the empty state.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;

import java.util.List;

public interface ClubDynamicCommentView extends LoadingView{

	void clearComments();
	
	void showComments(List<ClubDynamicCommentInfo.ClubDynamicComments> comments);
	
	void showToast(String msg);
	
	void setCommentCount(int commoneCount);
	
	void updateLike(int position,long likeCount);

	void finishRefresh();
	
	void showEmpty4();
	
	void loadMore();
	
	boolean hasMore();
}
