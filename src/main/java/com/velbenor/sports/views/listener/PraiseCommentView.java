/*
 * A detail page callback. Taps in the image pager arrive through the inherited position callback
 * and go to onImageClick with the same index.
 */
package com.velbenor.sports.views.listener;

import com.velbenor.sports.views.callback.IntListener;

/**
 * 带图片、点赞和评论的详情页
 */
public interface PraiseCommentView extends IntListener {
    /** 点了第几张图片 */
    void onImageClick(int position);

    /** 图片页(ImagesPagerAdapter)的点击 */
    @Override
    default void onPositionRemoved(int position) {
        onImageClick(position);
    }
}
