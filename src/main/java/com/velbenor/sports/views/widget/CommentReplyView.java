/*
 * Lists what a comment-and-reply screen offers the code that drives it: showing club dynamic
 * comments, opening and closing a titled reply editor, clearing and refreshing, adding a comment,
 * and confirming a deletion by list position and id, with loading feedback from LoadingView.
 */
package com.velbenor.sports.views.widget;

import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.views.LoadingView;

import java.util.List;

public interface CommentReplyView extends LoadingView
{

	/**
	 * 设置评论列表
	 */
	void setCommentList(List<ClubDynamicCommentInfo.ClubDynamicComments> comments);

	/**
	 * 显示编辑
	 */
	void editShow(String title);

	/**
	 * 隐藏编辑
	 */
	void editHide();

	/**
	 * 是否显示编辑界面
	 */
	boolean isEditShowing();
	/**
	 * 清除评论编辑框原来的数据
	 */
	void clearCommentText();
	/**
	 * 刷新评论列表
	 */
	void refreshCommentList();
	/**
	 * 增加评论
	 */
	void commentAdd();

	/**
	 * 删除评论前的提示
	 * @param position
	 */
	void deleteCommentAlert(int position , long commentId);

}
