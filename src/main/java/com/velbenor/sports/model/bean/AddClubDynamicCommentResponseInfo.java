package com.velbenor.sports.model.bean;

/**
 * 功能描述：添加社团帖评论返回(long)
 */
public class AddClubDynamicCommentResponseInfo extends BaseSingleInfo<Long> {
}
