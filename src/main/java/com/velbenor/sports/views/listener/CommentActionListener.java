package com.velbenor.sports.views.listener;

import com.velbenor.sports.model.bean.ImageInfo;

import java.util.List;

/**
 * 朋友圈列表项上的操作
 */
public interface CommentActionListener {
    void onClickPraise(int position);

    void openImagePage(List<ImageInfo> images, int position);

    default void onClickFriendCircle(int position) {
    }

    default void onClickComment(int position, int commentPosition) {
    }

    default void onClickCommentUser(int position, int commentPosition) {
    }

    default void onLongClickComment(int position, int commentPosition) {
    }
}
