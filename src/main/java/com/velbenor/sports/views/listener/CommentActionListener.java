/*
 * Maps PraiseListener's generic position callbacks onto named comment-list actions through default
 * methods. Implementers override only the onClick methods they need, while onClickPraise and
 * openImagePage stay abstract.
 */
package com.velbenor.sports.views.listener;

import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.views.callback.PraiseListener;

import java.util.List;

/**
 * 朋友圈列表项上的操作
 */
public interface CommentActionListener extends PraiseListener {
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

    // 列表(FriendCircleAdapter)里各处的点击
    @Override
    default void onPositionRemoved(int index) {
        // Despite the name, onPositionRemoved forwards the same index to onClickFriendCircle.
        onClickFriendCircle(index);
    }

    @Override
    default void onPositionSelected(int index) {
        // Passes -1 as commentPosition, so implementations of onClickComment must accept that
        // value.
        onClickComment(index, -1);
    }

    @Override
    default void onImagesSelected(List<ImageInfo> images, int index) {
        openImagePage(images, index);
    }

    @Override
    default void onPositionPairSelected(int index, int id) {
        onClickComment(index, id);
    }

    /**
     * Both pair-removed and pair-changed end up in onClickCommentUser with the same two arguments.
     */
    @Override
    default void onPositionPairRemoved(int index, int id) {
        onClickCommentUser(index, id);
    }

    @Override
    default void onPositionPairChanged(int index, int id) {
        onClickCommentUser(index, id);
    }
}
