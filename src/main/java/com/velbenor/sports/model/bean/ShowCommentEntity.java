package com.velbenor.sports.model.bean;

/**
 * 达人秀/约运动评论的推送内容
 */
public class ShowCommentEntity extends BasePushMessageEntity {
    /**
     * Read-only; any id the push omits stays 0.
     */
    private long showId;
    private long topicId;

    public long getShowId() {
        return showId;
    }

    public long getTopicId() {
        return topicId;
    }
}
