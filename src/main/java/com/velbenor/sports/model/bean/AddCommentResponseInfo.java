package com.velbenor.sports.model.bean;

/**
 * 功能描述：评论
 */
public class AddCommentResponseInfo extends BaseSingleInfo<CommentInfo.Comment> {
}
