package com.velbenor.sports.views.listener;

/**
 * 带图片、点赞和评论的详情页
 */
public interface PraiseCommentView {
    /** 点了第几张图片 */
    void onImageClick(int position);
}
