/*
 * Sets the callbacks a friend-circle screen offers. Only resetCommentInput and showDeleteDialog
 * must be implemented; every other method has an empty default, so an implementation overrides
 * just the updates it shows. Some pairs share a signature and an empty body, such as
 * showFriendCircles and showCircles. Each is a separate callback, so overriding one does nothing
 * for calls to the other.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;

/**
 * 朋友圈页面(好友的圈子与个人圈子)：列表、评论输入与删除
 */
public interface FriendCircleCommentView {
    void resetCommentInput();

    void showDeleteDialog(long id, int position, int type);

    default void showFriendCircles(List<FriendCircleInfo.FriendCircle> circles) {
    }

    default void showCircles(List<FriendCircleInfo.FriendCircle> circles) {
    }

    default void showMemberInfo(MemberInfo info) {
    }

    default void updateMemberInfo(MemberInfo info) {
    }

    default void showUserInfo(MemberInfo user) {
    }

    default void showUserCover(MemberInfo user) {
    }

    default void showBackground(String url) {
    }

    default void loadBackdrop(String backdrop) {
    }

    default void notifyAdapter() {
    }

    default void refreshAdapter() {
    }

    default void showCommentInput(int position) {
    }

    default void showReplyInput(String name) {
    }

    default void replyTo(String name) {
    }

    default void onCommentAdded(int position) {
    }

    default void onCommentRemoved(int position) {
    }

    default void onCommentUpdated(int coverResourceId, int position) {
    }

    default void onCommentCountChanged(int position, int count) {
    }

    default void onPraiseUpdated(int position, int count) {
    }
}
